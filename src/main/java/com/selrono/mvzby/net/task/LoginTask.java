/*
 * Logs in with phone and password. A successful reply is parsed into a UserModel and handed to
 * LoginActivity.signIn together with the activity, while a failure toasts the server message.
 */
package com.selrono.mvzby.net.task;

import com.selrono.mvzby.model.user.UserModel;
import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.activity.LoginActivity;

/**
 * 手机号密码登录
 */
public class LoginTask extends AiaiBaseTask {
    private final LoginActivity activity;

    public LoginTask(LoginActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void request(String phone, String password) {
        putParam("phone", phone);
        putParam("password", password);
        request(true);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.LOGIN;
    }

    @Override
    public void doSuccess(ViewResult result) throws Exception {
        LoginActivity.signIn(activity, result.getData(UserModel.class));
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        toast(msg);
    }

    @Override
    public void doLogin() {
        // A login-required answer to the login call itself cannot be handled by reLogin, so it
        // only shows a login-failed toast.
        toast("登录失败");
    }

    @Override
    public void doAfter() {
    }
}
