/*
 * Posts a coupon URL to the server. On success it shows the returned coupon in the main screen's
 * dialog; failures are toasted, and a login-required result starts a fresh login.
 */
package com.selrono.mvzby.advert.task;

import com.selrono.mvzby.advert.model.CouponModel;
import com.selrono.mvzby.net.task.AiaiBaseTask;
import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.activity.MainActivity;

/**
 * 领取剪贴板中的优惠券链接
 */
public class CouponTask extends AiaiBaseTask {
    private final MainActivity activity;

    public CouponTask(MainActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void request(String url) {
        putParam("url", url);
        request(false);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.COUPON;
    }

    @Override
    public void doSuccess(ViewResult result) {
        CouponModel coupon = result.getData(CouponModel.class);
        // Skips the dialog when the response holds no coupon or the activity is finishing, since a
        // dialog cannot be shown on a finishing activity's window.
        if (coupon != null && !activity.isFinishing()) {
            activity.showCouponDialog(coupon);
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
