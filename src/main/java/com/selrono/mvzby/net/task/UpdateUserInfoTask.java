/*
 * Sends the editable profile fields of a UserModel to the user-update endpoint in one request. It
 * calls UserInfoEditActivity.updateSuccess when the server accepts them. A failure toasts the
 * message, and a login response goes to reLogin.
 */
package com.selrono.mvzby.net.task;

import com.selrono.mvzby.model.user.UserModel;
import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.activity.UserInfoEditActivity;

/**
 * 修改资料; 成功后编辑页自己保存 (updateSuccess)
 */
public class UpdateUserInfoTask extends AiaiBaseTask {
    private final UserInfoEditActivity activity;

    public UpdateUserInfoTask(UserInfoEditActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Every value is taken from the passed model as it stands, so the caller must fill the model
     * in first. A field the caller left unset is sent with whatever value it currently holds.
     */
    public void request(UserModel user) {
        putParam("nick", user.getNick());
        putParam("birth", user.getBirth());
        putParam("height", user.getHeight());
        putParam("weight", user.getWeight());
        putParam("bust", user.getBust());
        putParam("waistline", user.getWaistline());
        putParam("hipline", user.getHipline());
        // girlTypeList goes in as the list value next to girlTypeStr, so both forms of the girl
        // types are sent.
        putParam("girlTypeList", user.getGirlTypeList());
        putParam("girlTypeStr", user.getGirlTypeStr());
        putParam("likeTypeStr", user.getLikeTypeStr());
        putParam("purposeStr", user.getPurposeStr());
        putParam("hobbiesStr", user.getHobbiesStr());
        request(true);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.UPDATE_USER;
    }

    @Override
    public void doSuccess(ViewResult result) {
        activity.updateSuccess();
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
