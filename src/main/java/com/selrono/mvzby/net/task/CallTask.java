/*
 * Starts a video call to a user from the caller screen. On success the room number from the
 * response goes to setRoomId. On failure, callFail receives the message and a flag saying whether
 * it concerns the balance.
 */
package com.selrono.mvzby.net.task;

import com.selrono.mvzby.model.SystemMsgModel;
import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.activity.Calling_Man_Activity;

/**
 * 发起视频呼叫: the server opens a room and rings the callee
 */
public class CallTask extends AiaiBaseTask {
    private Calling_Man_Activity activity;

    public CallTask(Calling_Man_Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void request(long tUserId) {
        putParam("tUserId", tUserId);
        request(false);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.CALL;
    }

    @Override
    public void doSuccess(ViewResult result) throws Exception {
        activity.setRoomId(result.getData(SystemMsgModel.class).getRoomNum());
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        // The balance case is detected by the text 余额 in the message: 余额不足 gives true, while a
        // network failure (网络异常) gives false.
        activity.callFail(msg, msg != null && msg.contains("余额"));
    }

    @Override
    public void doLogin() {
        activity.reLogin();
    }

    @Override
    public void doAfter() {
    }
}
