/*
 * Decoded custom message body. ChatRecyclerViewAdapter displays its content regardless of
 * contentType.
 */
package com.selrono.mvzby.model.chat;

import java.io.Serializable;

/**
 * 消息体: contentType 见 ChatEnum
 */
public class ChatSo implements Serializable {
    private int contentType;
    private String content;

    public int getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }
}
