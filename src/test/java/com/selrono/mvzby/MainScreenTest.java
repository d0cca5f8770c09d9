/*
 * Tests MainActivity and MainGirlActivity against the StubServer. main signs a phone in,
 * optionally grants camera and audio permissions, builds MainActivity and waits until the hot list
 * has rows and a logout advert has arrived. Tests change the server by reflection on newUser,
 * showMan, show, version, logoutAd and exposures, or by posts. They then feed IM messages and push
 * broadcasts and read the activity's private views by field name. later moves Robolectric's main
 * looper clock, which plays out timed marquee notices.
 */
package com.selrono.mvzby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.selrono.mvzby.IM.IMHelper;
import com.selrono.mvzby.dao.UserDao;
import com.selrono.mvzby.enums.AuthStateEnum;
import com.selrono.mvzby.model.user.UserModel;
import com.selrono.mvzby.advert.util.AdvertUtil;
import com.selrono.mvzby.ui.activity.*;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import stub.server.StubServer;

@SuppressWarnings("unchecked")
public class MainScreenTest extends AppTest {
    /** A user added on the server stand-in, as its admin would. */
    private static void user(long id, String phone, int sex, int auth) throws Exception {
        // newUser takes id, phone, password, nick and sex. The password 123456 matches login's,
        // and the nick is "u" plus the id.
        Method m = StubServer.class.getDeclaredMethod("newUser", long.class, String.class, String.class, String.class, int.class);
        m.setAccessible(true);
        m.invoke(server, id, phone, "123456", "u" + id, sex);
        serverUser(id).put("auth", auth);
    }

    private static ActivityController<MainActivity> main(String phone, boolean grant) throws Exception {
        signIn(phone);
        // Granting before the build keeps MainActivity from asking for permissions;
        // missingPermissionsAskAndRefusalClosesMain passes false.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        MainActivity.isStart = false;
        // Cleared again here because some tests call main twice, and the wait below must see an
        // advert fetched for this activity.
        AdvertUtil.getInstance().setLogoutAD(null);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ListView l = list(c.get(), "mainHotListView");
        // Waits for more than one row because the tests read users from position 1 on.
        waitFor(() -> l.getCount() > 1 && AdvertUtil.getInstance().getLogoutAD() != null);
        return c;
    }

    private static ListView list(MainActivity a, String page) throws Exception {
        return ((View) field(a, page)).findViewById(R.id.list_main);
    }

    private static UserModel item(ListView l, int i) throws Exception {
        // List rows wrap their UserModel in a field named user.
        return (UserModel) field(l.getItemAtPosition(i), "user");
    }

    private static String texts(View v) {
        String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        // Depth-first walk that appends each TextView's text followed by '|'.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    private static String dialogs() {
        String s = "";
        // Only dialogs still showing contribute their texts.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) s += d.isShowing() ? texts(d.getWindow().getDecorView()) : "";
        return s;
    }

    private static String title(MainActivity a) {
        return ((TextView) a.findViewById(R.id.btn_text)).getText().toString();
    }

    /** Opens the title popup and checks that only the entry id is coloured. */
    private static View popup(MainActivity a, int id) throws Exception {
        click(a.findViewById(R.id.btn_text));
        View v = (View) field(a, "popupView");
        for (int i : new int[]{R.id.main_hot_girls, R.id.main_hot_boys, R.id.main_hot_atten})
            assertEquals(i == id ? a.getResources().getColor(R.color.theme_n) : 0xff333333, ((TextView) v.findViewById(i)).getCurrentTextColor());
        return v;
    }

    private static void im(TIMConversationType type, String peer, String text) {
        TIMManager.getInstance().receiveMessage(type, peer,
                IMHelper.getInstance().buildCustomMessage(chatJson(text)));
        idle();
    }

    private static void push(long id, String msg, long ms) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
                .putExtra("content", "{\"msg\":\"" + msg + "\",\"displayTime\":" + ms + ",\"serveUserId\":" + id + "}"));
        idle();
    }

    private static void later(long ms) {
        // Unlike idle, this moves the looper clock forward by ms and runs the delayed tasks that
        // come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The state (0 free, 1 busy, 2 offline) the server lists an anchor in. */
    private static int state(long id) throws Exception {
        // Lists page 1 of sex-2 users as user 10004 with a fresh token; returns -1 if id is not on
        // that page.
        String form = "userId=10004&token=" + login(MAN).getToken() + "&sex=2&page=1";
        for (JsonElement e : post("user/hotList", form).getAsJsonObject("data").getAsJsonArray("list"))
            if (e.getAsJsonObject().getAsJsonObject("user").get("userId").getAsLong() == id) return e.getAsJsonObject().get("state").getAsInt();
        return -1;
    }

    @Test
    public void hotAnchorsRefreshLoadMoreAndOpenProfile() throws Exception {
        MainActivity a = main(MAN, true).get();
        assertEquals("热门女神", title(a));
        ListView l = list(a, "mainHotListView");
        assertEquals(4, l.getCount());
        for (int i = 1; i < 4; i++) assertEquals(2, item(l, i).getSex());
        // With eight more sex-2 users with auth 20, refresh takes the list from 4 rows to 11, and
        // load more adds the last one, making 12.
        for (long id = 30001; id <= 30008; id++) user(id, "p" + id, 2, 20);
        BGARefreshLayout r = ((View) field(a, "mainHotListView")).findViewById(R.id.refresh_layout);
        r.beginRefreshing();
        waitFor(() -> l.getCount() == 11);
        r.beginLoadingMore();
        waitFor(() -> l.getCount() == 12);
        // Clicking position 1 opens the female profile screen with that row's user id.
        l.performItemClick(null, 1, 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(UserInfo_M_to_W_Activity.class.getName(), i.getComponent().getClassName());
        assertEquals(item(l, 1).getUserId(), i.getLongExtra("tUserId", 0));
    }

    @Test
    public void titlePopupSwitchesListsAndColoursTheChoice() throws Exception {
        user(20002, "p20002", 1, 0);
        MainActivity a = main(MAN, true).get();
        // Following 10002 is what makes the follow list show exactly that one user below.
        post("user/atten", "userId=10004&token=" + F.user.getToken() + "&tUserId=10002&follow=true");
        ListView l = list(a, "mainHotListView");
        ViewPager pager = a.findViewById(R.id.viewpager_main);
        click(popup(a, R.id.main_hot_girls).findViewById(R.id.main_hot_boys));
        waitFor(() -> l.getCount() > 1 && item(l, 1).getSex() == 1);
        assertEquals("热门男神", title(a));
        Field show = StubServer.class.getDeclaredField("showMan");
        show.setAccessible(true);
        // With showMan false on the server, choosing the boys entry moves the pager to page 2
        // instead of reloading the list.
        show.set(server, false);
        click(popup(a, R.id.main_hot_boys).findViewById(R.id.main_hot_boys));
        waitFor(() -> pager.getCurrentItem() == 2);
        show.set(server, true);
        click(popup(a, R.id.main_hot_boys).findViewById(R.id.main_hot_atten));
        ListView att = list(a, "mainAttenListView");
        waitFor(() -> att.getCount() == 1);
        assertEquals(10002, item(att, 0).getUserId());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("关注", title(a));
        popup(a, R.id.main_hot_atten);
        Field on = StubServer.class.getDeclaredField("show");
        on.setAccessible(true);
        // With show false, a new main screen hides both the auth button and the tip layout.
        on.set(server, false);
        MainActivity b = main(MAN, true).get();
        for (int id : new int[]{R.id.btn_auth, R.id.layout_main_tip}) assertEquals(View.GONE, b.findViewById(id).getVisibility());
    }

    @Test
    public void newMessageCountsC2cUnread() throws Exception {
        MainActivity a = main(MAN, true).get();
        TextView n = a.findViewById(R.id.text_msg_num);
        // A group message leaves the badge hidden; one C2C message each from 10001 and 10002
        // counts 2.
        im(TIMConversationType.Group, "g1", "大家好");
        im(TIMConversationType.C2C, "10001", "你好");
        waitFor(() -> n.getVisibility() == View.VISIBLE);
        assertEquals("1", n.getText().toString());
        im(TIMConversationType.C2C, "10002", "在吗");
        waitFor(() -> n.getText().toString().equals("2"));
    }

    @Test
    public void pushNoticesRunInTheMarqueeOneAfterAnother() throws Exception {
        push(10001, "甲", 1000);
        push(10002, "乙", 2000);
        push(10003, "丙", 3000);
        MainActivity a = main(MAN, true).get();
        TextView t = a.findViewById(R.id.text_marquee);
        assertEquals(View.GONE, t.getVisibility());
        // Notices pushed before the screen existed are not shown until this push; the marquee then
        // shows 乙, 丙 after 乙's 2000 ms, and 丁 after 丙's 3000 ms. It hides after 丁's 4000 ms.
        push(10005, "丁", 4000);
        assertEquals("乙", t.getText().toString());
        assertEquals(View.VISIBLE, t.getVisibility());
        later(2000);
        assertEquals("丙", t.getText().toString());
        assertEquals(View.VISIBLE, t.getVisibility());
        // Clicking the marquee opens the profile of the notice's serveUserId, 10003 for 丙.
        click(t);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(UserInfo_M_to_W_Activity.class.getName(), i.getComponent().getClassName());
        assertEquals(10003, i.getLongExtra("tUserId", 0));
        later(3000);
        assertEquals("丁", t.getText().toString());
        later(4000);
        assertEquals(View.GONE, t.getVisibility());
    }

    @Test
    public void authButtonBindsPhoneAppliesAndAuditPassOpensAnchorScreen() throws Exception {
        user(20001, "", 1, 0);
        ActivityController<MainActivity> c = main("", true);
        MainActivity a = c.get();
        View btn = a.findViewById(R.id.btn_auth);
        click(btn);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(PhoneBindActivity.class.getName(), i.getComponent().getClassName());
        PhoneBindActivity b = Robolectric.buildActivity(PhoneBindActivity.class, i).setup().get();
        ((EditText) b.findViewById(R.id.edit_phone)).setText("13800000009");
        click(b.findViewById(R.id.btn_get_code));
        // codeFor reads the code the server issued for that phone once the request has arrived.
        waitFor(() -> server.codeFor("13800000009") != null);
        ((EditText) b.findViewById(R.id.edit_code)).setText(server.codeFor("13800000009"));
        click(b.findViewById(R.id.btn_bind));
        waitFor(b::isFinishing);
        i = shadowOf(b).getNextStartedActivity();
        assertEquals(UserInfoEditActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra("isAuth", false));

        // After binding, a second click applies for auth: the stored user turns AUTHING and the
        // button switches to the audit background; a third click only shows a toast.
        click(btn);
        waitFor(() -> UserDao.getInstance(a).getUser().getAuth() == AuthStateEnum.AUTHING.getType());
        assertEquals(R.drawable.btn_main_audit_selector, shadowOf(btn.getBackground()).getCreatedFromResId());
        click(btn);
        assertEquals("正在审核中...", ShadowToast.getTextOfLatestToast());

        // The audit-pass message from peer "10" does not close the screen at once; on the next
        // resume it opens MainGirlActivity and finishes.
        im(TIMConversationType.C2C, "10", "恭喜你通过了审核");
        assertFalse(a.isFinishing());
        c.pause().resume();
        assertEquals(MainGirlActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void closedTipStaysClosedAndHeaderAndMoreOpenScreens() throws Exception {
        MainActivity a = main(MAN, true).get();
        View tip = a.findViewById(R.id.layout_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        click(tip);
        assertEquals(View.GONE, tip.getVisibility());
        click(a.findViewById(R.id.image_userhead));
        assertEquals(UserInfo_Man_Activity.class.getName(), next(a));
        click(a.findViewById(R.id.more));
        assertEquals(MessageActivity.class.getName(), next(a));
        // A new main screen keeps the tip closed that was closed in the first one.
        assertEquals(View.GONE, main(MAN, true).get().findViewById(R.id.layout_tip).getVisibility());
    }

    @Test
    public void clipboardCouponAndNewerVersionShowDialogs() throws Exception {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // A clipboard link to advert/coupon with code NEW10 leads to the coupon dialog alongside
        // the new-version dialog.
        cm.setPrimaryClip(ClipData.newPlainText("", url + "advert/coupon?c=NEW10"));
        main(MAN, true);
        waitFor(() -> dialogs().contains("新人优惠券: 首充加送10%") && dialogs().contains("发现新版本 1.0.7"));
        ShadowDialog.reset();
        cm.setPrimaryClip(ClipData.newPlainText("", "advert"));
        ((Map<String, Object>) field(server, "version")).put("versionCode", 7);
        main(MAN, true);
        assertEquals("", dialogs());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsExitAdvertElseAsksTwiceWithinTwoSeconds() throws Exception {
        MainActivity a = main(MAN, true).get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(dialogs().contains("留下"));
        // Showing the exit advert makes the server count one exposure for advert 1.
        waitFor(() -> Integer.valueOf(1).equals(((Map<?, ?>) field(server, "exposures")).get(1L)));
        assertFalse(a.isFinishing());
        ((List<?>) field(server, "logoutAd")).clear();
        a = main(MAN, true).get();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出！", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void missingPermissionsAskAndRefusalClosesMain() throws Exception {
        MainActivity a = main(MAN, false).get();
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PermissionsActivity.class.getName(), i.getComponent().getClassName());
        // Result code 0 from the permissions screen keeps the main screen; code 1 closes it.
        shadowOf(a).receiveResult(i, 0, null);
        assertFalse(a.isFinishing());
        shadowOf(a).receiveResult(i, 1, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void anchorScreenSignsInWaitsForCallsAndOpensHerScreens() throws Exception {
        UserModel me = signIn("13800000003");
        // Posting state 1 makes the hot list show 10003 busy; opening MainGirlActivity, once IM is
        // logged in, returns it to 0.
        post("user/sendMedia", "userId=10003&token=" + me.getToken() + "&state=1");
        assertEquals(1, state(10003));
        MainGirlActivity g = Robolectric.setupActivity(MainGirlActivity.class);
        waitFor(() -> IMHelper.isLoggedIn && state(10003) == 0);
        click(g.findViewById(R.id.image_head));
        assertEquals(UserInfo_Woman_Activity.class.getName(), next(g));
        click(g.findViewById(R.id.btn_info));
        assertEquals(UserInfo_Woman_Activity.class.getName(), next(g));
        click(g.findViewById(R.id.btn_message));
        assertEquals(MessageActivity.class.getName(), next(g));
        F.PROXY_SERVER_URL = "http://127.0.0.1:1/";
        Robolectric.setupActivity(MainGirlActivity.class);
        waitFor(() -> dialogs().contains("网络问题！系统自动登录失败"));
    }
}
