/*
 * Sends the app's version code to the update endpoint. If the reply holds a VersionModel, it shows
 * a NormalDialog titled with the new version name and its description. Pressing update opens the
 * version URL through an ACTION_VIEW intent. Failures and login responses are ignored.
 */
package com.selrono.mvzby.net.task;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selrono.mvzby.F;
import com.selrono.mvzby.model.VersionModel;
import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.widget.dialog.NormalDialog;

/**
 * 检测更新: 有新版本时提示下载
 */
public class UpdateTask extends AiaiBaseTask {

    public UpdateTask(Activity activity) {
        super(activity);
    }

    public void request(int versionCode) {
        putParam("versionCode", versionCode);
        request(false);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.UPDATE;
    }

    @Override
    public void doSuccess(ViewResult result) {
        final VersionModel version = result.getData(VersionModel.class);
        // A null VersionModel, for example when data is absent, means no update. A finishing
        // activity is skipped so no dialog opens on a closing window.
        if (version == null || activity.isFinishing()) {
            return;
        }
        new NormalDialog(activity).builder().setMsgCenter().setTitle("发现新版本 " + version.getVersionName())
                .setMsg(version.getDesc(), false).setCancelable(true)
                .setPositiveButton("立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = version.getUrl();
                        // A relative address is joined to F.PROXY_SERVER_URL, so apk/app.apk
                        // becomes PROXY_SERVER_URL followed by apk/app.apk. Addresses starting
                        // with http, including https, stay as they are.
                        if (!url.startsWith("http")) {
                            url = F.PROXY_SERVER_URL + url;
                        }
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }).setNegativeButton("以后再说", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    @Override
    public void doFail(ViewResult result, String msg) {
    }

    @Override
    public void doLogin() {
    }

    @Override
    public void doAfter() {
    }
}
