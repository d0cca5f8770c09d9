/*
 * Robolectric tests for the app's messaging: the conversation list, the chat screen, the IM
 * message listener, admin call and game messages, the IM helper and push registration. Each test
 * signs a fixture user in and, where the IM must know who is signed in, calls im() next. Messages
 * are injected with receive(), which idles the main looper so that handlers have run before the
 * asserts. Broadcast checks go through sent(), which keeps only the newest matching intent.
 * Server-side effects are read through records(), which copies the server's "records" list so that
 * waitFor predicates can poll a stable snapshot.
 */
package com.selrono.mvzby;

import static com.tencent.TIMConversationType.C2C;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selrono.mvzby.IM.IMHelper;
import com.selrono.mvzby.IM.PushUtil;
import com.selrono.mvzby.IM.listener.MCTIMMessageListener;
import com.selrono.mvzby.adapter.ChatRecyclerViewAdapter;
import com.selrono.mvzby.dao.UserDao;
import com.selrono.mvzby.enums.AuthStateEnum;
import com.selrono.mvzby.enums.SocketEnum;
import com.selrono.mvzby.model.SystemMsgModel;
import com.selrono.mvzby.model.user.UserModel;
import com.selrono.mvzby.ui.activity.Calling_Man_Activity;
import com.selrono.mvzby.ui.activity.MainActivity;
import com.selrono.mvzby.ui.activity.MessageActivity;
import com.selrono.mvzby.ui.chat.ChatActivity;
import com.selrono.mvzby.util.PropertiesUtil;
import com.tencent.*;
import com.tencent.android.tpush.service.XGPushService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

public class MessageTest extends AppTest {
    /**
     * IM ids of the two fixture users; the chat test asserts that the peer GIRL_IM resolves to
     * user id 10001.
     */
    static final String GIRL_IM = "10001", MAN_IM = "10004";

    @Test
    public void listShowsPeersAndOpensChat() throws Exception {
        signIn(MAN);
        im();
        MessageActivity a = Robolectric.setupActivity(MessageActivity.class);
        // Two texts from one peer and one from the "admin" peer; the list is expected to hold a
        // single row, so admin messages are left out and the two texts merge into one row.
        receive(C2C, GIRL_IM, text("a"));
        receive(C2C, GIRL_IM, text("b"));
        receive(C2C, "admin", text("{}"));
        ListView list = a.findViewById(R.id.list_message);
        // Polls until exactly one row exists, so the assert below never reads a list that is still
        // filling.
        waitFor(() -> list.getCount() == 1);
        // Row text is the peer's nick followed by the unread count, which is 2 here from the two
        // texts above.
        assertEquals("小雪  (2条未读)", list.getItemAtPosition(0));
        // Clicking the row must start ChatActivity with the peer's IM id in the "peer" extra.
        shadowOf(list).performItemClick(0);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(GIRL_IM, i.getStringExtra("peer"));
    }

    @Test
    public void chatPagesReceivesMarksReadAndCalls() throws Exception {
        signIn(MAN);
        im();
        List<TIMMessage> sent = new ArrayList<>();
        // Twenty-five messages arrive before the chat opens; each is kept in order so the
        // adapter's contents can be compared by equality.
        for (int i = 0; i < 25; i++) sent.add(receive(C2C, GIRL_IM, text("m" + i)));
        // Stores the peer's profile locally so the chat title can show the nick.
        UserDao.getInstance(F.APPLICATION).saveOrUpdateUser(login(GIRL));
        ActivityController<ChatActivity> c = chat(GIRL_IM);
        ChatActivity a = c.get();
        ChatRecyclerViewAdapter ad = (ChatRecyclerViewAdapter) ((RecyclerView) a.findViewById(R.id.recyclerview_list)).getAdapter();
        assertEquals("小雪", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        // The first load shows only the newest 20 messages: indices 5 to 24 of the 25.
        assertEquals(sent.subList(5, 25), ad.getDatas());
        ((BGARefreshLayout) a.findViewById(R.id.recyclerview_refresh)).beginRefreshing();
        idle();
        assertEquals(sent, ad.getDatas());
        // A message from another peer (10002) must not reach this chat, while the new one from
        // GIRL_IM is appended at the end.
        receive(C2C, "10002", text("x"));
        sent.add(receive(C2C, GIRL_IM, text("new")));
        assertEquals(sent, ad.getDatas());
        // The call bar is shown for an ordinary peer, and its button starts the caller screen with
        // the peer's profile.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_av).getVisibility());
        a.findViewById(R.id.btn_go_av).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Calling_Man_Activity.class.getName(), i.getComponent().getClassName());
        assertEquals(10001, ((UserModel) i.getSerializableExtra("user")).getUserId());
        // With 99 coins the second click starts nothing and shows the insufficient-coin dialog
        // instead.
        F.user.setAiCoin(99);
        idle();
        a.findViewById(R.id.btn_go_av).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("艾币不足, 请先充值", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_msg)).getText().toString());
        TIMConversation conv = TIMManager.getInstance().getConversation(C2C, GIRL_IM);
        // All 26 received messages stay unread while the chat is in front; pausing the screen
        // marks them read.
        assertEquals(26, conv.getUnreadMessageNum());
        c.pause();
        assertEquals(0, conv.getUnreadMessageNum());
    }

    @Test
    public void chatOfSystemOrUnknownPeer() throws Exception {
        signIn(MAN);
        // A stored user with IM id "1" makes the chat hide its call bar.
        UserModel sys = new Gson().fromJson("{\"userId\":1,\"imId\":\"1\",\"nick\":\"系统消息\"}", UserModel.class);
        UserDao.getInstance(F.APPLICATION).saveOrUpdateUser(sys);
        assertEquals(View.GONE, chat("1").get().findViewById(R.id.layout_av).getVisibility());
        // Peer 99999 has no stored profile, so the title stays empty and an error line is logged
        // under the tag "mvzby".
        ChatActivity a = chat("99999").get();
        assertEquals("", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        assertTrue(ShadowLog.getLogsForTag("mvzby").stream().anyMatch(l -> l.msg.contains("imId or user is null")));
    }

    @Test
    public void adminMessagesToCaller() throws Exception {
        UserModel me = signIn(MAN), girl = login(GIRL);
        // A REPLY for room 7 carries the peer, a follow flag and two keys, and each is checked
        // below in the broadcast and the global fields.
        admin(SocketEnum.REPLY, 7, girl, ",\"follow\":true,\"channelKey\":\"ck\",\"recordKey\":\"rk\"");
        Intent i = sent("RECEIVER_AGREE_VIDEO");
        assertEquals(7, i.getIntExtra("RoomNum", 0));
        assertEquals(10001, ((UserModel) i.getSerializableExtra("User")).getUserId());
        assertEquals(10001, F.user_serve.getUserId());
        assertSame(me, F.user_consumed);
        assertEquals(true, F.attenMap.get(10001L));
        assertEquals("ck", F.Agora_VendorKey);
        assertEquals("rk", F.Agora_RecordingKey);

        // Stores room 7 as current, so the cancel and end messages for room 8 must be ignored and
        // only the ones for room 7 are rebroadcast.
        PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, 7);
        admin(SocketEnum.REPLY_CANCEL, 8, null, "");
        admin(SocketEnum.VIDEO_END, 8, null, "");
        assertNull(sent("RECEIVER_REFUSE_VIDEO"));
        assertNull(sent("QUIT_VIDEO"));
        admin(SocketEnum.REPLY_CANCEL, 7, null, "");
        assertEquals(7, sent("RECEIVER_REFUSE_VIDEO").getIntExtra("RoomNum", 0));
        // sent() returns the same newest intent on each call, so both asserts read one broadcast.
        assertSame(me, sent("RECEIVER_REFUSE_VIDEO").getSerializableExtra("User"));
        // Waits until the server holds that action record exactly twice.
        waitFor(() -> records().stream().filter(r -> r.equals("action 10004 10004 10001 1")).count() == 2);
        admin(SocketEnum.VIDEO_END, 7, null, "");
        assertEquals(7, sent("QUIT_VIDEO").getIntExtra("RoomNum", 0));
        assertEquals(10001, ((UserModel) sent("QUIT_VIDEO").getSerializableExtra("User")).getUserId());

        // Game and update messages are each rebroadcast under their own action, with "mid" as a
        // long and "content" wrapped in a SystemMsgModel.
        admin(SocketEnum.CREATE_MORRA, 7, null, ",\"mid\":5");
        assertEquals(5, sent("CREATE_MORRA").getLongExtra("mid", 0));
        admin(SocketEnum.MORRA_RESULT, 7, null, ",\"mid\":6,\"content\":\"r\"");
        assertEquals(6, sent("MORRA_RESULT").getLongExtra("mid", 0));
        assertEquals("r", ((SystemMsgModel) sent("MORRA_RESULT").getSerializableExtra("Message")).getContent());
        admin(SocketEnum.FINISH_GAME, 7, null, "");
        assertNotNull(sent("FINISH_GAME"));
        admin(SocketEnum.NEED_EVALUATE, 7, null, ",\"content\":\"e\"");
        assertEquals("e", ((SystemMsgModel) sent("NEED_EVALUATE").getSerializableExtra("Message")).getContent());
        admin(SocketEnum.NEED_UPDATE_USER_INFO, 7, null, "");
        assertNotNull(sent("NEED_UPDATE_USER_INFO"));
    }

    @Test
    public void adminMessagesToAnchor() throws Exception {
        // other is a second login of MAN renumbered to 20000, so it acts as a different caller.
        UserModel me = signIn(GIRL), man = login(MAN), other = login(MAN);
        other.setUserId(20000);
        // An invite for room 9 stores 9 as the current room and makes the server record action
        // code 2.
        admin(SocketEnum.VIDEO, 9, man, ",\"follow\":false");
        Intent i = sent("SENDER_VIDEO_INVITE");
        assertEquals(9, i.getIntExtra("RoomNum", 0));
        assertEquals(10004, ((UserModel) i.getSerializableExtra("User")).getUserId());
        assertEquals(10004, F.user_consumed.getUserId());
        assertSame(me, F.user_serve);
        assertEquals(false, F.attenMap.get(10004L));
        assertEquals(9, room());
        waitFor(() -> records().contains("action 10001 10004 10001 2"));

        // A cancel for room 10 from another caller sends no refuse broadcast and leaves room 9 in
        // place, but is still recorded with code 3.
        admin(SocketEnum.VIDEO_CANCEL, 10, other, "");
        assertNull(sent("SENDER_REFUSE_VIDEO"));
        assertEquals(9, room());
        waitFor(() -> records().contains("action 10001 20000 10001 3"));
        // A cancel that matches room 9 is rebroadcast and resets the stored room to 0.
        admin(SocketEnum.VIDEO_CANCEL, 9, man, "");
        assertNotNull(sent("SENDER_REFUSE_VIDEO"));
        assertEquals(0, room());
        admin(SocketEnum.VIDEO, 9, man, "");
        // Clears the earlier broadcasts so the check after the overtime message sees only the
        // refuse intent that this message sends.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        admin(SocketEnum.VIDEO_OVERTIME, 9, man, "");
        assertNotNull(sent("SENDER_REFUSE_VIDEO"));
        assertEquals(0, room());
        waitFor(() -> records().contains("action 10001 10004 10001 4"));
    }

    @Test
    public void userGroupAndSystemMessages() throws Exception {
        signIn(GIRL);
        im();
        NotificationManager nm = (NotificationManager) F.APPLICATION.getSystemService(Context.NOTIFICATION_SERVICE);
        MCTIMMessageListener.getInstance().clear();
        MCTIMMessageListener.getInstance();
        receive(C2C, MAN_IM, text("hi"));
        // One chat message from a user must produce exactly one NEW_MESSAGE broadcast and a
        // notification with id 1000, and PushUtil.reset() removes that notification.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> i.getAction().endsWith("NEW_MESSAGE")).count());
        assertNotNull(shadowOf(nm).getNotification(1000));
        PushUtil.getInstance().reset();
        assertNull(shadowOf(nm).getNotification(1000));

        // Auth is set to 10 and persisted so that the approval handling below has a known starting
        // state.
        F.user.setAuth(10);
        UserDao.getInstance(F.APPLICATION).saveOrUpdateUser(F.user);
        // When the approval text is the second custom element after "x", auth stays at AUTHING and
        // CHANGE_MAIN is not sent.
        receive(C2C, "1", msg("x", chatJson("恭喜你通过了审核")));
        assertEquals(AuthStateEnum.AUTHING.getType(), F.user.getAuth());
        assertNull(sent("CHANGE_MAIN"));
        // This overload takes two messages and is called directly instead of through receive(), so
        // the looper is idled here; the approval text in the second message sets AUTH and sends
        // CHANGE_MAIN.
        TIMManager.getInstance().receiveMessage(C2C, "1", msg("{}"), text("恭喜你通过了审核"));
        idle();
        assertEquals(AuthStateEnum.AUTH.getType(), UserDao.getInstance(F.APPLICATION).getUser().getAuth());
        assertNotNull(sent("CHANGE_MAIN"));
        // The rejection text stores NOT_AUTH and sends CHANGE_MAIN_AUTH_BTN.
        receive(C2C, "1", text("您的资料未通过审核"));
        assertEquals(AuthStateEnum.NOT_AUTH.getType(), UserDao.getInstance(F.APPLICATION).getUser().getAuth());
        assertNotNull(sent("CHANGE_MAIN_AUTH_BTN"));

        receive(TIMConversationType.Group, "g1", text("hi"));
        assertNotNull(sent("RECEIVE_GROUP_MESSAGE"));
        TIMMessage kick = new TIMMessage();
        // A group-kick system element carries the group id as the string "123", and it comes back
        // as the long 123 in the "groupId" extra.
        kick.addElement(new TIMGroupSystemElem(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE, "123"));
        receive(TIMConversationType.System, "sys", kick);
        assertEquals(123, sent("RECEIVE_GROUP_MESSAGE_KICK").getLongExtra("groupId", 0));

        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        PushUtil.getInstance().reset();
        // While MessageActivity is open, a new chat message is still broadcast, but no
        // notification 1000 is posted.
        Robolectric.setupActivity(MessageActivity.class);
        receive(C2C, MAN_IM, text("hi"));
        assertNotNull(sent("NEW_MESSAGE"));
        assertNull(shadowOf(nm).getNotification(1000));
    }

    @Test
    public void imHelperSendsListsAndSignsInOut() throws Exception {
        signIn(MAN);
        im();
        IMHelper h = IMHelper.getInstance();
        // A custom message carries the same JSON bytes as its element data and as its offline-push
        // extension.
        TIMMessage m = h.buildCustomMessage("{\"a\":1}");
        assertEquals("{\"a\":1}", new String(((TIMCustomElem) m.getElement(0)).getData()));
        assertEquals("{\"a\":1}", new String(m.getOfflinePushSettings().getExt()));
        TIMConversation c = TIMManager.getInstance().getConversation(C2C, GIRL_IM);
        h.sendMessage(c, m);
        h.sendImageMessage(c, "/p.png");
        h.sendFaceMessage(c, new byte[]{7});
        // The list comes back newest first: the face message at 0, the image at 1 and the custom
        // message at 2.
        List<TIMMessage> all = list(h, c, null);
        assertEquals(m, all.get(2));
        assertEquals("/p.png", ((TIMImageElem) all.get(1).getElement(0)).getPath());
        assertEquals(7, ((TIMFaceElem) all.get(0).getElement(0)).getData()[0]);
        // With 22 more sends the conversation holds 25 messages; a page holds 20, and paging
        // before the newest returns the next 20 older ones, whose first 19 equal all[1..19].
        for (int i = 0; i < 22; i++) h.sendMessage(c, h.buildCustomMessage("m" + i));
        all = list(h, c, null);
        assertEquals(20, all.size());
        assertEquals(all.subList(1, 20), list(h, c, all.get(0)).subList(0, 19));
        assertEquals(20, list(h, c, all.get(0)).size());

        // Logs out with no callback, then logs in again with the signed-in user's IM id and
        // signature, and isLoggedIn is expected to be true once the looper is idle.
        h.logout(null);
        h.login(Robolectric.setupActivity(MessageActivity.class), MAN_IM, F.user.getSig());
        idle();
        assertTrue(IMHelper.isLoggedIn);
        // A one-element array lets the anonymous callback set a flag that is read after idle().
        final boolean[] out = {false};
        h.logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
                out[0] = true;
            }
        });
        idle();
        assertTrue(out[0]);
    }

    @Test
    public void pushRegistersUser() throws Exception {
        signIn(MAN);
        Robolectric.setupActivity(MainActivity.class);
        idle();
        // Starting MainActivity for a signed-in user must log the push-registration success line
        // and start XGPushService.
        assertTrue(ShadowLog.getLogsForTag("mvzby").toString().contains("信鸽注册成功"));
        assertEquals(XGPushService.class.getName(), shadowOf(F.APPLICATION).getNextStartedService().getComponent().getClassName());
    }

    /**
     * Builds the chat with its "peer" extra and idles so loading has finished, then returns the
     * controller so a test can pause it later.
     */
    private static ActivityController<ChatActivity> chat(String peer) {
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, new Intent(F.APPLICATION, ChatActivity.class).putExtra("peer", peer)).setup();
        idle();
        return c;
    }

    /** Makes the IM store the signed-in user's. */
    private static void im() throws Exception {
        // Reflection writes the private "owner" field of the manager singleton; this throws if the
        // field is absent and needs F.user to be set by signIn first.
        Field f = TIMManager.class.getDeclaredField("owner");
        f.setAccessible(true);
        f.set(TIMManager.getInstance(), F.user.getImId());
    }

    @SuppressWarnings("unchecked")
    private static List<String> records() throws Exception {
        return new ArrayList<>((List<String>) field(server, "records"));
    }

    private static int room() {
        // Returns -1 when no room is stored, so an absent room is told apart from the 0 that a
        // cancel stores.
        return PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.ROOM_ID, -1);
    }

    /**
     * The intents are scanned in order and the last match wins, so a repeated action yields its
     * newest intent and an absent one yields null.
     */
    private static Intent sent(String action) {
        Intent last = null;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (("com.selrono.mvzby." + action).equals(i.getAction())) last = i;
        }
        return last;
    }

    /**
     * Each string becomes its own custom element, encoded with the platform default charset.
     */
    private static TIMMessage msg(String... data) {
        TIMMessage m = new TIMMessage();
        for (String d : data) {
            TIMCustomElem e = new TIMCustomElem();
            e.setData(d.getBytes());
            m.addElement(e);
        }
        return m;
    }

    private static TIMMessage text(String content) {
        return msg(chatJson(content));
    }

    /**
     * Returns the message it was given so that callers can collect what was received.
     */
    private static TIMMessage receive(TIMConversationType type, String peer, TIMMessage m) {
        TIMManager.getInstance().receiveMessage(type, peer, m);
        idle();
        return m;
    }

    /**
     * The callback fills the list while idle() runs, and on error the list is returned empty.
     */
    private static List<TIMMessage> list(IMHelper h, TIMConversation c, TIMMessage before) {
        List<TIMMessage> out = new ArrayList<>();
        h.getMessageList(c, before, new TIMValueCallBack<List<TIMMessage>>() {
            public void onError(int code, String desc) {
            }

            public void onSuccess(List<TIMMessage> list) {
                out.addAll(list);
            }
        });
        idle();
        return out;
    }
}
