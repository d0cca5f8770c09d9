/*
 * Renews the session without user input. On success the returned user, with a new token and IM
 * signature, is marked as self, saved and set as F.user; then the heartbeat starts and the IM
 * login runs with getImId and getSig. On failure, MainActivity and MainGirlActivity open their
 * auto-login dialog; any other screen shows a toast.
 */
package com.selrono.mvzby.net.task;

import com.selrono.mvzby.AiAiApplication;
import com.selrono.mvzby.F;
import com.selrono.mvzby.IM.IMHelper;
import com.selrono.mvzby.dao.UserDao;
import com.selrono.mvzby.model.user.UserModel;
import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.activity.BaseActivity;
import com.selrono.mvzby.ui.activity.MainActivity;
import com.selrono.mvzby.ui.activity.MainGirlActivity;

/**
 * 自动登录: 新 token 与 IM 签名, 保存用户, 开始心跳, 登录 IM
 */
public class AutoLoginTask extends AiaiBaseTask {
    private final BaseActivity activity;

    public AutoLoginTask(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * The int is ignored; request(false) means no loading dialog is shown.
     */
    public void request(int none) {
        request(false);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.AUTO_LOGIN;
    }

    @Override
    public void doSuccess(ViewResult result) {
        UserModel user = result.getData(UserModel.class);
        user.setIsMe(true);
        F.user = UserDao.getInstance(activity).saveOrUpdateUser(user);
        AiAiApplication.getInstance().beginHeart();
        // getImId falls back to the user id when the server sends no IM id.
        IMHelper.getInstance().login(activity, user.getImId(), user.getSig());
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showAutoLoginDialog();
        } else if (activity instanceof MainGirlActivity) {
            ((MainGirlActivity) activity).showAutoLoginDialog();
        } else {
            toast(msg);
        }
    }

    @Override
    public void doLogin() {
        reLogin();
    }

    @Override
    public void doAfter() {
    }
}
