package com.selrono.mvzby.net.task;

import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;

/**
 * 主叫取消视频呼叫; also the base of the other room notices whose answer nobody waits for
 * (sent without an activity: the screen closes at once)
 */
public class CallCancelTask extends AiaiBaseTask {

    public void request(int roomNum) {
        putParam("roomNum", roomNum);
        request(false);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.CALL_CANCEL;
    }

    @Override
    public void doSuccess(ViewResult result) throws Exception {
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
