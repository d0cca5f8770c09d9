/*
 * Wraps one instant message so the view layer receives it as its own type.
 */
package com.selrono.mvzby.IM.group;

import com.tencent.TIMMessage;

/**
 * 所监听会话中的一条消息
 */
public class GroupChatDo {
    private final TIMMessage message;

    public GroupChatDo(TIMMessage message) {
        this.message = message;
    }

    public TIMMessage getMessage() {
        return message;
    }
}
