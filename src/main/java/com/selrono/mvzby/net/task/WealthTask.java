/*
 * Only the aiCoin value of the reply is copied onto the existing F.user, so the user's other
 * fields are kept. The copy saved by UserDao then replaces F.user before the broadcast, so
 * receivers of WEALTH_REFRESH read the updated user.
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

/**
 * 刷新余额: 存入 F.user 和 UserDao, 发送 WEALTH_REFRESH
 */
public class WealthTask extends AiaiBaseTask {
    public WealthTask(BaseActivity activity) {
        super(activity);
    }

    public void request() {
        request(false);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.WEALTH;
    }

    @Override
    public void doSuccess(ViewResult result) throws Exception {
        // A reply that arrives after logout finds F.user null and is dropped, and no broadcast is
        // sent.
        if (F.user == null) {
            return;
        }
        F.user.setAiCoin(result.getData(UserModel.class).getAiCoin());
        F.user = UserDao.getInstance(activity).saveOrUpdateUser(F.user);
        activity.sendBroadcast(new Intent(Constant.WEALTH_REFRESH));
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
