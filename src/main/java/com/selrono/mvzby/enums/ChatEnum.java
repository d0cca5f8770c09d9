/*
 * Maps message content kinds to numeric codes 1 to 4. getType(int) does a linear lookup and
 * returns null for any other code.
 */
package com.selrono.mvzby.enums;

/**
 * 聊天消息内容类型 (ChatSo.contentType)
 */
public enum ChatEnum {
    TEXT(1), IMAGE(2), GIFT(3), SYSTEM(4);

    private final int type;

    ChatEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static ChatEnum getType(int type) {
        for (ChatEnum e : values()) {
            if (e.type == type) {
                return e;
            }
        }
        return null;
    }
}
