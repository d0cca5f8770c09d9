/*
 * Uploads one local image file to the upload endpoint and passes the returned address to whichever
 * of three profile screens made the task. The file goes through upload, built from the path,
 * instead of through the parameter map. doAfter hides the activity's progress dialog.
 */
package com.selrono.mvzby.net.task;

import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.activity.BaseActivity;
import com.selrono.mvzby.ui.activity.UserInfoEditActivity;
import com.selrono.mvzby.ui.activity.UserInfo_Man_Activity;
import com.selrono.mvzby.ui.activity.UserInfo_Woman_Activity;

import java.io.File;

/**
 * 上传图片 (multipart), 应答为图片地址
 */
public class FileImageUploadTask extends AiaiBaseTask {
    private final BaseActivity activity;

    public FileImageUploadTask(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void request(String path) {
        upload(new File(path), false);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.UPLOAD;
    }

    @Override
    public void doSuccess(ViewResult result) {
        // The response data is read as a plain string, the image address. For an activity of any
        // type other than the three checked, the address is not passed on.
        String url = result.getData(String.class);
        if (activity instanceof UserInfoEditActivity) {
            ((UserInfoEditActivity) activity).updatePicSuccess(url);
        } else if (activity instanceof UserInfo_Man_Activity) {
            ((UserInfo_Man_Activity) activity).updatePicSuccess(url);
        } else if (activity instanceof UserInfo_Woman_Activity) {
            ((UserInfo_Woman_Activity) activity).updatePicSuccess(url);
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
