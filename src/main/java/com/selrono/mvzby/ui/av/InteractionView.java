/*
 * Shows the latest chat and gift lines of a video call as white, shadowed text rows stacked
 * vertically. addMessage passes each custom element of a TIM message through AiAiUtil.getChatSo
 * and getText, labels the text by sender and trims the column to six rows.
 */
package com.selrono.mvzby.ui.av;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrono.mvzby.model.SystemMsgModel;
import com.selrono.mvzby.model.chat.ChatSo;
import com.selrono.mvzby.util.AiAiUtil;
import com.selrono.mvzby.util.JsonUtil;
import com.selrono.mvzby.util.StringUtil;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

/**
 * 视频中的聊天和礼物消息 (the last six)
 */
public class InteractionView extends LinearLayout {

    public InteractionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addMessage(TIMMessage msg, boolean isSelf) {
        // A message may hold several elements. Each custom one with readable text becomes its own
        // row, and other element types are skipped.
        for (int i = 0; i < msg.getElementCount(); i++) {
            if (msg.getElement(i).getType() != TIMElemType.Custom) {
                continue;
            }
            String text = getText(AiAiUtil.getChatSo((TIMCustomElem) msg.getElement(i)));
            if (StringUtil.isBlank(text)) {
                continue;
            }
            TextView tv = new TextView(getContext());
            tv.setTextColor(Color.WHITE);
            tv.setShadowLayer(2, 1, 1, Color.BLACK);
            tv.setText((isSelf ? "我: " : "对方: ") + text);
            addView(tv);
            // Drops the oldest row once a seventh is added, so at most six stay.
            if (getChildCount() > 6) {
                removeViewAt(0);
            }
        }
    }

    /**
     * The socket message's content, or the body's own content when it holds no socket message.
     */
    private static String getText(ChatSo chatSo) {
        if (chatSo == null || StringUtil.isBlank(chatSo.getContent())) {
            return null;
        }
        // Content that is a JSON object with a non-blank content field shows that field, e.g.
        // {"content":"hi"} shows hi. Plain text fails to parse, JsonUtil returns null and the raw
        // content is shown.
        SystemMsgModel model = JsonUtil.fromJson(chatSo.getContent(), SystemMsgModel.class);
        return model != null && StringUtil.isNotBlank(model.getContent()) ? model.getContent() : chatSo.getContent();
    }
}
