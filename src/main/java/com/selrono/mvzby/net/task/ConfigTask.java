/*
 * Fetches the system config for MainActivity. On success it sets the global show flags and ad
 * settings, caches the raw data under the key config in PropertiesUtil, refreshes the auth button,
 * and then runs the follow-up chosen by type. Failures only show a toast.
 */
package com.selrono.mvzby.net.task;

import com.selrono.mvzby.F;
import com.selrono.mvzby.advert.util.AdvertUtil;
import com.selrono.mvzby.model.ConfigModel;
import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.activity.MainActivity;
import com.selrono.mvzby.util.PropertiesUtil;

/**
 * 系统配置: 显示开关、价格档位、广告; type 0 初始化标题和热门, 1 显示男神或创建主播
 */
public class ConfigTask extends AiaiBaseTask {
    private final MainActivity activity;
    /**
     * 0 runs initTitleAndType and 1 runs showManOrAuth; any other value does only the common
     * steps.
     */
    private final int type;

    public ConfigTask(MainActivity activity, int type) {
        super(activity);
        this.activity = activity;
        this.type = type;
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
        return BaseService.CONFIG;
    }

    @Override
    public void doSuccess(ViewResult result) {
        ConfigModel config = result.getData(ConfigModel.class);
        F.ISSHOW = config.isShow();
        MainActivity.isShowMan = config.isShowMan();
        AdvertUtil.getInstance().setLogoutAD(config.getLogoutAd());
        AdvertUtil.getInstance().setFilterListAD(config.getFilterListAd());
        PropertiesUtil.getInstance().setString("config", result.getData());
        // Runs after the flags above are set, whatever the type.
        activity.setAuthBtn();
        if (type == 0) {
            activity.initTitleAndType();
        } else if (type == 1) {
            activity.showManOrAuth();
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
