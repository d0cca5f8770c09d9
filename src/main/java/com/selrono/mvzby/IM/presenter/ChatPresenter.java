/*
 * Connects a chat screen to the shared message listener between start and stop. It forwards each
 * incoming message that belongs to its one conversation, matched by conversation type and peer id.
 * Until stop runs, the listener keeps notifying this presenter and, through it, the view.
 */
package com.selrono.mvzby.IM.presenter;

import com.selrono.mvzby.IM.listener.MCTIMMessageListener;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import java.util.Observable;
import java.util.Observer;

/**
 * 把一个会话的新消息交给聊天界面
 */
public class ChatPresenter implements Observer {
    private final ChatView view;
    private final String peer;
    private final TIMConversationType type;

    public ChatPresenter(ChatView view, String peer, TIMConversationType type) {
        this.view = view;
        this.peer = peer;
        this.type = type;
    }

    public void start() {
        MCTIMMessageListener.getInstance().addObserver(this);
    }

    public void stop() {
        MCTIMMessageListener.getInstance().deleteObserver(this);
    }

    /** 标记会话已读 */
    public void readMessages() {
        // Looks up the conversation by type and peer on each call, then marks its messages read.
        TIMManager.getInstance().getConversation(type, peer).setReadMessage();
    }

    @Override
    public void update(Observable observable, Object data) {
        if (isOfConversation(data, peer, type)) {
            view.showMessage((TIMMessage) data);
        }
    }

    /**
     * Also used by P2PChatPresenter. Anything that is not a message, or is a message without a
     * conversation, never matches. The peer is compared with equals, so it must not be null.
     */
    static boolean isOfConversation(Object data, String peer, TIMConversationType type) {
        if (!(data instanceof TIMMessage)) {
            return false;
        }
        TIMConversation conversation = ((TIMMessage) data).getConversation();
        return conversation != null && conversation.getType() == type && peer.equals(conversation.getPeer());
    }
}
