/*
 * Tells the server that a video call has begun, sending the payer, the payee and the room number.
 * On success the application creates and enters the room. On success or failure, the caller's
 * ringing screen is closed if it is still open. An expired token leads to reLogin.
 */
package com.selrono.mvzby.net.task;

import com.selrono.mvzby.AiAiApplication;
import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.activity.BaseActivity;
import com.selrono.mvzby.ui.activity.Calling_Man_Activity;

/**
 * 对方已接听: 开始视频, 进入房间并关闭呼叫页
 */
public class AVBeginTask extends AiaiBaseTask {
    private final BaseActivity activity;
    private int roomId;

    public AVBeginTask(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void request(long consumedId, long serveId, int roomId) {
        // Kept for doSuccess, which needs the room id once the response arrives.
        this.roomId = roomId;
        putParam("consumedId", consumedId);
        putParam("serveId", serveId);
        putParam("roomNum", roomId);
        request(false);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.AV_BEGIN;
    }

    @Override
    public void doSuccess(ViewResult result) {
        AiAiApplication.getInstance().createAndEnterRoom(activity, roomId);
        closeCalling();
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        toast(msg);
        closeCalling();
    }

    private void closeCalling() {
        // Looked up by class, not taken from this task's activity; null means the calling screen
        // is already gone, and then nothing is closed.
        Calling_Man_Activity calling = BaseActivity.getActivity(Calling_Man_Activity.class);
        if (calling != null) {
            calling.finish();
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
