// Stand-in for the Tencent IM SDK (in-memory, no network). receiveMessage, forceOffline and userSigExpired are how
// its server would hand in a message or tell of another device's sign-in or an expired signature.
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private final List<TIMConversation> conversations = new ArrayList<>();
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private TIMConnListener connListener;
    private TIMUserStatusListener userStatusListener;
    private String owner;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Does nothing in this stub and ignores the context, whereas the real SDK's init sets the SDK
     * up.
     */
    public void init(Context context) {
    }

    public void disableAutoReport() {
    }

    public void disableRecentContact() {
    }

    public void enableGroupInfoStorage(boolean enable) {
    }

    /**
     * Both this and setRefreshListener drop their listener, so offline pushes and refresh events
     * never reach the app from this stub.
     */
    public void setOfflinePushListener(TIMOfflinePushListener listener) {
    }

    public void setRefreshListener(TIMRefreshListener listener) {
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    public void setConnectionListener(TIMConnListener listener) {
        connListener = listener;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** The local store belongs to one account: signing in as another one starts it afresh. */
    public void login(int sdkAppId, TIMUser user, String sig, final TIMCallBack cb) {
        // Only the arguments are checked, with no server round trip, so any non-empty signature is
        // accepted where the real SDK verifies it.
        String id = user == null ? null : user.getIdentifier();
        if (id == null || id.trim().isEmpty() || sig == null || sig.trim().isEmpty()
                || sdkAppId <= 0 || "0".equals(user.getAccountType())) {
            post(new Runnable() {
                @Override
                public void run() {
                    cb.onError(6017, "sdkAppId, accountType, identifier or sig is empty");
                }
            });
            return;
        }
        synchronized (this) {
            if (!id.equals(owner)) {
                conversations.clear();
            }
            owner = id;
        }
        post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess();
                if (connListener != null) {
                    connListener.onConnected();
                }
            }
        });
    }

    public void logout(final TIMCallBack cb) {
        if (cb != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    cb.onSuccess();
                }
            });
        }
    }

    public synchronized long getConversationCount() {
        return conversations.size();
    }

    public synchronized TIMConversation getConversationByIndex(long index) {
        return conversations.get((int) index);
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        for (TIMConversation c : conversations) {
            if (c.getType() == type && c.getPeer().equals(peer)) {
                return c;
            }
        }
        TIMConversation c = new TIMConversation(type, peer);
        conversations.add(c);
        return c;
    }

    /** How the IM server delivers incoming messages: each stored (unread +1), then handed to the listeners as one batch. */
    public void receiveMessage(TIMConversationType type, String peer, TIMMessage... msgs) {
        TIMConversation conversation = getConversation(type, peer);
        for (TIMMessage msg : msgs) {
            conversation.store(msg, false);
        }
        final List<TIMMessage> list = Arrays.asList(msgs);
        post(new Runnable() {
            @Override
            public void run() {
                for (TIMMessageListener l : messageListeners) {
                    l.onNewMessages(list);
                }
            }
        });
    }

    /** How the IM server tells that this account signed in on another device. */
    public void forceOffline() {
        post(new Runnable() {
            @Override
            public void run() {
                userStatusListener.onForceOffline();
            }
        });
    }

    /** How the IM server tells that the account's signature expired. */
    public void userSigExpired() {
        post(new Runnable() {
            @Override
            public void run() {
                userStatusListener.onUserSigExpired();
            }
        });
    }
}
