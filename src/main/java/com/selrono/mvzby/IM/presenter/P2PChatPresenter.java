/*
 * Works like ChatPresenter: it registers with the shared message listener on start. It passes each
 * message of its own conversation to the view wrapped in a GroupChatDo.
 */
package com.selrono.mvzby.IM.presenter;

import com.selrono.mvzby.IM.group.GroupChatDo;
import com.selrono.mvzby.IM.listener.MCTIMMessageListener;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;

import java.util.Observable;
import java.util.Observer;

/**
 * 把一个会话的新消息包成 GroupChatDo 交给界面
 */
public class P2PChatPresenter implements Observer {
    private final P2PChatView view;
    private final String peer;
    private final TIMConversationType type;

    public P2PChatPresenter(P2PChatView view, String peer, TIMConversationType type) {
        this.view = view;
        this.peer = peer;
        this.type = type;
    }

    public void start() {
        MCTIMMessageListener.getInstance().addObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Reuses the chat presenter's matching rule, so messages from other peers or conversation
        // types are ignored.
        if (ChatPresenter.isOfConversation(data, peer, type)) {
            view.showMessage(new GroupChatDo((TIMMessage) data));
        }
    }
}
