/*
 * Two-step phone binding under a loading dialog: requestCode asks for a verification code with
 * area code 86, and request binds the phone and the code. The url field set by each method drives
 * both getUrl and the branch in doSuccess.
 */
package com.selrono.mvzby.net.task;

import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.activity.PhoneBindActivity;
import com.selrono.mvzby.util.AiAiUtil;

/**
 * 绑定手机: requestCode 发验证码, request 绑定
 */
public class BindPhoneTask extends AiaiBaseTask {
    private final PhoneBindActivity activity;
    /**
     * Must not change between sending and the response, because doSuccess reads it again to pick a
     * branch.
     */
    private String url;

    public BindPhoneTask(PhoneBindActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void requestCode(String phone) {
        url = BaseService.GET_CODE;
        putParam("areaCode", 86);
        putParam("phone", phone);
        putParam("time", System.currentTimeMillis());
        putParam("randomStr", AiAiUtil.getRandomStr());
        putParam("isRegister", false);
        request(true);
    }

    /**
     * On an instance already used by requestCode, the earlier keys areaCode, time, randomStr and
     * isRegister are sent again with the bind, because the base class never clears params.
     */
    public void request(String phone, String code) {
        url = BaseService.BIND_PHONE;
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
        return url;
    }

    @Override
    public void doSuccess(ViewResult result) throws Exception {
        if (BaseService.GET_CODE.equals(url)) {
            toast("验证码已发送");
        } else {
            activity.bindSuccess();
        }
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        toast(msg);
    }

    @Override
    public void doLogin() {
        reLogin();
    }

    @Override
    public void doAfter() {
    }
}
