/*
 * Sends a star rating for a room to the evaluate endpoint and reports back on the EvaluateActivity
 * that made the task. On success it toasts and closes the page. A failure shows the server
 * message, and a login response sends the user through the activity's reLogin.
 */
package com.selrono.mvzby.net.task;

import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.activity.EvaluateActivity;

/**
 * 评价主播 (1-5 星)
 */
public class EvaluateTask extends AiaiBaseTask {
    private EvaluateActivity activity;

    public EvaluateTask(EvaluateActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void request(int roomNum, int star) {
        putParam("roomNum", roomNum);
        putParam("star", star);
        request(true);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.EVALUATE;
    }

    @Override
    public void doSuccess(ViewResult result) throws Exception {
        // The toast is queued before finish, so the message still appears after the page closes.
        activity.showCustomToast("评价成功");
        activity.finish();
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        activity.showCustomToast(msg);
    }

    @Override
    public void doLogin() {
        activity.reLogin();
    }

    @Override
    public void doAfter() {
    }
}
