/*
 * Lists one-to-one chat conversations from the Tencent IM SDK, leaving out the peer "admin", with
 * each peer's nick and unread count. Nicks come from UserDao; a peer without a local record is
 * fetched once through PeerTask, saved, and then the list is rebuilt. peers and the adapter are
 * filled in the same order, so a tapped row index gives the peer id passed to ChatActivity. The
 * list is rebuilt on resume and on each NEW_MESSAGE broadcast while the screen is in the
 * foreground.
 */
package com.selrono.mvzby.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selrono.mvzby.Constant;
import com.selrono.mvzby.R;
import com.selrono.mvzby.dao.UserDao;
import com.selrono.mvzby.model.user.UserModel;
import com.selrono.mvzby.model.user.UserWrap;
import com.selrono.mvzby.net.task.AiaiBaseTask;
import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.chat.ChatActivity;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 消息列表: 除 admin 外的单聊会话, 对方昵称和未读数
 */
public class MessageActivity extends BaseActivity {
    /**
     * Peer ids in adapter row order; both are cleared and refilled together, so indices always
     * line up.
     */
    private final List<String> peers = new ArrayList<>();
    /**
     * Peers with a PeerTask already sent. Entries are never removed, so a peer whose fetch fails
     * is not requested again for the life of this activity.
     */
    private final Set<String> loading = new HashSet<>();
    private ArrayAdapter<String> adapter;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setTitleBar("消息");
        ListView list = (ListView) findViewById(R.id.list_message);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setEmptyView(findViewById(R.id.text_empty));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on peers matching the adapter rows position for position.
                startActivity(new Intent(MessageActivity.this, ChatActivity.class).putExtra("peer", peers.get(position)));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so broadcasts refresh only the visible
        // screen; only senders holding Constant.BROADCAST_PERMISSION are received.
        registerReceiver(receiver, new IntentFilter(Constant.NEW_MESSAGE), Constant.BROADCAST_PERMISSION, null);
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    /** 对方资料本地没有时先从服务器取, 取到后再列出 */
    void refresh() {
        // The list is fully rebuilt on each call, so repeated refreshes never duplicate rows.
        peers.clear();
        adapter.clear();
        TIMManager manager = TIMManager.getInstance();
        for (long i = 0; i < manager.getConversationCount(); i++) {
            TIMConversation conversation = manager.getConversationByIndex(i);
            String peer = conversation.getPeer();
            // Group and other non-C2C conversations are skipped, as is the "admin" peer.
            if (conversation.getType() != TIMConversationType.C2C || "admin".equals(peer)) {
                continue;
            }
            UserModel user = UserDao.getInstance(this).getUserByImId(peer);
            if (user == null) {
                // Set.add returns false for a peer already pending, so at most one request goes
                // out per peer.
                if (loading.add(peer)) {
                    new PeerTask(this).request(peer);
                }
                // The peer is left off the list until PeerTask's success calls refresh again.
                continue;
            }
            long unread = conversation.getUnreadMessageNum();
            peers.add(peer);
            // Example: nick N with 3 unread shows "N  (3条未读)"; with 0 unread only the nick is
            // shown.
            adapter.add(user.getNick() + (unread > 0 ? "  (" + unread + "条未读)" : ""));
        }
    }

    /**
     * Fetches one user's profile by IM id from USER_INFO. It is a static nested class, so it
     * reaches the activity only through its own field.
     */
    static class PeerTask extends AiaiBaseTask {
        private final MessageActivity activity;

        PeerTask(MessageActivity activity) {
            super(activity);
            this.activity = activity;
        }

        void request(String peer) {
            putParam("tUserId", peer);
            request(false);
        }

        @Override
        public ViewResult getEntity() {
            return null;
        }

        @Override
        public String getUrl() {
            return BaseService.USER_INFO;
        }

        @Override
        public void doSuccess(ViewResult result) {
            // Stored as another user, not the signed-in one, so the following refresh can find the
            // nick in UserDao.
            UserModel user = result.getData(UserWrap.class).getUser();
            user.setIsMe(false);
            UserDao.getInstance(activity).saveOrUpdateUser(user);
            activity.refresh();
        }

        @Override
        public void doFail(ViewResult result, String msg) {
        }

        @Override
        public void doLogin() {
            reLogin();
        }

        @Override
        public void doAfter() {
        }
    }
}
