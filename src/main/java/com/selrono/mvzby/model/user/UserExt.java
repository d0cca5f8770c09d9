/*
 * Serializable extra profile data: a follow flag, which has a setter, and a media URL, which is
 * read-only.
 */
package com.selrono.mvzby.model.user;

import java.io.Serializable;

/**
 * 资料页附加信息: 是否已关注、介绍视频
 */
public class UserExt implements Serializable {
    private boolean follow;
    private String mediaUrl;

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }
}
