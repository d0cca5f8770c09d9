/*
 * Sends a follow or unfollow for a target user. The server's Boolean result is reported to the
 * profile screen or to the video screen; any other activity gets no callback.
 */
package com.selrono.mvzby.net.task;

import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.activity.BaseActivity;
import com.selrono.mvzby.ui.activity.UserInfo_W_to_M_Activity;
import com.selrono.mvzby.ui.av.AvActivity;

/**
 * 关注 / 取消关注
 */
public class AttenUserTask extends AiaiBaseTask {
    private final BaseActivity activity;

    public AttenUserTask(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void request(long tUserId, boolean follow) {
        putParam("tUserId", tUserId);
        putParam("follow", follow);
        request(false);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.ATTEN;
    }

    @Override
    public void doSuccess(ViewResult result) {
        // The state shown comes from the server's answer, not from the flag that was sent.
        boolean follow = result.getData(Boolean.class);
        // Only these two screens receive attenActionSuccess; any other BaseActivity sends the
        // request but gets no UI update.
        if (activity instanceof UserInfo_W_to_M_Activity) {
            ((UserInfo_W_to_M_Activity) activity).attenActionSuccess(follow);
        } else if (activity instanceof AvActivity) {
            ((AvActivity) activity).attenActionSuccess(follow);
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
