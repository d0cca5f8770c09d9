/*
 * Posts to the start-waiting endpoint. Success is silent, a failure toasts the server message, and
 * a login response calls reLogin.
 */
package com.selrono.mvzby.net.task;

import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.activity.BaseActivity;

/**
 * 主播开始等待接听
 */
public class UserStartWaitingTask extends AiaiBaseTask {

    /**
     * No activity field is kept here; toast and reLogin come from the base task.
     */
    public UserStartWaitingTask(BaseActivity activity) {
        super(activity);
    }

    public void request(int none) {
        request(false);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.START_WAITING;
    }

    @Override
    public void doSuccess(ViewResult result) {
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
