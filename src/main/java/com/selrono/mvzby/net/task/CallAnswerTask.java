/*
 * Sends accept or refuse for a ringing call by room number. The accept flag picks the endpoint and
 * also decides whether a success enters the room. The no-arg constructor leaves activity null, so
 * every hook does nothing and the answer is fire-and-forget.
 */
package com.selrono.mvzby.net.task;

import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.activity.Calling_Woman_Activity;

/**
 * 被叫接听或拒绝; only an accept made with the ringing screen enters the room
 */
public class CallAnswerTask extends AiaiBaseTask {
    private Calling_Woman_Activity activity;
    private boolean accept;

    public CallAnswerTask() {
    }

    public CallAnswerTask(Calling_Woman_Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void request(int roomNum, boolean accept) {
        // Stored before sending, because getUrl reads it both to build the URL and later in log
        // lines.
        this.accept = accept;
        putParam("roomNum", roomNum);
        request(false);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return accept ? BaseService.CALL_ACCEPT : BaseService.CALL_REFUSE;
    }

    @Override
    public void doSuccess(ViewResult result) throws Exception {
        if (activity != null && accept) {
            activity.enterRoom();
        }
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        if (activity != null) {
            activity.answerFail(msg);
        }
    }

    @Override
    public void doLogin() {
        if (activity != null) {
            activity.reLogin();
        }
    }

    @Override
    public void doAfter() {
    }
}
