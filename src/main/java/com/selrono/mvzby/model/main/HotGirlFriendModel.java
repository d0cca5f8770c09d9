/*
 * Serializable hot-list entry that pairs a user with an int state and a media URL; only state can
 * be changed through a setter.
 */
package com.selrono.mvzby.model.main;

import com.selrono.mvzby.model.user.UserModel;
import java.io.Serializable;

/**
 * 热门列表项 (state 0 空闲, 1 忙, 2 离线)
 */
public class HotGirlFriendModel implements Serializable {
    private UserModel user;
    /**
     * The class comment gives 0, 1 or 2; nothing here checks the range.
     */
    private int state;
    private String mediaUrl;

    public UserModel getUser() {
        return user;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }
}
