/*
 * System message payload: its kind as a byte code, the room, a user, follow state, two keys, a
 * message id and text.
 */
package com.selrono.mvzby.model;

import com.selrono.mvzby.model.user.UserModel;
import java.io.Serializable;

/**
 * 系统消息 (socketType 见 SocketEnum)
 */
public class SystemMsgModel implements Serializable {
    /**
     * Resolve it with SocketEnum.getType(byte), which returns null for an unknown code.
     */
    private byte socketType;
    private int roomNum;
    private UserModel user;
    private boolean follow;
    private String channelKey;
    private String recordKey;
    private long mid;
    private String content;

    public byte getSocketType() {
        return socketType;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public UserModel getUser() {
        return user;
    }

    public boolean isFollow() {
        return follow;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public String getRecordKey() {
        return recordKey;
    }

    public long getMid() {
        return mid;
    }

    public String getContent() {
        return content;
    }
}
