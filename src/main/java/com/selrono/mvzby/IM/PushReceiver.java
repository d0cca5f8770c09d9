/*
 * Receives pass-through push messages and parses their JSON content into an announcement. It
 * appends the announcement to the shared F.msgs queue, then broadcasts Constant.NOTIFICATION so
 * listening screens can react.
 */
package com.selrono.mvzby.IM;

import android.content.Context;
import android.content.Intent;

import com.selrono.mvzby.Constant;
import com.selrono.mvzby.F;
import com.selrono.mvzby.model.getui.NotificationMsgModel;
import com.selrono.mvzby.util.JsonUtil;
import com.selrono.mvzby.util.StringUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 自定义推送消息: 公告加入跑马灯队列
 */
public class PushReceiver extends XGPushBaseReceiver {

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        if (message == null) {
            return;
        }
        NotificationMsgModel model = JsonUtil.fromJson(message.getContent(), NotificationMsgModel.class);
        // Payloads that fail to parse, and announcements with blank text, are dropped without
        // queuing or broadcasting.
        if (model == null || StringUtil.isBlank(model.getMsg())) {
            return;
        }
        F.msgs.add(model);
        context.sendBroadcast(new Intent(Constant.NOTIFICATION));
    }
}
