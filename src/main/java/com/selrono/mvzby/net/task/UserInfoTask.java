/*
 * Loads a user's profile by id, stores it and hands it to the profile screen that asked. The reply
 * is a UserWrap. Its user is marked as the current user or not by comparing ids with F.user, then
 * saved through UserDao, and the saved copy replaces F.user when it is the current user. The
 * W_to_M screen gets the whole wrap, while the other two screens get only the user.
 */
package com.selrono.mvzby.net.task;

import com.selrono.mvzby.F;
import com.selrono.mvzby.dao.UserDao;
import com.selrono.mvzby.model.user.UserModel;
import com.selrono.mvzby.model.user.UserWrap;
import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.activity.BaseActivity;
import com.selrono.mvzby.ui.activity.UserInfo_Man_Activity;
import com.selrono.mvzby.ui.activity.UserInfo_W_to_M_Activity;
import com.selrono.mvzby.ui.activity.UserInfo_Woman_Activity;

/**
 * 用户资料: 自己的资料存入 F.user 与 UserDao, 再交给资料页
 */
public class UserInfoTask extends AiaiBaseTask {
    private final BaseActivity activity;

    public UserInfoTask(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void request(long tUserId) {
        putParam("tUserId", tUserId);
        request(false);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.USER_INFO;
    }

    @Override
    public void doSuccess(ViewResult result) {
        UserWrap wrap = result.getData(UserWrap.class);
        UserModel user = wrap.getUser();
        // With nobody logged in, F.user is null and me is false, so the fetched user is stored as
        // someone else.
        boolean me = F.user != null && user.getUserId() == F.user.getUserId();
        user.setIsMe(me);
        // The object returned by saveOrUpdateUser is used from here on, so F.user and the screen
        // both see the stored copy.
        user = UserDao.getInstance(activity).saveOrUpdateUser(user);
        if (me) {
            F.user = user;
        }
        if (activity instanceof UserInfo_W_to_M_Activity) {
            ((UserInfo_W_to_M_Activity) activity).initData(wrap);
        } else if (activity instanceof UserInfo_Man_Activity) {
            ((UserInfo_Man_Activity) activity).initData(user);
        } else if (activity instanceof UserInfo_Woman_Activity) {
            ((UserInfo_Woman_Activity) activity).initData(user);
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
