/*
 * Runs Robolectric tests of the account flows against the server from AppTest. They cover
 * registration with a code countdown, field checks in a fixed order, password login, and
 * auto-login with IM sign-in, freeze check and heartbeat. They also cover retry after a failed
 * auto-login, IM disconnect dialogs, forced offline and expired signature, and settings. Each test
 * drives screens through helpers such as type, check and click, waits with waitFor for
 * asynchronous results, then reads toasts, showing dialogs and started intents.
 */
package com.selrono.mvzby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selrono.mvzby.IM.IMHelper;
import com.selrono.mvzby.advert.util.AdvertUtil;
import com.selrono.mvzby.dao.UserDao;
import com.selrono.mvzby.model.user.UserModel;
import com.selrono.mvzby.ui.activity.LoginActivity;
import com.selrono.mvzby.ui.activity.MainActivity;
import com.selrono.mvzby.ui.activity.MainGirlActivity;
import com.selrono.mvzby.ui.activity.RegisterActivity;
import com.selrono.mvzby.ui.activity.RegisterInfoActivity;
import com.selrono.mvzby.ui.activity.SettingActivity;
import com.selrono.mvzby.ui.activity.WebViewActivity;
import com.tencent.TIMConnListener;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/** Register, login, auto-login and IM login, account broadcasts, settings, heartbeat. */
public class AccountTest extends AppTest {
    /**
     * PHONE is a 1 followed by 10 digits, so it passes the mobile number check; AUTO_LOGIN_FAILED
     * is the text searched for among showing dialogs.
     */
    static final String PHONE = "13912345678", AUTO_LOGIN_FAILED = "自动登录失败";

    @Test
    public void registerCountsDownAndSignsInNewUser() throws Exception {
        RegisterActivity reg = Robolectric.setupActivity(RegisterActivity.class);
        TextView btn = reg.findViewById(R.id.btn_get_code);
        type(reg, R.id.edit_phone, PHONE);
        click(reg, R.id.btn_get_code);
        // After the tap the button shows 59 seconds left and is disabled, then 58 after the next
        // tick.
        waitFor(() -> btn.getText().toString().equals("59秒再获取") && !btn.isEnabled());
        waitFor(() -> btn.getText().toString().equals("58秒再获取"));
        // Sets the private countdown to 1 by reflection so the reset comes on the next tick
        // instead of a minute later; renaming the field breaks this test.
        Field left = RegisterActivity.class.getDeclaredField("mResendTime");
        left.setAccessible(true);
        left.set(reg, 1);
        // When the countdown ends, the original label returns and the button is enabled again.
        waitFor(() -> btn.getText().toString().equals("获取验证码") && btn.isEnabled());

        // Uses the code the server issued for this phone, so registration can succeed.
        type(reg, R.id.edit_code, server.codeFor(PHONE));
        type(reg, R.id.edit_password, "abc123");
        check(reg, R.id.check_protocol, true);
        click(reg, R.id.btn_register);
        waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
        // Robolectric records started activities without launching them, so the info screen is
        // built from the recorded intent.
        Activity info = Robolectric.buildActivity(RegisterInfoActivity.class, shadowOf(reg).getNextStartedActivity()).setup().get();
        type(info, R.id.edit_nick, "新人");
        check(info, R.id.radio_man, true);
        click(info, R.id.btn_done);
        waitFor(() -> F.user != null);
        assertEquals(MainActivity.class.getName(), next(info));
        UserModel me = UserDao.getInstance(info).getUser();
        // One concatenated comparison checks phone, nickname, sex 1 for the man radio, and that
        // the stored user id equals the signed-in one.
        assertEquals(PHONE + "新人1" + me.getUserId(), me.getPhone() + me.getNick() + me.getSex() + F.user.getUserId());
        // Logs in straight to the server with the new password to confirm the account exists; the
        // test expects code 0.
        assertEquals(0, post("user/login", "phone=" + PHONE + "&password=abc123").get("code").getAsInt());
    }

    @Test
    public void registerChecksInOrderAndShowsProtocol() throws Exception {
        // Each click below passes the earlier checks, so each toast shows which check comes next
        // in order.
        RegisterActivity reg = Robolectric.setupActivity(RegisterActivity.class);
        click(reg, R.id.btn_get_code);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // 23800000000 starts with 2, so it fails the 1-plus-10-digits rule.
        type(reg, R.id.edit_phone, "23800000000");
        click(reg, R.id.btn_get_code);
        assertEquals("输入的号码不符合手机号码规则", ShadowToast.getTextOfLatestToast());
        // Register repeats the phone check with its own message before checking the code.
        click(reg, R.id.btn_register);
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        // MAN is already registered, so the server rejects the code request asynchronously.
        type(reg, R.id.edit_phone, MAN);
        click(reg, R.id.btn_get_code);
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        click(reg, R.id.btn_register);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.edit_code, "1");
        click(reg, R.id.btn_register);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // Five characters is below the 6 to 12 range.
        type(reg, R.id.edit_password, "12345");
        click(reg, R.id.btn_register);
        assertEquals("请设置6-12位的密码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.edit_password, "123456");
        click(reg, R.id.btn_register);
        assertEquals("请阅读并勾选用户服务协议哦~", ShadowToast.getTextOfLatestToast());
        check(reg, R.id.check_protocol, true);
        // A fresh valid number with code 1, which the server rejects, so no screen opens.
        type(reg, R.id.edit_phone, "13911112222");
        click(reg, R.id.btn_register);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(next(reg));

        TextView protocol = reg.findViewById(R.id.text_protocol);
        Spanned text = (Spanned) protocol.getText();
        // Taps the first clickable span in the protocol text, as a user tapping the link would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(protocol);
        // The intent is kept so the web screen can be built from it.
        Intent web = shadowOf(reg).peekNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next(reg));
        Activity w = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("用户协议", ((TextView) w.findViewById(R.id.title_name)).getText().toString());
        assertTrue(shadowOf((WebView) w.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("/user_protocol.html"));
    }

    @Test
    public void loginChecksPasswordAndOpensAnchorScreen() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // GIRL's account with the wrong password must leave F.user unset; with the right one it
        // opens MainGirlActivity.
        type(login, R.id.edit_phone, GIRL);
        type(login, R.id.edit_password, "654321");
        click(login, R.id.btn_login);
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(F.user);
        type(login, R.id.edit_password, "123456");
        click(login, R.id.btn_login);
        waitFor(() -> F.user != null);
        assertEquals(MainGirlActivity.class.getName(), next(login));
        assertEquals(GIRL, UserDao.getInstance(login).getUser().getPhone());
    }

    @Test
    public void autoLoginSignsInToImChecksFreezeAndBeats() throws Exception {
        // The first token is kept so the test can later check that auto-login replaced it.
        String token = signIn(MAN).getToken();
        TIMManager tim = TIMManager.getInstance();
        IMHelper.getInstance().login(Robolectric.setupActivity(SettingActivity.class), F.user.getImId(), F.user.getSig());
        idle();
        // Marks IM as logged out so the wait below passes only after MainActivity signs in again.
        IMHelper.isLoggedIn = false;
        // Marks every conversation read so the badge counts only the single message received next.
        for (long i = 0; i < tim.getConversationCount(); i++) tim.getConversationByIndex(i).setReadMessage();
        tim.receiveMessage(TIMConversationType.C2C, "10001", new TIMMessage());
        idle();
        // The server-side user record, read later for its seen time.
        Object u = ((Map<?, ?>) field(server, "users")).get(F.user.getUserId());
        // Freezes the account on the server so startup should show a dialog mentioning 冻结.
        serverUser(F.user.getUserId()).put("freeze", true);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        TextView num = c.get().findViewById(R.id.text_msg_num);
        waitFor(() -> IMHelper.isLoggedIn && num.getText().toString().equals("1"));
        assertNotEquals(token, F.user.getToken());
        assertTrue(showing(null).isEmpty());
        assertFalse(showing("冻结").isEmpty());
        // seen is compared after pause and resume to show that a new heartbeat reached the server.
        long seen = (Long) field(u, "seen");
        c.pause().resume();
        waitFor(() -> (Long) field(u, "seen") > seen);
        c.pause().stop().destroy();
        // Destroying the main screen must stop the heartbeat.
        assertFalse(AiAiApplication.getInstance().isHeartBeating());
    }

    @Test
    public void autoLoginFailureOffersRetry() throws Exception {
        signIn(MAN);
        // Points requests at an unreachable address so auto-login fails.
        F.PROXY_SERVER_URL = "http://127.0.0.1:1/";
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> showing(AUTO_LOGIN_FAILED).size() == 1);
        // An IM login with an empty signature also fails, which adds a second failure dialog.
        IMHelper.getInstance().login(main, F.user.getImId(), "");
        waitFor(() -> showing(AUTO_LOGIN_FAILED).size() == 2);
        // Restores the real address before retrying, so the retry can succeed.
        F.PROXY_SERVER_URL = url;
        assertNull(field(AiAiApplication.getInstance(), "presenter"));
        // Pressing the positive button on each dialog retries; afterwards IM is logged in, a
        // presenter exists and no failure dialog remains.
        for (Dialog d : showing(AUTO_LOGIN_FAILED)) d.findViewById(R.id.dlg_pos).performClick();
        waitFor(() -> IMHelper.isLoggedIn);
        assertNotNull(field(AiAiApplication.getInstance(), "presenter"));
        assertTrue(showing(AUTO_LOGIN_FAILED).isEmpty());
    }

    @Test
    public void connectionDialogReconnectsOrLogsIn() throws Exception {
        signIn(MAN);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> IMHelper.isLoggedIn);
        TIMConnListener conn = (TIMConnListener) field(TIMManager.getInstance(), "connListener");
        // Simulates an IM disconnect with code 6208; the dialog shows both the code and the
        // message.
        conn.onDisconnected(6208, "网络断开");
        idle();
        // The positive button re-logs in, which the test observes as a new token.
        showing("IM连接错误码: 6208\n错误信息: 网络断开").get(0).findViewById(R.id.dlg_pos).performClick();
        String token = F.user.getToken();
        waitFor(() -> !F.user.getToken().equals(token));
        // A second disconnect shows exactly one dialog, and reconnecting removes it.
        conn.onDisconnected(6208, "");
        idle();
        assertEquals(1, showing("6208").size());
        conn.onConnected();
        idle();
        assertTrue(showing("6208").isEmpty());
        conn.onDisconnected(6208, "");
        idle();
        // The negative button on a third disconnect goes to login and removes the stored user.
        showing("6208").get(0).findViewById(R.id.dlg_neg).performClick();
        idle();
        assertTrue(opened(main, LoginActivity.class));
        assertNull(UserDao.getInstance(main).getUser());
    }

    @Test
    public void forcedOfflineAndExpiredSigLandOnLogin() throws Exception {
        signIn(MAN);
        SettingActivity s = Robolectric.setupActivity(SettingActivity.class);
        // Forced offline shows its toast, then opens login with the stored user removed.
        TIMManager.getInstance().forceOffline();
        idle();
        assertEquals("你的帐号在其他地方登录,如非被人操作,请及时修改密码并重新登录!", ShadowToast.getTextOfLatestToast());
        assertTrue(opened(s, LoginActivity.class));
        assertNull(UserDao.getInstance(s).getUser());
        // Signs in again so the expired-signature path starts from a logged-in state.
        signIn(MAN);
        s = Robolectric.setupActivity(SettingActivity.class);
        TIMManager.getInstance().userSigExpired();
        idle();
        assertEquals("你的帐号token过期,需重新登陆!", ShadowToast.getTextOfLatestToast());
        assertTrue(opened(s, LoginActivity.class));
        assertNull(UserDao.getInstance(s).getUser());
    }

    @Test
    public void settingsRuleNewMessageVibrationAndLogOut() throws Exception {
        signIn(MAN);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> AdvertUtil.getInstance().getLogoutAD() != null);
        SettingActivity s = Robolectric.setupActivity(SettingActivity.class);
        check(s, R.id.switch_vibrate, false);
        // A freshly built settings screen reads the switch back as off, so the choice was stored.
        assertFalse(((CompoundButton) Robolectric.setupActivity(SettingActivity.class).findViewById(R.id.switch_vibrate)).isChecked());
        Vibrator v = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        TIMManager.getInstance().receiveMessage(TIMConversationType.C2C, "10001", new TIMMessage());
        idle();
        // With vibration off a new message doesn't vibrate; after switching it on, the next
        // message vibrates for 200 ms.
        assertEquals(0, shadowOf(v).getMilliseconds());
        check(s, R.id.switch_vibrate, true);
        TIMManager.getInstance().receiveMessage(TIMConversationType.C2C, "10001", new TIMMessage());
        idle();
        assertEquals(200, shadowOf(v).getMilliseconds());
        click(s, R.id.btn_logout);
        assertTrue(opened(s, LoginActivity.class));
        assertNull(UserDao.getInstance(s).getUser());
    }

    /**
     * Sets the text directly, with no key events.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void check(Activity a, int id, boolean on) {
        ((CompoundButton) a.findViewById(id)).setChecked(on);
    }

    /**
     * Takes started intents one by one until one targets c, and returns false when none are left;
     * every intent checked is consumed, matching or not.
     */
    static boolean opened(Activity a, Class<?> c) {
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
            if (i.getComponent().getClassName().equals(c.getName())) return true;
        return false;
    }
}
