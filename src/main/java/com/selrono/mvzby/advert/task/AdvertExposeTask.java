/*
 * Reports which adverts were shown by sending all their ids as one parameter. It ignores the
 * response and leaves every outcome callback empty.
 */
package com.selrono.mvzby.advert.task;

import com.selrono.mvzby.advert.model.AdvertDo;
import com.selrono.mvzby.net.task.AiaiBaseTask;
import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;

import java.util.List;

/**
 * 广告曝光上报 (ids 逗号分隔)
 */
public class AdvertExposeTask extends AiaiBaseTask {

    public void request(List<AdvertDo> adverts) {
        // Joins ids with commas and no trailing separator: ids 3, 8 and 12 become 3,8,12. An empty
        // list leaves the builder empty.
        StringBuilder ids = new StringBuilder();
        for (AdvertDo advert : adverts) {
            ids.append(ids.length() > 0 ? "," : "").append(advert.getId());
        }
        putParam("ids", ids);
        request(false);
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }

    @Override
    public String getUrl() {
        return BaseService.ADVERT_EXPOSE;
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
