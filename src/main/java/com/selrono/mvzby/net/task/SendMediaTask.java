/*
 * Reports a video state number to the server and ignores the outcome. Success and failure are both
 * silent, and only a login response does anything, through reLogin.
 */
package com.selrono.mvzby.net.task;

import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.activity.BaseActivity;

/**
 * 上报视频状态: 0 空闲, 1 忙
 */
public class SendMediaTask extends AiaiBaseTask {

    /**
     * No activity reference is kept, since none of the hooks here needs the activity.
     */
    public SendMediaTask(BaseActivity activity) {
        super(activity);
    }

    public void request(int state) {
        putParam("state", state);
        request(false);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.SEND_MEDIA;
    }

    @Override
    public void doSuccess(ViewResult result) {
    }

    @Override
    public void doFail(ViewResult result, String msg) {
    }

    @Override
    public void doLogin() {
        reLogin();
    }

    @Override
    public void doAfter() {
    }
}
