/*
 * Maps system message kinds to byte codes 1 to 13, matching SystemMsgModel's byte socketType.
 * getType(byte) returns null for an unlisted code.
 */
package com.selrono.mvzby.enums;

/**
 * 系统消息类型 (SystemMsgModel.socketType)
 */
public enum SocketEnum {
    REPLY(1), REPLY_CANCEL(2), VIDEO(3), VIDEO_CANCEL(4), VIDEO_END(5), VIDEO_OVERTIME(6), VIDEO_CHAT(7),
    VIDEO_GIFT(8), CREATE_MORRA(9), MORRA_RESULT(10), FINISH_GAME(11), NEED_EVALUATE(12), NEED_UPDATE_USER_INFO(13);

    private final byte type;

    SocketEnum(int type) {
        // Every code fits in a byte, so the cast keeps its value.
        this.type = (byte) type;
    }

    public byte getType() {
        return type;
    }

    public static SocketEnum getType(byte type) {
        for (SocketEnum e : values()) {
            if (e.type == type) {
                return e;
            }
        }
        return null;
    }
}
