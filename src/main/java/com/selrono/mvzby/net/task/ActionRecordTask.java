/*
 * Fire-and-forget record of an action between two users, with the ids sent as a and b plus an int
 * type. Built without an activity, so it shows no loading dialog, toast or re-login, and every
 * response is ignored.
 */
package com.selrono.mvzby.net.task;

import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;

/**
 * 行为记录 (a, b, type), 无界面
 */
public class ActionRecordTask extends AiaiBaseTask {

    public void request(long callerId, long calleeId, int type) {
        putParam("a", callerId);
        putParam("b", calleeId);
        putParam("type", type);
        request(false);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.ACTION_RECORD;
    }

    @Override
    public void doSuccess(ViewResult result) {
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
