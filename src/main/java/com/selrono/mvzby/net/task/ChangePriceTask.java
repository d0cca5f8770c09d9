/*
 * Changes the host's per-minute price under a loading dialog. The requested value is kept and
 * passed to setPriceSuccess on success, because the response data is never read.
 */
package com.selrono.mvzby.net.task;

import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.activity.UserInfo_Woman_Activity;

/**
 * 修改聊天价格 (金币/分钟)
 */
public class ChangePriceTask extends AiaiBaseTask {
    private final UserInfo_Woman_Activity activity;
    private long price;

    public ChangePriceTask(UserInfo_Woman_Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void request(long price) {
        // Stored because doSuccess reports this requested price, not a value from the server.
        this.price = price;
        putParam("ratePrice", price);
        request(true);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.CHANGE_PRICE;
    }

    @Override
    public void doSuccess(ViewResult result) {
        activity.setPriceSuccess(price);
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
