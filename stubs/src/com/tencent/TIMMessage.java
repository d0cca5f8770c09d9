// Stand-in for the Tencent IM SDK (in-memory, no network).
package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final AtomicLong SEQ = new AtomicLong();
    private final String msgId = "msg" + SEQ.incrementAndGet();
    private final long time = System.currentTimeMillis() / 1000;
    private final List<TIMElem> elems = new ArrayList<>();
    private TIMMessageOfflinePushSettings pushSettings;
    TIMConversation conversation;
    boolean self;
    String sender;

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
        pushSettings = settings;
    }

    public TIMMessageOfflinePushSettings getOfflinePushSettings() {
        return pushSettings;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public boolean isSelf() {
        return self;
    }

    public String getSender() {
        return sender;
    }

    public String getMsgId() {
        return msgId;
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return time;
    }

    public TIMGroupReceiveMessageOpt getRecvFlag() {
        return TIMGroupReceiveMessageOpt.ReceiveAndNotify;
    }
}
