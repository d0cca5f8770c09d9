/*
 * Checks an SMS code for a phone number and area code. A success calls
 * RegisterActivity.onCodeVerified, and a failure toasts the server message.
 */
package com.selrono.mvzby.net.task;

import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.activity.RegisterActivity;

/**
 * 校验短信验证码
 */
public class IdentifyingCodeCheckTask extends AiaiBaseTask {
    private final RegisterActivity activity;

    public IdentifyingCodeCheckTask(RegisterActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void request(int areaCode, String phone, String code) {
        putParam("areaCode", areaCode);
        putParam("phone", phone);
        putParam("code", code);
        request(true);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.CHECK_CODE;
    }

    @Override
    public void doSuccess(ViewResult result) {
        activity.onCodeVerified();
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        toast(msg);
    }

    /**
     * Empty on purpose: a login response during registration does nothing here, unlike the tasks
     * that call reLogin.
     */
    @Override
    public void doLogin() {
    }

    /**
     * No progress dialog is dismissed here.
     */
    @Override
    public void doAfter() {
    }
}
