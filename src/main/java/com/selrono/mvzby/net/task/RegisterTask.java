/*
 * Registers a user whose phone has passed the code check. It sends phone, password, check code,
 * nick, sex and type, then signs the new user straight in by passing the returned UserModel and
 * the registration activity to LoginActivity.signIn.
 */
package com.selrono.mvzby.net.task;

import com.selrono.mvzby.model.user.UserModel;
import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.activity.LoginActivity;
import com.selrono.mvzby.ui.activity.RegisterInfoActivity;

/**
 * 注册 (手机号已验证), 成功即登录
 */
public class RegisterTask extends AiaiBaseTask {
    private final RegisterInfoActivity activity;

    public RegisterTask(RegisterInfoActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void request(String phone, String password, String checkCode, String nick, int sex, int type) {
        putParam("phone", phone);
        putParam("password", password);
        putParam("checkCode", checkCode);
        putParam("nick", nick);
        putParam("sex", sex);
        putParam("type", type);
        request(true);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.REGISTER;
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
        // A login response gets a registration-failed toast instead of reLogin, so the
        // registration page stays open.
        toast("注册失败");
    }

    @Override
    public void doAfter() {
    }
}
