/*
 * Binds instant messages into RecyclerView chat rows. Alignment, avatar visibility, bubble
 * background and text colour all follow whether the current user sent the message. The displayed
 * text is assembled from the message's elements. The friend given to setFriend supplies the avatar
 * and placeholder for incoming rows; until it is set, incoming rows get the head_girl placeholder
 * and no image URL.
 */
package com.selrono.mvzby.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrono.mvzby.R;
import com.selrono.mvzby.model.chat.ChatSo;
import com.selrono.mvzby.model.user.UserModel;
import com.selrono.mvzby.util.AiAiUtil;
import com.selrono.mvzby.widget.glide.GlideImageUtil;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMFaceElem;
import com.tencent.TIMImageElem;
import com.tencent.TIMMessage;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

/** Chat rows: the friend's messages on the left with the friend's head, mine on the right. */
public class ChatRecyclerViewAdapter extends BGARecyclerViewAdapter<TIMMessage> {
    private final Context context;
    /**
     * May be null until setFriend runs; fillData handles that case.
     */
    private UserModel friend;

    public ChatRecyclerViewAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, R.layout.item_chat);
        this.context = context;
    }

    public void setFriend(UserModel friend) {
        this.friend = friend;
        // Rebinds every row so that avatars already on screen pick up the new friend.
        notifyDataSetChanged();
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, TIMMessage message) {
        boolean mine = message.isSelf();
        ((LinearLayout) helper.getConvertView()).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
        ImageView head = helper.getImageView(R.id.chat_head);
        // Rows are recycled, so visibility is set both ways rather than only hidden for own
        // messages.
        head.setVisibility(mine ? View.GONE : View.VISIBLE);
        if (!mine) {
            // Sex value 1 picks the boy placeholder; any other value, or no friend at all, picks
            // the girl one.
            int ph = friend != null && friend.getSex() == 1 ? R.drawable.head_boy : R.drawable.head_girl;
            GlideImageUtil.setPhotoFast(context, null, friend == null ? null : friend.getFace(), head, ph);
        }
        TextView text = helper.getTextView(R.id.chat_text);
        text.setText(textOf(message));
        text.setBackgroundResource(mine ? R.drawable.chat_bubble_mine : R.drawable.chat_bubble_peer);
        text.setTextColor(mine ? Color.WHITE : 0xFF333333);
    }

    /**
     * Concatenates the message's elements in order. A custom element adds its decoded content, an
     * image or face adds a bracketed label, and any other element adds nothing. Example: a custom
     * text element followed by an image element gives the text followed by [图片].
     */
    private static String textOf(TIMMessage message) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMCustomElem) {
                ChatSo so = AiAiUtil.getChatSo((TIMCustomElem) elem);
                // A custom element that fails to decode, or carries no content, contributes
                // nothing.
                if (so != null && so.getContent() != null) {
                    sb.append(so.getContent());
                }
            } else if (elem instanceof TIMImageElem) {
                sb.append("[图片]");
            } else if (elem instanceof TIMFaceElem) {
                sb.append("[表情]");
            }
        }
        // A message with nothing renderable shows a placeholder label instead of an empty bubble.
        return sb.length() > 0 ? sb.toString() : "[暂不支持的消息]";
    }
}
