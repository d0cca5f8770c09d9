/*
 * Charging tick for the paying side of a video call. It sends the payer and payee ids, and on
 * success writes the returned Integer charge count into the activity's avSubView. A failure that
 * came with a server reply ends the call.
 */
package com.selrono.mvzby.net.task;

import android.content.Intent;

import com.selrono.mvzby.Constant;
import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.av.AvActivity;

/**
 * 视频扣费 (付费方每 6 秒一次), 应答为本次通话已扣次数
 */
public class AVChargingTask extends AiaiBaseTask {
    private final AvActivity activity;

    public AVChargingTask(AvActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void request(long consumedId, long serveId) {
        putParam("consumedId", consumedId);
        putParam("serveId", serveId);
        request(false);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.AV_CHARGING;
    }

    @Override
    public void doSuccess(ViewResult result) {
        activity.avSubView.setCoinTimes(result.getData(Integer.class));
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        toast(msg);
        // 服务器拒绝扣费 (余额不足或通话已结束): 结束通话
        if (result != null && !activity.isFinishing()) {
            activity.endVideo(false);
            if ("余额不足".equals(msg)) {
                activity.sendBroadcast(new Intent(Constant.COIN_NOT_ENOUGH));
            }
        }
    }

    @Override
    public void doLogin() {
        reLogin();
    }

    @Override
    public void doAfter() {
    }
}
