/*
 * Robolectric tests for the profile screens: the man's and the woman's own profile, the edit
 * screen and its selection screen, the avatar flow, and the profile of another user. Tests sign in
 * through inherited helpers, change server-side user fields with serverUser() or post(), then
 * check text, visibility, dialogs, toasts, started activities and the stored values on the server
 * and in UserDao. Dialog widgets are reached with find(), which walks the view tree, and spin()
 * changes number wheels. The avatar flow chains three helpers: avatar() answers the gallery or
 * camera request with a 120x80 JPEG, photo() runs each PhotoActivity and feeds its result back,
 * and waitFace() polls until the new face agrees in F.user, on the server and in UserDao.
 */
package com.selrono.mvzby;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import com.google.gson.Gson;
import com.selrono.mvzby.IM.IMHelper;
import com.selrono.mvzby.advert.model.AdvertDo;
import com.selrono.mvzby.advert.util.AdvertUtil;
import com.selrono.mvzby.dao.UserDao;
import com.selrono.mvzby.model.StarCoinModel;
import com.selrono.mvzby.ui.activity.*;
import com.selrono.mvzby.util.PhotoUtils;
import com.selrono.mvzby.util.PropertiesUtil;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.lang.reflect.*;
import java.util.*;

public class ProfileTest extends AppTest {
    @Before
    public void imReady() {
        // The static flag is set before every test, since no test here logs the IM in itself.
        IMHelper.isLoggedIn = true;
    }

    @Test
    public void manScreenShowsServerDataAdvertsAndLinks() throws Exception {
        // birth lies 30 × 366 days back (948,672,000,000 ms; 30L keeps the product from
        // overflowing int), which is past the 30th birthday whatever the leap years, so the screen
        // shows age "30".
        post("user/update", "userId=10004&token=" + signIn(MAN).getToken() + "&height=170&weight=60&hobbiesStr=游泳&birth="
                + (System.currentTimeMillis() - 30L * 366 * 86400000));
        // Three adverts, 7, 8 and 9, are offered, but the screen shows two, and only 7 and 8 are
        // counted in the server's exposures map.
        AdvertUtil.getInstance().setFilterListAD(Arrays.asList(new Gson().fromJson("[{id:7},{id:8},{id:9}]", AdvertDo[].class)));
        UserInfo_Man_Activity a = Robolectric.setupActivity(UserInfo_Man_Activity.class);
        // Waits for both the profile data from the server and the first advert exposure before
        // checking the rest.
        waitFor(() -> text(a, R.id.text_user_height).equals("170cm") && ads().containsKey(7L));
        assertEquals("ID 10004", text(a, R.id.text_user_id));
        assertEquals("60公斤", text(a, R.id.text_user_weight));
        assertEquals("游泳", text(a, R.id.text_user_hobby));
        assertEquals("300金币", text(a, R.id.text_balance));
        assertEquals("30", text(a, R.id.text_age));
        assertEquals(Color.rgb(0x4A, 0x9B, 0xF0), ((ColorDrawable) a.findViewById(R.id.layout_sex_color).getBackground()).getColor());
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.layout_advert)).getChildCount());
        assertEquals(2, ads().size());
        assertFalse(ads().containsKey(9L));
        click(a, R.id.btn_edit);
        assertEquals(UserInfoEditActivity.class.getName(), next(a));
        click(a, R.id.layout_price);
        assertEquals(RechargeActivity.class.getName(), next(a));
        click(a, R.id.more);
        assertEquals(SettingActivity.class.getName(), next(a));
    }

    @Test
    public void avatarIsCroppedUploadedAndSavedOnAllOwnScreens() throws Exception {
        signIn(MAN);
        UserInfoEditActivity edit = Robolectric.setupActivity(UserInfoEditActivity.class);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        avatar(edit, R.id.layout_user_head, false);
        // With external storage removed, the avatar chooser shows a toast and starts no pick.
        assertEquals("SD卡不可用,请检查", toast());
        assertNull(shadowOf(edit).getNextStartedActivityForResult());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        avatar(edit, R.id.layout_user_head, false);
        // The first PhotoActivity turns the 120x80 picture into 80x80.
        BitmapFactory.Options o = photo(edit);
        assertEquals("80x80", o.outWidth + "x" + o.outHeight);
        // The second PhotoActivity pass completes the upload, and waitFace then needs a face
        // different from the one before.
        photo(edit);
        String face = waitFace(10004, F.user.getFace());
        assertEquals(face, UserDao.getInstance(edit).getUser().getFace());

        UserInfo_Man_Activity man = Robolectric.setupActivity(UserInfo_Man_Activity.class);
        // selectPhoto starts the pick directly, so avatar() is called with trigger 0 to answer
        // that pending request.
        PhotoUtils.selectPhoto(man);
        avatar(man, 0, false);
        photo(man);
        photo(man);
        waitFace(10004, face);

        // User 10003 with auth 0 signs in by phone, and the Media provider is registered under the
        // authority "media" for the camera path below.
        serverUser(10003).put("auth", 0);
        signIn("13800000003");
        Robolectric.setupContentProvider(Media.class, "media");
        UserInfo_Woman_Activity woman = Robolectric.setupActivity(UserInfo_Woman_Activity.class);
        avatar(woman, R.id.image_user_head_blur, true);
        photo(woman);
        photo(woman);
        waitFace(10003, F.user.getFace());
    }

    @Test
    public void womanScreenSetsPriceAndShowsStars() throws Exception {
        signIn(GIRL);
        UserInfo_Woman_Activity a = Robolectric.setupActivity(UserInfo_Woman_Activity.class);
        // Price and rating come from the signed-in woman's data, and the star image is hidden at
        // this level.
        assertEquals("100金币/分钟", text(a, R.id.text_cost));
        assertEquals(GONE, a.findViewById(R.id.image_star).getVisibility());
        assertEquals(4f, ((RatingBar) a.findViewById(R.id.ratingBar)).getRating(), 0);
        click(a, R.id.layout_price);
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d.findViewById(R.id.list_price);
        // The default price list has 5 rows, and picking one closes the dialog.
        assertEquals(5, list.getCount());
        list.performItemClick(null, 2, 0);
        assertFalse(d.isShowing());

        // A stored config with two star levels replaces the list; row 1 holds 60, and picking it
        // updates the screen, the server and UserDao and shows a toast.
        PropertiesUtil.getInstance().setString("config", "{starCoin:[{starLevel:1,aiCoin:40},{starLevel:2,aiCoin:60}]}");
        click(a, R.id.layout_price);
        list = ShadowDialog.getLatestDialog().findViewById(R.id.list_price);
        assertEquals(60, ((StarCoinModel) list.getItemAtPosition(1)).getAiCoin());
        list.performItemClick(null, 1, 0);
        waitFor(() -> "60金币/分钟".equals(text(a, R.id.text_cost)));
        assertEquals("设置成功", toast());
        assertEquals("60", "" + serverUser(10001).get("ratePrice"));
        assertEquals(60, UserDao.getInstance(a).getUser().getRatePrice());
        click(a, R.id.layout_star);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_msg)).getText().toString().contains("星级评价"));

        // A price of 0 with star level 5 hides the cost text and shows the star image.
        serverUser(10003).put("ratePrice", 0L);
        serverUser(10003).put("starLevel", 5.0);
        signIn("13800000003");
        UserInfo_Woman_Activity b = Robolectric.setupActivity(UserInfo_Woman_Activity.class);
        assertEquals(GONE, b.findViewById(R.id.text_cost).getVisibility());
        assertEquals(VISIBLE, b.findViewById(R.id.image_star).getVisibility());
    }

    @Test
    public void editRowsChangeManFields() throws Exception {
        // Resets birth, height and weight to 0 through the token of a plain login before signIn,
        // so each row starts empty.
        post("user/update", "userId=10004&token=" + login(MAN).getToken() + "&birth=0&height=0&weight=0");
        signIn(MAN);
        ActivityController<UserInfoEditActivity> c = Robolectric.buildActivity(UserInfoEditActivity.class).setup();
        UserInfoEditActivity a = c.get();
        click(a, R.id.layout_user_nick);
        Dialog d = ShadowDialog.getLatestDialog();
        EditText nick = d.findViewById(R.id.edit_usernick);
        // A nick of only whitespace is refused with a toast, and the next one is saved with its
        // spaces and line break removed.
        nick.setText(" \n ");
        d.findViewById(R.id.btn_nick_pos).performClick();
        assertEquals("昵称不能空！", toast());
        nick.setText("阿 杰\n9");
        d.findViewById(R.id.btn_nick_pos).performClick();
        waitFor(() -> "阿杰9".equals(serverUser(10004).get("nick")) && "阿杰9".equals(text(a, R.id.text_user_nick)));
        assertEquals("阿杰9", UserDao.getInstance(a).getUser().getNick());

        click(a, R.id.layout_user_birth);
        Calendar cal = Calendar.getInstance();
        // A date 30 years back must show as age 30.
        cal.add(Calendar.YEAR, -30);
        ((DatePicker) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class, 0))
                .updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        ok();
        waitFor(() -> "30岁".equals(text(a, R.id.text_user_birth)));
        // Each row is {row to click, text to check, wheel value}: wheel 0 is turned to the value
        // and the dialog is confirmed.
        int[][] rows = {{R.id.layout_user_height, R.id.text_user_height, 180}, {R.id.layout_user_weight, R.id.text_user_weight, 65}};
        for (int[] r : rows) {
            click(a, r[0]);
            spin(0, r[2]);
            ok();
        }
        waitFor(() -> "180cm".equals(text(a, R.id.text_user_height)) && "65公斤".equals(text(a, R.id.text_user_weight)));
        assertEquals("180 65", serverUser(10004).get("height") + " " + serverUser(10004).get("weight"));
        assertNotEquals(0L, serverUser(10004).get("birth"));

        // These rows open UserInfoEditSelectActivity; it is built from the intent that the edit
        // screen started, its second check box is ticked and saved, and the edit screen is paused
        // and resumed before its row is read.
        rows = new int[][]{{R.id.layout_boy_like, R.id.text_boy_like}, {R.id.layout_boy_aim, R.id.text_boy_aim}, {R.id.layout_boy_hobby, R.id.text_boy_hobby}};
        for (int[] r : rows) {
            click(a, r[0]);
            UserInfoEditSelectActivity s = Robolectric.buildActivity(UserInfoEditSelectActivity.class,
                    shadowOf(a).getNextStartedActivity()).setup().get();
            CheckBox box = (CheckBox) find(s.getWindow().getDecorView(), CheckBox.class, 1);
            box.setChecked(true);
            s.findViewById(R.id.btn_save).performClick();
            waitFor(s::isFinishing);
            c.pause().resume();
            assertTrue(text(a, r[1]).contains(box.getText()));
        }
        // The hobby row text must appear in the hobbies string the server stored.
        assertTrue(((String) serverUser(10004).get("hobbiesStr")).contains(text(a, R.id.text_boy_hobby)));
    }

    @Test
    public void editRowsChangeWomanFiguresAndApplyForAuth() throws Exception {
        // A woman with auth 0 and waistline 70 opens the edit screen in auth mode with a new
        // phone; the figure row starts empty and the tip is shown.
        serverUser(10002).put("auth", 0);
        serverUser(10002).put("waistline", 70);
        signIn("13800000002");
        UserInfoEditActivity a = Robolectric.buildActivity(UserInfoEditActivity.class, new Intent(F.APPLICATION,
                UserInfoEditActivity.class).putExtra("isAuth", true).putExtra("phone", "13900000002")).setup().get();
        assertEquals("", text(a, R.id.text_girl_bwh));
        assertEquals(VISIBLE, a.findViewById(R.id.tip).getVisibility());
        click(a, R.id.layout_girl_bwh);
        // Confirming the figure dialog without turning any wheel stores 90B, 70 and 90, with the
        // stored waistline of 70 kept.
        ok();
        waitFor(() -> "90B-70-90".equals(text(a, R.id.text_girl_bwh)));
        assertEquals("90B 70 90", serverUser(10002).get("bust") + " " + serverUser(10002).get("waistline") + " " + serverUser(10002).get("hipline"));
        click(a, R.id.layout_girl_type);
        // Wheel 0 at 2 sets both the type text and the stored girlTypeList value checked below.
        spin(0, 2);
        ok();
        waitFor(() -> "性感火辣".equals(serverUser(10002).get("girlTypeStr")) && "性感火辣".equals(text(a, R.id.text_girl_type)));
        assertEquals(4L, serverUser(10002).get("girlTypeList"));

        assertEquals("下一步", text(a, R.id.more));
        // In auth mode the "more" button reads as a next step; clicking it finishes the screen and
        // stores the phone from the intent and auth 10 on the server.
        click(a, R.id.more);
        waitFor(a::isFinishing);
        assertEquals("13900000002 10", serverUser(10002).get("phone") + " " + serverUser(10002).get("auth"));
    }

    @Test
    public void otherProfileFollowsPlaysAndCalls() throws Exception {
        signIn(MAN);
        // The early screen is built and clicked while the test holds the server's monitor, and the
        // call button is expected to start nothing at that point.
        synchronized (server) {
            UserInfo_W_to_M_Activity early = Robolectric.buildActivity(UserInfo_W_to_M_Activity.class,
                    new Intent(F.APPLICATION, UserInfo_W_to_M_Activity.class).putExtra("tUserId", 10001L)).setup().get();
            click(early, R.id.layout_av);
            assertNull(next(early));
        }
        UserInfo_W_to_M_Activity a = other(UserInfo_W_to_M_Activity.class, 10001, false);
        assertEquals("小雪", text(a, R.id.text_user_nick));
        assertEquals("关注", text(a, R.id.text_atten));
        click(a, R.id.layout_atten);
        waitFor(() -> "已关注".equals(text(a, R.id.text_atten)));
        // A freshly opened screen for the same user also shows the followed state, so the follow
        // reached the server.
        assertEquals("已关注", text(other(UserInfo_W_to_M_Activity.class, 10001, false), R.id.text_atten));

        VideoView video = a.findViewById(R.id.videoView);
        assertEquals(VISIBLE, a.findViewById(R.id.video_layout).getVisibility());
        // The play button toggles playback, and it stays visible after the pause.
        click(a, R.id.btn_video_play);
        assertTrue(video.isPlaying());
        click(a, R.id.btn_video_play);
        assertFalse(video.isPlaying());
        assertEquals(VISIBLE, a.findViewById(R.id.btn_video_play).getVisibility());

        click(a, R.id.layout_av);
        assertEquals(Calling_Man_Activity.class.getName(), next(a));
        // With 1 coin, the call button starts nothing and shows the insufficient-coin dialog.
        F.user.setAiCoin(1);
        click(a, R.id.layout_av);
        assertNull(next(a));
        assertEquals("艾币不足, 请先充值", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_msg)).getText().toString());
        click(a, R.id.layout_chat);
        assertEquals("敬请期待!", toast());

        // User 10002 has no video section; the man-to-woman screen for 10004 hides its bottom bar,
        // while for 10001 during a call it shows the bar but hides the call and chat buttons.
        assertEquals(GONE, other(UserInfo_W_to_M_Activity.class, 10002, false).findViewById(R.id.video_layout).getVisibility());
        assertEquals(GONE, other(UserInfo_M_to_W_Activity.class, 10004, false).findViewById(R.id.layout_bottom).getVisibility());
        UserInfo_M_to_W_Activity b = other(UserInfo_M_to_W_Activity.class, 10001, true);
        assertEquals(VISIBLE, b.findViewById(R.id.layout_bottom).getVisibility());
        assertEquals(GONE, b.findViewById(R.id.layout_av).getVisibility());
        assertEquals(GONE, b.findViewById(R.id.layout_chat).getVisibility());
    }

    /** The phone's media store: a camera file handed over as is. */
    public static class Media extends ContentProvider {
        /**
         * Only call() has behaviour: it ignores the method name and extras and returns a file Uri
         * of the path in arg under EXTRA_STREAM; the other methods return empty results.
         */
        @Override
        public Bundle call(String m, String arg, Bundle e) {
            Bundle b = new Bundle();
            b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return b;
        }

        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static <T extends Activity> T other(Class<T> c, long id, boolean av) throws Exception {
        // Passes the target id and the in-call flag, then waits until the screen shows that id so
        // the profile has loaded.
        T a = Robolectric.buildActivity(c, new Intent(F.APPLICATION, c).putExtra("tUserId", id).putExtra("isAVing", av)).setup().get();
        waitFor(() -> text(a, R.id.text_user_id).equals("" + id));
        return a;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void ok() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_pos).performClick();
    }

    /** Turns the i-th wheel of the latest dialog as a finger would. */
    private static void spin(int i, int value) throws Exception {
        // Passing true for the second argument makes the picker notify its value-change listener,
        // which setValue() does not do.
        Method m = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        m.setAccessible(true);
        m.invoke(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, i), value, true);
    }

    /**
     * Returns the i-th match in depth-first order and throws IndexOutOfBoundsException when there
     * are fewer matches.
     */
    private static View find(View v, Class<?> c, int i) {
        List<View> l = new ArrayList<>();
        all(v, c, l);
        return l.get(i);
    }

    private static void all(View v, Class<?> c, List<View> l) {
        // A view is tested before its children, so a matching ViewGroup comes ahead of its
        // matching descendants.
        if (c.isInstance(v)) l.add(v);
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) all(((ViewGroup) v).getChildAt(k), c, l);
    }

    /** Opens the avatar chooser (or takes the started pick) and answers it with a 120x80 picture. */
    private static void avatar(Activity a, int trigger, boolean camera) throws Exception {
        // Trigger 0 means the pick request is already started; otherwise the chooser dialog is
        // opened and item 1 (camera) or 0 (gallery) is chosen.
        if (trigger != 0) {
            click(a, trigger);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(camera ? 1 : 0);
        }
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // The camera path writes to the file named in EXTRA_OUTPUT and returns no data, while the
        // gallery path writes a temp file and returns its Uri as data.
        File f = camera ? new File(((Uri) pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())
                : File.createTempFile("pick", ".jpg");
        Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(f));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(f)));
        idle();
    }

    /** Runs the PhotoActivity the screen started (crop or confirm) and hands its result back; the picture's size. */
    private static BitmapFactory.Options photo(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        PhotoActivity p = Robolectric.buildActivity(PhotoActivity.class, i).setup().get();
        // A PhotoActivity that has already finished during setup needs no OK click.
        if (!p.isFinishing()) p.findViewById(R.id.btn_ok).performClick();
        Intent r = shadowOf(p).getResultIntent();
        shadowOf(a).receiveResult(i, shadowOf(p).getResultCode(), r);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the width and height of the file named by the result's
        // "path" extra.
        BitmapFactory.decodeFile(r.getStringExtra("path"), o);
        return o;
    }

    private static String waitFace(long id, String old) throws Exception {
        // The new face must differ from old and match both the server's face and the one in
        // UserDao.
        waitFor(() -> !F.user.getFace().equals(old) && F.user.getFace().equals(serverUser(id).get("face"))
                && F.user.getFace().equals(UserDao.getInstance(F.APPLICATION).getUser().getFace()));
        return F.user.getFace();
    }

    private static Map<?, ?> ads() throws Exception {
        // The server's exposures map is keyed by advert id as a Long, so lookups use 7L.
        return (Map<?, ?>) field(server, "exposures");
    }
}
