/*
 * Loads one page of followed users for MainActivity and hands the list, together with the caller's
 * requestType, to setAttenData. completeAttenRequest runs after every outcome, including failure
 * and re-login.
 */
package com.selrono.mvzby.net.task;

import com.selrono.mvzby.model.main.AttGirlFriendModel;
import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.activity.MainActivity;

/**
 * 关注列表 (10 a page)
 */
public class AttenListTask extends AiaiBaseTask {
    private MainActivity activity;
    /**
     * Opaque value stored by request and passed back untouched to setAttenData.
     */
    private int requestType;

    public AttenListTask(MainActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void request(int page, int requestType) {
        this.requestType = requestType;
        putParam("page", page);
        request(false);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.ATTEN_LIST;
    }

    @Override
    public void doSuccess(ViewResult result) throws Exception {
        activity.setAttenData(result.getDataList(AttGirlFriendModel.class), requestType);
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        // Calls showCustomToast directly rather than toast, so a null msg is not filtered out
        // here.
        activity.showCustomToast(msg);
    }

    @Override
    public void doLogin() {
        activity.reLogin();
    }

    @Override
    public void doAfter() {
        activity.completeAttenRequest();
    }
}
