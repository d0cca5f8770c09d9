/*
 * Starts a fresh StubServer before each test, on the port of the last http URL in the app's
 * config.xml, and stops it after. It also resets the app's static state: adverts, IM observers and
 * the IM conversation list, the signed-in users, BaseActivity's activity list and several flags.
 * The static helpers let a test act as another client of that server over HTTP (post, login,
 * signIn) and inject IM messages from the peer "admin". They also run the main looper until a
 * condition holds and read views, dialogs and started activities. Nothing in resetStatics touches
 * the server, so the order of the two @Before methods does not matter.
 */
package com.selrono.mvzby;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selrono.mvzby.IM.IMHelper;
import com.selrono.mvzby.IM.listener.MCTIMMessageListener;
import com.selrono.mvzby.advert.util.AdvertUtil;
import com.selrono.mvzby.dao.UserDao;
import com.selrono.mvzby.enums.ChatEnum;
import com.selrono.mvzby.enums.SocketEnum;
import com.selrono.mvzby.model.user.UserModel;
import com.selrono.mvzby.ui.activity.BaseActivity;
import com.selrono.mvzby.ui.activity.MainActivity;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import stub.server.StubServer;

/** Test base: a fresh server stand-in and app state per test (statics, IM store, adverts), and shared helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Phones that login sends as the phone form field, always with the password 123456.
     */
    public static final String MAN = "13800000004", GIRL = "13800000001";
    /**
     * Static so the static helpers reach the running test's server; each startServer replaces it.
     */
    protected static StubServer server;
    /** The app's setting aiai_url: the server stand-in's address on this machine. */
    public static String url;

    @Before
    public void startServer() throws Exception {
        String config = new String(Files.readAllBytes(Paths.get("src/main/res/values/config.xml")), "UTF-8");
        url = config.replaceAll("(?s).*>(http[^<]*)<.*", "$1");
        server = StubServer.start(new URL(url).getPort());
    }

    @After
    public void stopServer() {
        // Runs after every test, freeing the port for the next test's startServer.
        server.stop();
    }

    @Before
    public void resetStatics() throws Exception {
        // AdvertUtil is cleared so that MainScreenTest.main, which waits for getLogoutAD() !=
        // null, only sees an advert fetched in the current test.
        AdvertUtil.getInstance().setLogoutAD(null);
        AdvertUtil.getInstance().setFilterListAD(null);
        // Drops the observers that activities of earlier tests registered, so injected IM messages
        // reach only this test's screens.
        MCTIMMessageListener.getInstance().deleteObservers();
        F.ISSHOW = true;
        MainActivity.isShowMan = false;
        set(UserDao.class, "instance", null);
        ((List<?>) get(BaseActivity.class, "activities")).clear();
        IMHelper.isLoggedIn = false;
        MainActivity.isStart = false;
        F.user = F.user_serve = F.user_consumed = null;
        F.msgs.clear();
        set(DebouncingOnClickListener.class, "enabled", true);
        // The private conversations list of TIMManager is emptied so that unread counts start from
        // zero.
        Field store = TIMManager.class.getDeclaredField("conversations");
        store.setAccessible(true);
        ((List<?>) store.get(TIMManager.getInstance())).clear();
    }

    /** A field of that object, private or not. */
    static Object field(Object o, String name) throws Exception {
        // getDeclaredField searches only o's own class, not its superclasses; a field declared
        // higher up throws NoSuchFieldException.
        Field x = o.getClass().getDeclaredField(name);
        x.setAccessible(true);
        return x.get(o);
    }

    /** The server stand-in's record of that user. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> serverUser(long id) throws Exception {
        // The server's users map is keyed by the boxed Long id. The returned fields map is live,
        // so a put such as aiCoin changes the server's record directly.
        return (Map<String, Object>) field(((Map<?, ?>) field(server, "users")).get(id), "fields");
    }

    static Object get(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** A form POST to the server stand-in, as another phone would send it. */
    public static JsonObject post(String path, String form) throws Exception {
        // setDoOutput(true) with no explicit method makes HttpURLConnection send a POST; the form
        // is the raw body. getInputStream throws on an HTTP error status.
        HttpURLConnection c = (HttpURLConnection) new URL(url + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        InputStream in = c.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) out.write(b);
        return new Gson().fromJson(out.toString("UTF-8"), JsonObject.class);
    }

    public static UserModel login(String phone) throws Exception {
        // Returns the data member of the reply mapped onto UserModel; the user's token and id come
        // from there.
        return new Gson().fromJson(post("user/login", "phone=" + phone + "&password=123456").get("data"), UserModel.class);
    }

    /** Stores the user of that phone as the signed-in one, as LoginActivity does. */
    public static UserModel signIn(String phone) throws Exception {
        UserModel user = login(phone);
        user.setIsMe(true);
        // setIsMe is applied before saving, and whatever saveOrUpdateUser returns becomes F.user.
        return F.user = UserDao.getInstance(F.APPLICATION).saveOrUpdateUser(user);
    }

    public static void idle() {
        // Runs every task due now on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers come on OkHttp's threads), 10 s at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds of idle, check and a 50 ms sleep, so a reply handed to the main looper
        // by another thread is seen on the next round. An exception thrown by the condition ends
        // the wait at once.
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.call()) return;
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /** A message of the server's IM account "admin": socketType, room, user and the JSON fields in more. */
    static void admin(SocketEnum type, int room, UserModel user, String more) {
        // more must start with a comma. For example, admin(REPLY, 5, null, ",\"content\":\"x\"")
        // builds {"socketType":<type>,"roomNum":5,"content":"x"}, which is then sent as the text
        // of a chat message.
        String content = "{\"socketType\":" + type.getType() + ",\"roomNum\":" + room
                + (user == null ? "" : ",\"user\":" + new Gson().toJson(user)) + more + "}";
        TIMManager.getInstance().receiveMessage(TIMConversationType.C2C, "admin", IMHelper.getInstance().buildCustomMessage(chatJson(content)));
        idle();
    }

    /** The JSON of a text chat message with that content. */
    static String chatJson(String content) {
        // Builds {"body":{"contentType":<TEXT type>,"content":<content>}}, the body that admin and
        // MainScreenTest.im wrap into an IM custom message.
        JsonObject body = new JsonObject(), o = new JsonObject();
        body.addProperty("contentType", ChatEnum.TEXT.getType());
        body.addProperty("content", content);
        o.add("body", body);
        return o.toString();
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The showing dialogs of the app whose message holds that text; null: the progress dialogs. */
    static List<Dialog> showing(String msg) {
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.dlg_msg);
            // Only dialogs still showing are kept. With msg null, the kept ones are those with no
            // dlg_msg view; otherwise the dlg_msg text must contain msg.
            if (d.isShowing() && (msg == null ? t == null : t != null && t.getText().toString().contains(msg))) out.add(d);
        }
        return out;
    }

    public static String next(Activity activity) {
        // Each call takes the next started intent off the shadow's queue, so repeated calls return
        // later intents and then null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
