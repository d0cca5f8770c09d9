/*
 * Submits the current user's host application under a loading dialog, with or without a phone
 * number. On success the returned user is marked as self, saved through UserDao and set as F.user.
 * A broadcast then asks listeners to refresh the auth button, a toast confirms, and the screen
 * closes unless it is MainActivity.
 */
package com.selrono.mvzby.net.task;

import android.content.Intent;

import com.selrono.mvzby.Constant;
import com.selrono.mvzby.F;
import com.selrono.mvzby.dao.UserDao;
import com.selrono.mvzby.model.user.UserModel;
import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.activity.BaseActivity;
import com.selrono.mvzby.ui.activity.MainActivity;

/**
 * 申请成为主播 (审核中)
 */
public class AuthCheckTask extends AiaiBaseTask {
    private final BaseActivity activity;

    public AuthCheckTask(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * The int is unused; this overload sends only the common params.
     */
    public void request(int none) {
        request(true);
    }

    public void request(String phone) {
        putParam("phone", phone);
        request(true);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.AUTH_CHECK;
    }

    @Override
    public void doSuccess(ViewResult result) {
        UserModel user = result.getData(UserModel.class);
        // Set before saveOrUpdateUser, so the stored record and the record returned to F.user both
        // carry the flag.
        user.setIsMe(true);
        F.user = UserDao.getInstance(activity).saveOrUpdateUser(user);
        activity.sendBroadcast(new Intent(Constant.CHANGE_MAIN_AUTH_BTN));
        activity.showCustomToast("申请已提交，请等待审核");
        if (!(activity instanceof MainActivity)) {
            activity.finish();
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
