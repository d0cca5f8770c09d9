/*
 * Holds only the text of a message body.
 */
package com.selrono.mvzby.model.chat;

import java.io.Serializable;

/**
 * 文本消息体
 */
public class ChatText implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
