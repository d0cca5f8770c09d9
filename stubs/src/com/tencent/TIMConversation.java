// Stand-in for the Tencent IM SDK (in-memory, no network).
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> msgs = new ArrayList<>();
    private long unread;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    synchronized void store(TIMMessage msg, boolean self) {
        msg.conversation = this;
        msg.self = self;
        msgs.add(msg);
        if (!self) {
            unread++;
        }
    }

    public synchronized long getUnreadMessageNum() {
        return unread;
    }

    public synchronized void setReadMessage() {
        unread = 0;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        // The message is stored and always reported as sent on the main looper, with no way to
        // reach onError, whereas the real SDK can report a failed send.
        store(msg, true);
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(msg);
            }
        });
    }

    /** Up to count messages older than before (from the newest when null), newest first. */
    public void getLocalMessage(int count, TIMMessage before, final TIMValueCallBack<List<TIMMessage>> cb) {
        final List<TIMMessage> out = new ArrayList<>();
        synchronized (this) {
            int end = before == null ? msgs.size() : msgs.indexOf(before);
            for (int i = end - 1; i >= 0 && out.size() < count; i--) {
                out.add(msgs.get(i));
            }
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(out);
            }
        });
    }
}
