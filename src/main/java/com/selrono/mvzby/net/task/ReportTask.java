/*
 * Sends a report about a user id with a reason text, for AccusationActivity. Success toasts and
 * closes the page, failure toasts the server message, and a login response goes to reLogin.
 */
package com.selrono.mvzby.net.task;

import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.activity.AccusationActivity;

/**
 * 举报用户
 */
public class ReportTask extends AiaiBaseTask {
    private AccusationActivity activity;

    public ReportTask(AccusationActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * reason is the text of the chosen radio button, not an index, so the server receives the
     * wording the user saw.
     */
    public void request(long tUserId, String reason) {
        putParam("tUserId", tUserId);
        putParam("reason", reason);
        request(true);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.REPORT;
    }

    @Override
    public void doSuccess(ViewResult result) throws Exception {
        activity.showCustomToast("举报成功");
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
