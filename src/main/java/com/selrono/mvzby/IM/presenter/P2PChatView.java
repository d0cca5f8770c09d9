/*
 * Callbacks for a screen that receives wrapped messages and failed-send reports.
 */
package com.selrono.mvzby.IM.presenter;

import com.selrono.mvzby.IM.group.GroupChatDo;
import com.tencent.TIMMessage;

public interface P2PChatView {

    void showMessage(GroupChatDo message);

    void onSendMessageFail(int code, String desc, TIMMessage message);
}
