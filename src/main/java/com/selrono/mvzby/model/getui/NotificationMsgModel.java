/*
 * Announcement parsed by PushReceiver; only entries with non-blank msg are queued in F.msgs.
 */
package com.selrono.mvzby.model.getui;

import java.io.Serializable;

/**
 * 推送公告: displayTime 毫秒, serveUserId 主播
 */
public class NotificationMsgModel implements Serializable {
    private String msg;
    private long displayTime;
    private long serveUserId;

    public String getMsg() {
        return msg;
    }

    public long getDisplayTime() {
        return displayTime;
    }

    public long getServeUserId() {
        return serveUserId;
    }
}
