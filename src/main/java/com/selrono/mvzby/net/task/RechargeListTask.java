/*
 * Fetches the recharge packages and hands them to RechargeActivity.setRechargeList. A failure
 * toasts the message, and a login response goes through reLogin.
 */
package com.selrono.mvzby.net.task;

import com.selrono.mvzby.model.recharge.PayItemModel;
import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.activity.RechargeActivity;

/**
 * 充值套餐列表
 */
public class RechargeListTask extends AiaiBaseTask {
    private final RechargeActivity activity;

    public RechargeListTask(RechargeActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void request() {
        request(false);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.RECHARGE_LIST;
    }

    @Override
    public void doSuccess(ViewResult result) {
        // getDataList builds a typed List of PayItemModel from the data array, so each element is
        // a PayItemModel and not a generic map.
        activity.setRechargeList(result.getDataList(PayItemModel.class));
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
