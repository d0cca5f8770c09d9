/*
 * Followed-user entry whose state is the only field that can change, through setState.
 */
package com.selrono.mvzby.model.main;

import com.selrono.mvzby.model.user.UserModel;
import java.io.Serializable;

/**
 * 关注列表项
 */
public class AttGirlFriendModel implements Serializable {
    private UserModel user;
    private int state;

    public UserModel getUser() {
        return user;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
