package com.selrono.mvzby.net.task;

import com.selrono.mvzby.service.BaseService;

/**
 * 结束视频: the server closes the room and frees both users
 */
public class AVEndTask extends CallCancelTask {

    @Override
    public String getUrl() {
        return BaseService.AV_END;
    }
}
