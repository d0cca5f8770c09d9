/*
 * Loads one page of the hot list for MainActivity. request stores page and requestType in fields
 * because doSuccess needs them when the reply arrives. The list is always handed over with
 * requestType, but only page 1 also sets the banners and starts the video. doAfter tells the
 * activity the request has completed.
 */
package com.selrono.mvzby.net.task;

import com.selrono.mvzby.model.main.BannerModel;
import com.selrono.mvzby.model.main.HotGirlFriendModel;
import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.activity.MainActivity;

import java.util.List;

/**
 * 热门列表 (10 a page); the first page also brings the banners and starts the intro video
 */
public class HotListTask extends AiaiBaseTask {
    private MainActivity activity;
    /**
     * Each call to request overwrites both fields, so one instance only tracks its latest call.
     */
    private int page, requestType;

    public HotListTask(MainActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void request(int type, int page, int requestType, int sex) {
        this.page = page;
        this.requestType = requestType;
        putParam("type", type);
        putParam("page", page);
        putParam("sex", sex);
        request(false);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.HOT_LIST;
    }

    @Override
    public void doSuccess(ViewResult result) throws Exception {
        HotPage data = result.getData(HotPage.class);
        activity.setHotData(data.list, requestType);
        if (page == 1) {
            activity.setBanners(data.banners);
            activity.startVideo();
        }
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        activity.showCustomToast(msg);
    }

    @Override
    public void doLogin() {
        activity.reLogin();
    }

    @Override
    public void doAfter() {
        activity.completeHotRequest();
    }

    /**
     * Gson fills these fields from the reply's list and banners keys by name.
     */
    static class HotPage {
        List<HotGirlFriendModel> list;
        List<BannerModel> banners;
    }
}
