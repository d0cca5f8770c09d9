/*
 * Earnings tick for the earning side of a video call. It sends the payer and payee ids and writes
 * the returned Integer count to avSubView through setPointTimes.
 */
package com.selrono.mvzby.net.task;

import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.av.AvActivity;

/**
 * 视频收益 (收益方每 6 秒一次), 应答为本次通话收益次数
 */
public class AVPointTask extends AiaiBaseTask {
    private final AvActivity activity;

    public AVPointTask(AvActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void request(long consumedId, long serveId) {
        putParam("consumedId", consumedId);
        putParam("serveId", serveId);
        request(false);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.AV_POINT;
    }

    @Override
    public void doSuccess(ViewResult result) {
        activity.avSubView.setPointTimes(result.getData(Integer.class));
    }

    @Override
    public void doFail(ViewResult result, String msg) {
    }

    @Override
    public void doLogin() {
        reLogin();
    }

    @Override
    public void doAfter() {
    }
}
