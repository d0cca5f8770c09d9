/*
 * Asks the server to send an SMS code to a phone. It tells RegisterActivity through onCodeSent
 * when this succeeds and toasts the server message when it fails. doAfter hides the activity's
 * progress dialog.
 */
package com.selrono.mvzby.net.task;

import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.activity.RegisterActivity;

/**
 * 获取短信验证码
 */
public class IdentifyingCodeTask extends AiaiBaseTask {
    private final RegisterActivity activity;

    public IdentifyingCodeTask(RegisterActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * time, randomStr and isRegister are passed through unchanged next to the phone, and
     * isRegister is sent as a boolean value.
     */
    public void request(int areaCode, String phone, long time, String randomStr, boolean isRegister) {
        putParam("areaCode", areaCode);
        putParam("phone", phone);
        putParam("time", time);
        putParam("randomStr", randomStr);
        putParam("isRegister", isRegister);
        request(false);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.GET_CODE;
    }

    @Override
    public void doSuccess(ViewResult result) {
        activity.onCodeSent();
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        toast(msg);
    }

    @Override
    public void doLogin() {
    }

    @Override
    public void doAfter() {
        activity.dismissProgressDialog();
    }
}
