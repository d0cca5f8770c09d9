/*
 * Callbacks a chat screen implements, so that a presenter can push single or batched messages,
 * send results, a cleared history and a saved draft.
 */
package com.selrono.mvzby.IM.presenter;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;

import java.util.List;

/**
 * 聊天界面
 */
public interface ChatView {

    void showMessage(TIMMessage message);

    void showMessage(List<TIMMessage> messages);

    void clearAllMessage();

    void onSendMessageSuccess(TIMMessage message);

    void onSendMessageFail(int code, String desc, TIMMessage message);

    void showDraft(TIMMessageDraft draft);
}
