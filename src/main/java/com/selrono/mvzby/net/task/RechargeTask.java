/*
 * Runs a payment in two steps. It posts the payment way and item id to create an order, then reads
 * orderId from the reply and passes it with the activity to PaySdk.pay. The SDK callback either
 * broadcasts RECHARGE_SUCCESS or toasts that payment is unfinished.
 */
package com.selrono.mvzby.net.task;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.selrono.mvzby.Constant;
import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.activity.RechargeActivity;

import stub.pay.PaySdk;

/**
 * 充值: 向服务器下单, 再交给支付 SDK
 */
public class RechargeTask extends AiaiBaseTask {
    private final RechargeActivity activity;

    public RechargeTask(RechargeActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void request(int payWay, int itemId) {
        putParam("payWay", payWay);
        putParam("itemId", itemId);
        request(true);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.RECHARGE_ORDER;
    }

    @Override
    public void doSuccess(ViewResult result) {
        // The reply's data must be a JSON object with an orderId key, and the value is read as a
        // string.
        String orderId = result.getData(JsonObject.class).get("orderId").getAsString();
        PaySdk.pay(activity, orderId, new PaySdk.PayCallback() {
            @Override
            public void onResult(boolean paid) {
                // When paid is false, only a toast is shown and no broadcast goes out.
                if (paid) {
                    activity.sendBroadcast(new Intent(Constant.RECHARGE_SUCCESS));
                } else {
                    activity.showCustomToast("支付未完成");
                }
            }
        });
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
