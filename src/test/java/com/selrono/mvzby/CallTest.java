/*
 * Drives video calls between the phone signed in here (me) and a second user (other) that acts
 * only through HTTP posts to the StubServer. begun sets a call up on the server with video/call,
 * then video/accept by the callee, then video/begin by the payer. inCall also stores the room in
 * PropertiesUtil and in the intent before building AvActivity. Signals from "admin" move the
 * screens on, and reflection on the server's rooms, users and records checks what the server saw.
 * After each test, stopCharging calls endCharging on every AvActivity still in BaseActivity's
 * list.
 */
package com.selrono.mvzby;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selrono.mvzby.enums.SocketEnum;
import com.selrono.mvzby.model.EndVideoResult;
import com.selrono.mvzby.model.user.UserModel;
import com.selrono.mvzby.ui.activity.*;
import com.selrono.mvzby.ui.av.AvActivity;
import com.selrono.mvzby.util.PropertiesUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class CallTest extends AppTest {
    /**
     * me is the user signed in on this phone; other is logged in on the server only, to get a
     * token for as.
     */
    UserModel me, other;

    /** The server's record of that user, room or list. */
    static Object store(String map, Object key) throws Exception {
        // map names a map field of StubServer, such as "rooms" or "users". The key must box to the
        // map's key type: an int room becomes Integer, a long user id becomes Long.
        return ((Map<?, ?>) field(server, map)).get(key);
    }

    static int state(int room) throws Exception {
        // The tests expect 4 after a refusal, 2 once the caller has entered the room, and 3 after
        // the call ended.
        return (Integer) field(store("rooms", room), "state");
    }

    static int room() {
        // 0 when no room is stored; refusing on the calling screen puts it back to 0.
        return PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.ROOM_ID, 0);
    }

    /** Signs in that phone with 320 coins (for the man); the other phone of the call logs in on the server. */
    void users(String mine, String theirs) throws Exception {
        // 10004 is the user id that MainScreenTest uses for MAN, so the 320 coins go to MAN
        // whichever phone signs in here.
        serverUser(10004).put("aiCoin", 320L);
        me = signIn(mine);
        other = login(theirs);
    }

    static JsonObject as(UserModel u, String path, String form) throws Exception {
        // Every call as u carries u's userId and token ahead of the form.
        return post(path, "userId=" + u.getUserId() + "&token=" + u.getToken() + "&" + form);
    }

    static int call(UserModel c, UserModel s) throws Exception {
        // Returns data.roomNum of the server's reply.
        return as(c, "video/call", "tUserId=" + s.getUserId()).getAsJsonObject("data").get("roomNum").getAsInt();
    }

    /** A call the payer c began with s, as the call screens leave it: its room. */
    static int begun(UserModel c, UserModel s) throws Exception {
        int room = call(c, s);
        as(s, "video/accept", "roomNum=" + room);
        // This runs after the callee's accept and names c as the consumer and s as the server
        // side, mirroring what the call screens post.
        as(c, "video/begin", "roomNum=" + room + "&consumedId=" + c.getUserId() + "&serveId=" + s.getUserId());
        return room;
    }

    /** This phone's call screen in a call begun by c with s. */
    static AvActivity inCall(UserModel c, UserModel s) throws Exception {
        int room = begun(c, s);
        F.user_consumed = c;
        F.user_serve = s;
        PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, room);
        // F.user_consumed, F.user_serve and ROOM_ID are set before the activity is built, so setup
        // already sees the call's parties and room.
        return Robolectric.buildActivity(AvActivity.class, new Intent().putExtra(Constant.ROOM_ID, room)).setup().get();
    }

    static long shown(String msg) {
        // Counts every dialog ever shown whose dlg_msg text starts with msg, even if it is
        // dismissed, so a warning shown once keeps counting as 1.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.dlg_msg) != null
                && ((TextView) d.findViewById(R.id.dlg_msg)).getText().toString().startsWith(msg)).count();
    }

    static View popup(AvActivity av) {
        av.findViewById(R.id.btn_what).performClick();
        // The button opens a popup with no idle in between; the latest popup window of the
        // application holds the price, balance and action buttons.
        return shadowOf(F.APPLICATION).getLatestPopupWindow().getContentView();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    long coins() throws Exception {
        return (Long) serverUser(me.getUserId()).get("aiCoin");
    }

    @After
    public void stopCharging() throws Exception {
        for (Object a : (List<?>) get(BaseActivity.class, "activities"))
            if (a instanceof AvActivity) ((AvActivity) a).avSubView.endCharging();
    }

    @Test
    public void callerCallsCancelsIsRefusedAndEntersRoom() throws Exception {
        users(MAN, GIRL);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        final UserInfo_M_to_W_Activity profile = Robolectric.buildActivity(UserInfo_M_to_W_Activity.class,
                new Intent().putExtra("tUserId", other.getUserId())).setup().get();
        waitFor(() -> text(profile, R.id.text_user_nick).equals("小雪"));
        profile.findViewById(R.id.layout_av).performClick();
        Intent call = shadowOf(profile).getNextStartedActivity();
        assertEquals(Calling_Man_Activity.class.getName(), call.getComponent().getClassName());
        // The same call intent is used three times: the first round refuses, the second gets
        // REPLY_CANCEL, and the third is accepted and answered with REPLY.
        for (int i = 0; i < 3; i++) {
            final Calling_Man_Activity calling = Robolectric.buildActivity(Calling_Man_Activity.class, call).setup().get();
            assertEquals("小雪", text(calling, R.id.text_nick));
            waitFor(() -> room() != 0);
            final int room = room();
            if (i == 0) {
                calling.findViewById(R.id.btn_refuse).performClick();
                assertTrue(calling.isFinishing());
                assertEquals(0, room());
                waitFor(() -> state(room) == 4);
            } else if (i == 1) {
                admin(SocketEnum.REPLY_CANCEL, room, me, "");
                assertEquals("对方暂时不方便接通视频\n您可再呼一次或换人", ShadowToast.getTextOfLatestToast());
                assertTrue(calling.isFinishing());
            } else {
                as(other, "video/accept", "roomNum=" + room);
                // A REPLY for another room must not move the screen: after 300 ms and an idle, the
                // calling screen is still open.
                admin(SocketEnum.REPLY, room + 1, other, "");
                Thread.sleep(300);
                idle();
                assertFalse(calling.isFinishing());
                admin(SocketEnum.REPLY, room, other, "");
                waitFor(calling::isFinishing);
                // The call screen is started from the MainActivity built at the start of the test,
                // and it carries the room number.
                Intent av = shadowOf(main).getNextStartedActivity();
                assertEquals(AvActivity.class.getName(), av.getComponent().getClassName());
                assertEquals(room, av.getIntExtra(Constant.ROOM_ID, 0));
                assertEquals(2, state(room));
            }
        }
    }

    @Test
    public void calleeRingsRefusesIsCancelledAndAccepts() throws Exception {
        users(GIRL, MAN);
        for (int i = 0; i < 3; i++) {
            final int room = call(other, me);
            // The VIDEO signal opens the ringing screen from the application context, not from an
            // activity.
            admin(SocketEnum.VIDEO, room, other, "");
            Intent ring = shadowOf(F.APPLICATION).getNextStartedActivity();
            assertEquals(Calling_Woman_Activity.class.getName(), ring.getComponent().getClassName());
            final Calling_Woman_Activity w = Robolectric.buildActivity(Calling_Woman_Activity.class, ring).setup().get();
            assertEquals("阿杰", text(w, R.id.text_nick));
            if (i == 0) {
                w.findViewById(R.id.btn_refuse).performClick();
                assertTrue(w.isFinishing());
                waitFor(() -> state(room) == 4);
                continue;
            }
            AvActivity av = null;
            // In the second round cancel arrives while the phone rings; in the third round the
            // screen is accepted first, so cancel must close AvActivity instead.
            if (i == 2) {
                w.findViewById(R.id.btn_accept).performClick();
                waitFor(w::isFinishing);
                Intent in = shadowOf(w).getNextStartedActivity();
                assertEquals(room, in.getIntExtra(Constant.ROOM_ID, 0));
                // The payer's begin on the server succeeds with code 0 before the call screen is
                // built.
                assertEquals(0, as(other, "video/begin", "roomNum=" + room + "&consumedId=" + other.getUserId()
                        + "&serveId=" + me.getUserId()).get("code").getAsInt());
                av = Robolectric.buildActivity(AvActivity.class, in).setup().get();
            }
            admin(SocketEnum.VIDEO_CANCEL, room, other, "");
            assertEquals("对方取消了视频", ShadowToast.getTextOfLatestToast());
            assertTrue((av == null ? w : av).isFinishing());
        }
    }

    @Test
    public void payerIsChargedEverySixSecondsWarnedOnceRechargesAndStoppedAtZero() throws Exception {
        users(MAN, GIRL);
        Robolectric.setupActivity(MainActivity.class);
        final AvActivity av = inCall(me, other);
        assertTrue(F.APPLICATION.getIsInChannel());
        View pop = popup(av);
        assertEquals("100金币/分钟", text(pop, R.id.text_price));
        assertEquals("剩余320金币", text(pop, R.id.text_balance));
        final TextView balance = pop.findViewById(R.id.text_balance);
        waitFor(() -> balance.getText().toString().equals("剩余310金币"));
        // Automatic charging stops here, so from now on each startCalculate below is one charge
        // step that lowers the shown balance by 10.
        av.avSubView.endCharging();
        for (int n = 2, paid = 0; !av.isFinishing(); n++) {
            // Expected text for step n. For example, n=2 gives 320-20=300. After the 60 recharge,
            // n=4 gives 380-40=340. The loop ends when the screen finishes, once 380-10n reaches 0
            // at about n=38.
            final String want = "剩余" + (320 + paid - 10 * n) + "金币";
            av.avSubView.startCalculate();
            if (n == 3) { // 去充值, a paid 60 and the recharge screen's refresh: the call counts from 380
                waitFor(() -> shown("关键时刻怎能余额不足") == 1);
                ShadowDialog.getLatestDialog().findViewById(R.id.dlg_pos).performClick();
                post("recharge/notify", "orderId=" + as(me, "recharge/order", "itemId=1&payWay=1").getAsJsonObject("data").get("orderId").getAsString());
                final RechargeActivity re = Robolectric.buildActivity(RechargeActivity.class, shadowOf(av).getNextStartedActivity()).setup().get();
                waitFor(() -> text(re, R.id.text_amount).equals("380艾币"));
                paid = 60;
            } else waitFor(() -> av.isFinishing() || balance.getText().toString().equals(want));
            // The low-balance warning has not appeared before step 3 and has appeared exactly once
            // at every step after it.
            assertEquals(n < 3 ? 0 : 1, shown("关键时刻怎能余额不足"));
            if (!av.isFinishing()) assertEquals(320 + paid, coins()); // the server takes the call's coins at its end
        }
        // Once the call is over the server takes the coins, which leaves 0, and the
        // insufficient-coins dialog appears once.
        waitFor(() -> coins() == 0);
        waitFor(() -> shown("艾币不足") == 1);
    }

    @Test
    public void earnerSeesPointsAndStalledPointsEndCall() throws Exception {
        users(GIRL, MAN);
        AvActivity av = inCall(other, me);
        av.avSubView.endCharging();
        av.findViewById(R.id.image_head).performClick();
        Intent look = shadowOf(av).getNextStartedActivity();
        assertEquals(UserInfo_W_to_M_Activity.class.getName(), look.getComponent().getClassName());
        assertEquals(other.getUserId(), look.getLongExtra("tUserId", 0));
        assertTrue(look.getBooleanExtra("isAVing", false));
        final TextView points = popup(av).findViewById(R.id.text_balance);
        assertEquals("0积分", points.getText().toString());
        // Two charging posts by the payer give the earner 2 points on the next calculation.
        for (int i = 0; i < 2; i++) as(other, "video/charging", "consumedId=" + other.getUserId() + "&serveId=" + me.getUserId());
        av.avSubView.startCalculate();
        waitFor(() -> points.getText().toString().equals("2积分"));
        // A second calculation with no new charge leaves the call running; only the third
        // calculation in a row with no change ends it with the network toast.
        av.avSubView.startCalculate();
        Thread.sleep(300);
        idle();
        assertFalse(av.isFinishing());
        av.avSubView.startCalculate();
        waitFor(av::isFinishing);
        assertEquals("网络异常，视频已结束", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payerPopupRechargesReportsAndLooksFollowsChatsAndQuits() throws Exception {
        users(MAN, GIRL);
        AvActivity av = inCall(me, other);
        final int room = room();
        popup(av).findViewById(R.id.btn_recharge).performClick();
        assertEquals(RechargeActivity.class.getName(), next(av));
        popup(av).findViewById(R.id.btn_report).performClick();
        Intent report = shadowOf(av).getNextStartedActivity();
        assertEquals(other.getUserId(), report.getLongExtra("Tuid", 0));
        final AccusationActivity acc = Robolectric.buildActivity(AccusationActivity.class, report).setup().get();
        // Picks the second reason. The server records "report <me> <other> <reason text>", which
        // is checked below.
        RadioButton reason = (RadioButton) ((RadioGroup) acc.findViewById(R.id.radio_reason)).getChildAt(1);
        reason.setChecked(true);
        acc.findViewById(R.id.btn_submit).performClick();
        waitFor(acc::isFinishing);
        assertTrue(((List<?>) field(server, "records")).contains("report " + me.getUserId() + " " + other.getUserId() + " " + reason.getText()));
        av.findViewById(R.id.image_head).performClick();
        Intent look = shadowOf(av).getNextStartedActivity();
        assertEquals(UserInfo_M_to_W_Activity.class.getName(), look.getComponent().getClassName());
        assertEquals(other.getUserId(), look.getLongExtra("tUserId", 0));
        assertTrue(look.getBooleanExtra("isAVing", false));
        final TextView atten = av.findViewById(R.id.text_atten);
        assertEquals("+关注", atten.getText().toString());
        atten.performClick();
        waitFor(() -> atten.getText().toString().equals("已关注"));
        assertTrue(as(me, "user/attenList", "page=1").toString().contains("\"userId\":" + other.getUserId()));
        // The content field is passed through more, and each message becomes a line in
        // interactionView prefixed "对方: ".
        admin(SocketEnum.VIDEO_CHAT, room, other, ",\"content\":\"你好\"");
        admin(SocketEnum.VIDEO_GIFT, room, other, ",\"content\":\"送你一朵玫瑰\"");
        ViewGroup chat = av.interactionView;
        assertEquals("对方: 你好", ((TextView) chat.getChildAt(0)).getText().toString());
        assertEquals("对方: 送你一朵玫瑰", ((TextView) chat.getChildAt(1)).getText().toString());
        admin(SocketEnum.VIDEO_END, room, other, "");
        assertTrue(av.isFinishing());
        // The screen closes during admin's idle, but the server's end comes over HTTP, so its
        // state 3 is awaited.
        waitFor(() -> state(room) == 3);
    }

    @Test
    public void endingTellsServerFreesBothAndLeavesRoom() throws Exception {
        users(MAN, GIRL);
        final AvActivity av = inCall(me, other);
        final int room = room();
        // The end button only opens a confirmation dialog; the screen closes on its positive
        // button.
        popup(av).findViewById(R.id.btn_end_conversation).performClick();
        assertFalse(av.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_pos).performClick();
        assertTrue(av.isFinishing());
        assertFalse(F.APPLICATION.getIsInChannel());
        assertEquals(0, room());
        waitFor(() -> state(room) == 3);
        // After the end, the server's user records no longer point at a room.
        assertNull(field(store("users", me.getUserId()), "room"));
        assertNull(field(store("users", other.getUserId()), "room"));
    }

    /** Rates the call through the evaluation screen of that intent; the anchor's star level after it. */
    double rate(Intent in, int stars, String info) throws Exception {
        final EvaluateActivity e = Robolectric.buildActivity(EvaluateActivity.class, in).setup().get();
        assertEquals("安琪", text(e, R.id.text_nick));
        assertTrue(text(e, R.id.text_info).startsWith(info));
        ((RatingBar) e.findViewById(R.id.ratingBar)).setRating(stars);
        e.findViewById(R.id.btn_submit).performClick();
        waitFor(e::isFinishing);
        // Reads the anchor's starLevel back through user/info as me.
        return as(me, "user/info", "tUserId=" + other.getUserId()).getAsJsonObject("data").getAsJsonObject("user").get("starLevel").getAsDouble();
    }

    /** The call of that room began that many seconds earlier (the server's begin time). */
    static void backdateBegin(int room, int seconds) throws Exception {
        Object r = store("rooms", room);
        Field begin = r.getClass().getDeclaredField("begin");
        begin.setAccessible(true);
        // Moving begin earlier makes the server count a longer call; 1000L keeps the millisecond
        // product in long arithmetic.
        begin.setLong(r, begin.getLong(r) - seconds * 1000L);
    }

    @Test
    public void evaluationAfterCallSetsMeanOfLastFiveLongCalls() throws Exception {
        users(MAN, "13800000002");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        AvActivity av = inCall(me, other);
        final int room = room();
        // 180 s gives the 3-minute duration checked in the first rating.
        backdateBegin(room, 180);
        av.endVideo(false);
        waitFor(() -> state(room) == 3);
        // The video/end data is passed as a JSON string: toJson on a String quotes and escapes it.
        admin(SocketEnum.NEED_EVALUATE, room, null, ",\"content\":" + new Gson().toJson(as(me, "video/end", "roomNum=" + room).get("data").toString()));
        // Advancing the clock 1 s lets delayed main-looper tasks start the evaluation screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Intent e;
        while (!(e = shadowOf(main).getNextStartedActivity()).getComponent().getClassName().equals(EvaluateActivity.class.getName())) ;
        assertEquals(1.0, rate(e, 1, "通话时长 3分"), 0);
        for (int i = 0; i < 6; i++) {
            int r = begun(me, other);
            if (i > 0) backdateBegin(r, 121);
            e = new Intent().putExtra("EndVideoResult", new Gson().fromJson(as(me, "video/end", "roomNum=" + r).get("data"), EndVideoResult.class));
            // The first rating 1 stands, and a 5 for an unbackdated 0-minute call leaves it at 1.
            // The 121-s calls then average with it: i=1 gives (1+5)/2=3, i=4 gives 21/5=4.2. At
            // i=5 the 1 drops out, since the last five counted calls all rated 5.
            assertEquals(i == 0 ? 1 : i < 5 ? (1 + 5.0 * i) / (i + 1) : 5, rate(e, 5, i > 0 ? "通话时长 2分" : "通话时长 0分"), 1e-9);
        }
    }
}
