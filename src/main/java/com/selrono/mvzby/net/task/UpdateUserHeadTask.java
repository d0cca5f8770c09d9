/*
 * Saves an image address as the user's head picture and tells the profile screen that made the
 * task through updateSuccess. It checks the same three activity types as the upload task and does
 * nothing for any other. doAfter hides the progress dialog.
 */
package com.selrono.mvzby.net.task;

import com.selrono.mvzby.model.user.UserModel;
import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.activity.BaseActivity;
import com.selrono.mvzby.ui.activity.UserInfoEditActivity;
import com.selrono.mvzby.ui.activity.UserInfo_Man_Activity;
import com.selrono.mvzby.ui.activity.UserInfo_Woman_Activity;

/**
 * 修改头像 (face 为已上传图片的地址)
 */
public class UpdateUserHeadTask extends AiaiBaseTask {
    private final BaseActivity activity;

    public UpdateUserHeadTask(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void request(UserModel user) {
        // Only the face field of the given UserModel is sent, and its other fields are not read.
        putParam("face", user.getFace());
        request(false);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.UPDATE_HEAD;
    }

    @Override
    public void doSuccess(ViewResult result) {
        // Each cast follows its instanceof check, so an activity of another type is left alone
        // instead of causing a ClassCastException.
        if (activity instanceof UserInfoEditActivity) {
            ((UserInfoEditActivity) activity).updateSuccess();
        } else if (activity instanceof UserInfo_Man_Activity) {
            ((UserInfo_Man_Activity) activity).updateSuccess();
        } else if (activity instanceof UserInfo_Woman_Activity) {
            ((UserInfo_Woman_Activity) activity).updateSuccess();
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
        activity.dismissProgressDialog();
    }
}
