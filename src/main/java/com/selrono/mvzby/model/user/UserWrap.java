/*
 * Serializable, read-only pair of a UserModel and its UserExt profile extras; neither field has a
 * setter.
 */
package com.selrono.mvzby.model.user;

import java.io.Serializable;

/**
 * 用户资料与附加信息
 */
public class UserWrap implements Serializable {
    private UserModel user;
    private UserExt ext;

    public UserModel getUser() {
        return user;
    }

    public UserExt getExt() {
        return ext;
    }
}
