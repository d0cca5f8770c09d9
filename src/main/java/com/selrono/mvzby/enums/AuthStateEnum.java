/*
 * Maps auth states to numeric codes in steps of ten. getType(int) returns the matching state, or
 * null for an unknown code such as 5.
 */
package com.selrono.mvzby.enums;

/**
 * 主播认证状态
 */
public enum AuthStateEnum {
    NOT_AUTH(0), AUTHING(10), AUTH(20), AUTH_FAIL(30);

    private final int type;

    AuthStateEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static AuthStateEnum getType(int type) {
        for (AuthStateEnum e : values()) {
            if (e.type == type) {
                return e;
            }
        }
        return null;
    }
}
