/*
 * Runs the main screen: a three-page ViewPager built in initView, with the hot list at index 0,
 * the followed list at 1 and the auth list at 2. A title dropdown popup switches between these
 * pages. A broadcast receiver turns app-wide actions into screen work such as starting an accepted
 * video call, the unread badge, notice marquees, recharge prompts, re-login and the evaluation
 * screen. The static isStart flag keeps one live instance: onCreate finishes a second copy before
 * registering anything, and onDestroy treats a null myHandler as that early exit and skips
 * teardown. MyHandler drives the marquee rotation over the shared F.msgs list and the delayed
 * evaluation launch. The public setters such as setHotData and setAttenData pass list results into
 * the subviews.
 */
package com.selrono.mvzby.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.selrono.mvzby.AiAiApplication;
import com.selrono.mvzby.Constant;
import com.selrono.mvzby.ContentParse;
import com.selrono.mvzby.F;
import com.selrono.mvzby.R;
import com.selrono.mvzby.advert.model.AdvertDo;
import com.selrono.mvzby.advert.model.CouponModel;
import com.selrono.mvzby.advert.task.AdvertExposeTask;
import com.selrono.mvzby.advert.task.CouponTask;
import com.selrono.mvzby.advert.util.AdvertUtil;
import com.selrono.mvzby.advert.view.AdvertExitDialog;
import com.selrono.mvzby.dao.UserDao;
import com.selrono.mvzby.enums.AuthStateEnum;
import com.selrono.mvzby.model.EndVideoResult;
import com.selrono.mvzby.model.SystemMsgModel;
import com.selrono.mvzby.model.getui.NotificationMsgModel;
import com.selrono.mvzby.model.main.AttGirlFriendModel;
import com.selrono.mvzby.model.main.BannerModel;
import com.selrono.mvzby.model.main.HotGirlFriendModel;
import com.selrono.mvzby.model.user.UserModel;
import com.selrono.mvzby.net.okhttp.OkHttpUtils;
import com.selrono.mvzby.net.task.AVBeginTask;
import com.selrono.mvzby.net.task.AuthCheckTask;
import com.selrono.mvzby.net.task.AutoLoginTask;
import com.selrono.mvzby.net.task.ConfigTask;
import com.selrono.mvzby.net.task.SendMediaTask;
import com.selrono.mvzby.net.task.UpdateTask;
import com.selrono.mvzby.net.task.UserStartWaitingTask;
import com.selrono.mvzby.ui.subview.MainAttenListView;
import com.selrono.mvzby.ui.subview.MainAuthManListView;
import com.selrono.mvzby.ui.subview.MainHotListView;
import com.selrono.mvzby.util.JsonUtil;
import com.selrono.mvzby.util.LogUtil;
import com.selrono.mvzby.util.PermissionsChecker;
import com.selrono.mvzby.util.PropertiesUtil;
import com.selrono.mvzby.util.PropertiesUtil.SpKey;
import com.selrono.mvzby.util.ScreenUtil;
import com.selrono.mvzby.util.StringUtil;
import com.selrono.mvzby.widget.ViewPagerAdapter;
import com.selrono.mvzby.widget.dialog.AlertDialog;
import com.selrono.mvzby.widget.dialog.NormalDialog;
import com.selrono.mvzby.widget.glide.GlideImageUtil;
import com.selrono.mvzby.widget.glide.GlideRoundTransform;
import com.selrono.mvzby.widget.image.CircularImage;
import com.ta.utdid2.android.utils.StringUtils;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

import io.agora.rtc.RtcEngine;
import io.agora.videoprp.AgoraYuvEnhancer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity {
    private static final int REQUEST_CODE = 0; // 请求码
    // 是否启动中，销毁时置为false
    public static boolean isStart = false;
    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS
    };
    /**
     * Read by initTitleAndType and showManOrAuth to pick hot men rather than hot women or the auth
     * page. Nothing in this class assigns it.
     */
    public static boolean isShowMan = false;
    @Bind(R.id.text_marquee)
    TextView text_marquee;
    @Bind(R.id.text_msg_num)
    TextView text_msg_num;
    @Bind(R.id.viewpager_main)
    ViewPager viewpager_main;
    /**
     * Page order of the ViewPager. The indexes 0, 1 and 2 used by setCurrentItem,
     * onPageStateChanged and showManOrAuth depend on the add order in initView.
     */
    List<View> views = new ArrayList<>();
    /**
     * Last page reported by onPageSelected. onPageStateChanged reads it once scrolling settles.
     */
    int index = 0;
    ViewPagerAdapter pagerAdapter;
    MainHotListView mainHotListView;
    MainAttenListView mainAttenListView;
    MainAuthManListView mainAuthManListView;
    @Bind(R.id.layout_auth)
    LinearLayout layout_auth;
    @Bind(R.id.layout_main_tip)
    LinearLayout layout_main_tip;
    @Bind(R.id.btn_auth)
    TextView btn_auth;
    @Bind(R.id.btn_text)
    TextView btn_text;
    @Bind(R.id.main_title_arrow)
    ImageView main_title_arrow;
    @Bind(R.id.layout_tip)
    LinearLayout layout_tip;
    @Bind(R.id.image_userhead)
    CircularImage image_userhead;
    PermissionsChecker mPermissionsChecker;
    UserModel user = null;
    public boolean isAuthYet = false;
    /**
     * Set when the hot list type is switched, so that the next setHotData clears the old rows
     * before adding new ones. It is reset there after one use.
     */
    private Boolean isChangeHotType = false;
    /**
     * Time in ms of the last back press that showed the exit toast. It starts at 0, so the first
     * press always shows the toast.
     */
    private long mExitTime;
    /**
     * Created on first use by showDownPopWindow and reused afterwards. The dropdown handler and
     * showManOrAuth call dismiss on it, so they require the dropdown to have been opened at least
     * once.
     */
    private PopupWindow popup = null;
    private int popupWidth = 0;
    private int popupHeight = 0;
    private View popupView = null;
    /**
     * 热门男神列表
     */
    private final int MAIN_GET_MANS_HOT = 1;
    /**
     * 热门女神列表
     */
    private final int MAIN_GET_GIRLS_HOT = 2;
    TextView hot_girls = null;
    TextView hot_boys = null;
    TextView hot_atten = null;
    private AlertDialog connectFailDialog;//连接失败对话框
    private Dialog couponDialog;
    /**
     * 点击事件
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Handles taps on the dropdown rows. The girls and followed rows switch page, load the
            // first page of data and close the popup. The boys row only sets the title and flag
            // and sends ConfigTask with argument 1, and it does not dismiss the popup.
            switch (v.getId()) {
                case R.id.main_hot_girls:
                    btn_text.setText("热门女神");
                    isChangeHotType = true;
                    viewpager_main.setCurrentItem(0, false);
                    // The sex given to setSex must match the last getHotList argument: 2 for women
                    // here, 1 for men in the other callers.
                    mainHotListView.setSex(2);
                    mainHotListView.getHotList(0, 1, 1, 2);
                    popup.dismiss();
                    break;
                case R.id.main_hot_boys:
                    btn_text.setText("热门男神");
                    isChangeHotType = true;
                    new ConfigTask(MainActivity.this, 1).request(0);
                    break;
                case R.id.main_hot_atten:
                    btn_text.setText("关注");
                    viewpager_main.setCurrentItem(1, false);
                    mainAttenListView.getAttenList(1, 1);
                    popup.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
    private RtcEngine rtcEngine;
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every action registered in onCreate arrives here. Each intent carries one action, so
            // at most one branch matches, and an early return does not skip any other work.
            String action = intent.getAction();
            if (action.equals("com.selrono.mvzby.RECEIVER_REFUSE_VIDEO")) {
                Calling_Man_Activity ac = getActivity(Calling_Man_Activity.class);
                if (ac != null) {
                    ac.callFail("对方暂时不方便接通视频\n您可再呼一次或换人", false);
                }
            } else if (action.equals("com.selrono.mvzby.RECEIVER_AGREE_VIDEO")) {
                int roomId = intent.getIntExtra("RoomNum", 0);
                // Only an acceptance for the room stored under ROOM_ID starts the call. For
                // example, RoomNum 1234 with 1234 stored sends AVBeginTask for the consuming and
                // serving user ids, while a stored 999 drops it. A missing extra and a missing
                // stored value both default to 0, so they match each other.
                if (roomId != PropertiesUtil.getInstance().getInt(SpKey.ROOM_ID, 0)) {
                    return;
                }
                new AVBeginTask(MainActivity.this).request(F.user_consumed.getUserId(), F.user_serve.getUserId(), roomId);
            }
            if (!StringUtils.isEmpty(action) && action.equals("com.selrono.mvzby.NEW_MESSAGE")) {
                // A new message updates the badge and rings or vibrates only when F.ISSHOW is set.
                if (F.ISSHOW) {
                    setUnreadMessageNum();
                    ringAndVibrate();
                }
            }

            if (action.equals("com.selrono.mvzby.LOGIN_SUCCES")) {
                setUnreadMessageNum();
            }
            if (action.equals("com.selrono.mvzby.COIN_UNENOUGH")) {
                showRechargeDialog();
            }
            if (action.equals("com.selrono.mvzby.NOTIFICATION")) {
                showMarquee();
            }
            if (action.equals("com.selrono.mvzby.CHANGE_MAIN")) {
                isAuthYet = true;
            }
            if (action.equals("com.selrono.mvzby.FORCEOFFLINE") || action.equals("com.selrono.mvzby.USERSIGEXPIRED")) {
                reLogin();
            }
            if (action.equals("com.selrono.mvzby.CHANGE_MAIN_AUTH_BTN")) {
                // setAuthBtn reads the user field, so the field is refreshed from F.user first.
                user = F.user;
                setAuthBtn();
            }
            if (action.equals("com.selrono.mvzby.NEED_EVALUATE")) {
                SystemMsgModel message = (SystemMsgModel) intent.getSerializableExtra("Message");
                if (message != null) {
                    String content = message.getContent();
                    // Blank content stops here and nothing is scheduled.
                    if (StringUtil.isBlank(content)) {
                        return;
                    }

                    // The content is parsed as JSON into an EndVideoResult. It is passed to
                    // MyHandler as what 2, which opens the evaluation screen 500 ms later.
                    EndVideoResult result = JsonUtil.fromJson(content, EndVideoResult.class);

                    Message msg = new Message();
                    msg.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("EndVideoResult", result);
                    msg.setData(bundle);
                    myHandler.sendMessageDelayed(msg, 500);
                }
            }
            // These two actions are spelled without a dot before CONNECT, and they must stay
            // identical here and in the filter in onCreate.
            if(action.equals("com.selrono.mvzbyCONNECT_FAIL")){
                String msg= intent.getStringExtra("com.selrono.mvzbyCONNECT_FAIL");
                showConnectFailDialog(msg);
            }
            if(action.equals("com.selrono.mvzbyCONNECT_SUCC")){
                dismissConnectFailDialog();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // A second instance finishes at once. Android then calls onDestroy without onStart or
        // onResume, and the null myHandler tells onDestroy to skip teardown.
        if (isStart) {
            this.finish();
            return;
        }
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.selrono.mvzby.RECEIVER_AGREE_VIDEO");
        mFilter.addAction("com.selrono.mvzby.RECEIVER_REFUSE_VIDEO");
        mFilter.addAction("com.selrono.mvzby.NEW_MESSAGE");
        mFilter.addAction("com.selrono.mvzby.COIN_UNENOUGH");
        mFilter.addAction("com.selrono.mvzby.NOTIFICATION");
        mFilter.addAction("com.selrono.mvzby.CHANGE_MAIN");
        mFilter.addAction("com.selrono.mvzby.CHANGE_MAIN_AUTH_BTN");
        mFilter.addAction("com.selrono.mvzby.NEED_EVALUATE");
        mFilter.addAction("com.selrono.mvzby.FORCEOFFLINE");
        mFilter.addAction("com.selrono.mvzby.USERSIGEXPIRED");
        mFilter.addAction("com.selrono.mvzby.LOGIN_SUCCES");
        mFilter.addAction("com.selrono.mvzbyCONNECT_SUCC");
        mFilter.addAction("com.selrono.mvzbyCONNECT_FAIL");
        // Only senders that hold Constant.BROADCAST_PERMISSION can deliver these actions. The
        // receiver is unregistered in onDestroy.
        registerReceiver(mBroadcastReceiver, mFilter, Constant.BROADCAST_PERMISSION, null);
        // Stores the saved user in both the field and the shared F.user. The calls below read
        // F.user, so this line must come first.
        user = F.user = UserDao.getInstance(this).getUser();
        initView();
        new ConfigTask(this, 0).request(0);//获取配置文件

        autoLogin();
        // Only an already approved user is put into the waiting state.
        if (F.user.getAuth() == AuthStateEnum.AUTH.getType()) {
            new UserStartWaitingTask(this).request(0);//开始等待.为了服务
        }

        setupRtcEngine();
        try {
            // versionCode is saved in F and sent to UpdateTask. If the package lookup fails, the
            // update check is skipped and only the stack trace is printed.
            PackageInfo packageInfo = getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            F.versionCode = packageInfo.versionCode;
            new UpdateTask(this).request(F.versionCode);//检测更新
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // F.attenMap is shared state and is emptied each time a main screen is created.
        F.attenMap.clear();
        // myHandler is created only after the duplicate check, and onDestroy relies on that to
        // detect an aborted start.
        myHandler = new MyHandler(this);
        // The enhancer started here is stopped in onDestroy.
        preProcessor = new AgoraYuvEnhancer(MainActivity.this);
        preProcessor.StartPreProcess();
        coupon();
        registerPush();//注册信鸽


    }

    public void initView() {

        // Selecting the TextView lets its marquee scroll.
        text_marquee.setSelected(true);
        mainHotListView = new MainHotListView(this);
        mainAttenListView = new MainAttenListView(this);
        mainAuthManListView = new MainAuthManListView(this);
        views.add(mainHotListView);
        views.add(mainAttenListView);
        views.add(mainAuthManListView);

        pagerAdapter = new ViewPagerAdapter(views);
        viewpager_main.setAdapter(pagerAdapter);

        // The list tip shows until the user taps it, which stores false under HOT_LIST_TIP.
        layout_tip.setVisibility(PropertiesUtil.getInstance().getBoolean(SpKey.HOT_LIST_TIP, true) ? View.VISIBLE
                : View.GONE);

        initRingAndVibrate();
        // onResume calls lacksPermissions on this checker, so initView must run before the first
        // resume.
        mPermissionsChecker = new PermissionsChecker(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateFreezeDialog();
        // isStart is still false on the first resume, so the badge is refreshed here only on later
        // resumes.
        if (isStart) {
            setUnreadMessageNum();
        }
        isStart = true;

        // A missing camera or audio permission opens PermissionsActivity. A denial result then
        // ends this activity in onActivityResult.
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity();
        }
        // The user is reloaded from UserDao on every resume. The head image falls back to the boy
        // drawable when sex is 1 and to the girl drawable otherwise.
        user = UserDao.getInstance(this).getUser();
        GlideImageUtil.setPhotoFast(this, null, user.getFace(), image_userhead, user.getSex() == 1 ? R.drawable.head_boy : R.drawable.head_girl);
        setAuthBtn();

        if (AiAiApplication.getInstance().isHeartBeating()) {
            AiAiApplication.getInstance().beginHeart();        //开启心跳
        }

        new SendMediaTask(this).request(0);//发送视频状态

        // Video resumes only when the hot list is the visible page, while onPause stops it
        // regardless of page.
        if (viewpager_main.getCurrentItem() == 0) {
            mainHotListView.resumeVideo();
        }

        // isAuthYet is set by the CHANGE_MAIN broadcast. The next resume opens MainGirlActivity
        // and finishes this screen.
        if (isAuthYet) {
            startActivity(new Intent(this, MainGirlActivity.class));
            finish();
        }
    }

    /**
     * Runs on each resume so the freeze dialog matches the current flag on F.user.
     */
    public void updateFreezeDialog() {
        if (F.user.isFreeze() ) {
            showFreezeDialog();
        } else {
            dismissFreezeDialog();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        mainHotListView.stopVideo();
    }

    /**
     * 自动登录
     */
    public void autoLogin() {
        new AutoLoginTask(this).request(0);
    }

    /**
     * 自动登录失败提示
     */
    public void showAutoLoginDialog() {
        // The dialog cannot be cancelled, so the user must either retry autoLogin or leave through
        // clearAll.
        new NormalDialog(this).builder().setMsgCenter().setTitle("异常提示").setMsg("网络问题！系统自动登录失败，可以点击重试可自动登录", false)
                .setCancelable(false).setPositiveButton("重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoLogin();
            }
        }).setNegativeButton("退出软件稍后重试", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearAll();
            }
        }).show();
    }

    /**
     * Sets the auth button and tips from the user field's auth code. An unknown code gives a null
     * enum and leaves the button unchanged. For NOT_AUTH, the button and tips depend on F.ISSHOW,
     * and the tip reappears only while HOT_LIST_TIP is still true. AUTH hides the button, while
     * AUTH_FAIL and AUTHING show it with different backgrounds.
     */
    public void setAuthBtn() {
        AuthStateEnum stateEnum = AuthStateEnum.getType(user.getAuth());
        if (stateEnum != null) {
            switch (stateEnum) {
                case NOT_AUTH:
                    if (F.ISSHOW) {
                        if (PropertiesUtil.getInstance().getBoolean(SpKey.HOT_LIST_TIP, true)) {
                            setTipVisible(true);
                        }
                        btn_auth.setBackgroundResource(R.drawable.btn_main_auth_selector);
                        btn_auth.setVisibility(View.VISIBLE);
                    } else {
                        layout_main_tip.setVisibility(View.GONE);
                        btn_auth.setVisibility(View.GONE);
                    }
                    break;
                case AUTH:
                    btn_auth.setBackgroundResource(R.drawable.btn_main_startvideo_selector);
                    btn_auth.setVisibility(View.GONE);
                    break;
                case AUTH_FAIL:
                    btn_auth.setBackgroundResource(R.drawable.btn_main_auth_selector);
                    btn_auth.setVisibility(View.VISIBLE);
                    break;
                case AUTHING:
                    btn_auth.setBackgroundResource(R.drawable.btn_main_audit_selector);
                    btn_auth.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myHandler == null) {
            return;//onCreate 因已有实例而提前结束
        }
        // Removing every handler message stops a pending marquee expiry or evaluation launch from
        // running after destroy.
        myHandler.removeCallbacksAndMessages(null);
        // Clearing isStart lets the next MainActivity pass the duplicate check in onCreate.
        isStart = false;
        AiAiApplication.getInstance().endHeart();
        unregisterReceiver(mBroadcastReceiver);
        preProcessor.StopPreProcess();
        System.gc();


        // Cancels the network calls tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @OnClick({R.id.image_userhead, R.id.more,
            R.id.btn_text, R.id.layout_main_tip, R.id.btn_auth,
            R.id.text_marquee, R.id.layout_tip,
            R.id.layout_arrow
    })
    void onClick(View v) {
        // btn_text and layout_arrow both open the same dropdown.
        switch (v.getId()) {
            case R.id.image_userhead:
                startActivity(new Intent(this, UserInfo_Man_Activity.class));
                break;
            case R.id.more:  //跳转至消息页面
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case R.id.btn_text:
            case R.id.layout_arrow:
                showDownPopWindow(btn_text.getText().toString());
                // The shadow view and up arrow shown here are reverted by the dismiss listener.
                // That listener is set after showDownPopWindow because that call creates popup on
                // first use.
                findViewById(R.id.view_yinying).setVisibility(View.VISIBLE);
                main_title_arrow.setBackgroundResource(R.drawable.main_title_top);
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        main_title_arrow.setBackgroundResource(R.drawable.main_title_down);
                        findViewById(R.id.view_yinying).setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.text_marquee:
                // Opens the profile for the notice at the head of F.msgs, which is the one
                // showMarquee displays.
                if (F.msgs != null && F.msgs.size() > 0) {
                    NotificationMsgModel model = F.msgs.get(0);
                    startActivity(new Intent(this, UserInfo_M_to_W_Activity.class)
                            .putExtra("tUserId", model.getServeUserId()));
                }
                break;
            case R.id.layout_main_tip:
                setTipVisible(false);
                break;
            case R.id.btn_auth:
                // A pending review only shows a toast. An empty phone first routes to phone
                // binding with isAuth true. Otherwise AuthCheckTask starts the check.
                if (user.getAuth() == AuthStateEnum.AUTHING.getType()) {
                    showCustomToast("正在审核中...");
                    return;
                }
                if (F.user.getPhone().equals("")) {
                    startActivity(new Intent(this, PhoneBindActivity.class).putExtra("isAuth", true));
                    return;
                }
                new AuthCheckTask(this).request(0);
                break;
            case R.id.layout_tip:
                // Hiding this tip is stored, so initView and setAuthBtn keep it hidden on later
                // screens.
                layout_tip.setVisibility(View.GONE);
                PropertiesUtil.getInstance().setBoolean(SpKey.HOT_LIST_TIP, false);
                break;
        }
    }

    /**
     * 初始化title和热门数据
     */
    public void initTitleAndType() {
        // Only a female user (sex 2) with isShowMan set starts on hot men, and every other case
        // starts on hot women. Both paths load the first page on page 0.
        if (isShowMan) {
            if (user.getSex() == 2) {
                btn_text.setText("热门男神");
                viewpager_main.setCurrentItem(0, false);
                mainHotListView.setSex(1);
                mainHotListView.getHotList(0, 1, 1, 1);
            } else {
                btn_text.setText("热门女神");
                viewpager_main.setCurrentItem(0, false);
                mainHotListView.setSex(2);
                mainHotListView.getHotList(0, 1, 1, 2);
            }
        } else {
            btn_text.setText("热门女神");
            viewpager_main.setCurrentItem(0, false);
            mainHotListView.setSex(2);
            mainHotListView.getHotList(0, 1, 1, 2);
        }
    }

    /**
     * 显示男神或创建主播
     */
    public void showManOrAuth() {
        // With isShowMan set, this loads hot men on page 0; otherwise it jumps to the auth page at
        // index 2. Both paths dismiss popup, so the dropdown must have been opened before.
        if (isShowMan) {
            viewpager_main.setCurrentItem(0, false);
            mainHotListView.setSex(1);
            mainHotListView.getHotList(0, 1, 1, 1);
            popup.dismiss();
        } else {
            viewpager_main.setCurrentItem(2, false);
            popup.dismiss();
        }
    }

    private void showDownPopWindow(String currentText) {
        // The layout is inflated once and reused, so the row lookups below return the same views
        // every time.
        if (popupView == null) {
            // 加载弹出框的布局
            popupView = LayoutInflater.from(this).inflate(R.layout.text_popwindow_show,
                    null);
        }

        hot_girls = (TextView) popupView.findViewById(R.id.main_hot_girls);
        hot_boys = (TextView) popupView.findViewById(R.id.main_hot_boys);
        hot_atten = (TextView) popupView.findViewById(R.id.main_hot_atten);
        // The followed row appears only when F.ISSHOW is set.
        hot_atten.setVisibility(F.ISSHOW ? View.VISIBLE : View.GONE);

        // The row matching the current title gets the theme colour and the other rows grey. A
        // title matching none of the three cases keeps the colours from the previous opening.
        switch (currentText) {
            case "热门女神":
                hot_girls.setTextColor(ContextCompat.getColor(this, R.color.theme_n));
                hot_boys.setTextColor(Color.parseColor("#333333"));
                hot_atten.setTextColor(Color.parseColor("#333333"));
                break;
            case "热门男神":
                hot_girls.setTextColor(Color.parseColor("#333333"));
                hot_boys.setTextColor(ContextCompat.getColor(this, R.color.theme_n));
                hot_atten.setTextColor(Color.parseColor("#333333"));
                break;
            case "关注":
                hot_girls.setTextColor(Color.parseColor("#333333"));
                hot_boys.setTextColor(Color.parseColor("#333333"));
                hot_atten.setTextColor(ContextCompat.getColor(this, R.color.theme_n));
                break;
        }

        hot_girls.setOnClickListener(onClickListener);
        hot_boys.setOnClickListener(onClickListener);
        hot_atten.setOnClickListener(onClickListener);

        int[] location = new int[2];

        if (popup == null) {
            // Created on first use at 189 dp wide and focusable. The empty background together
            // with setOutsideTouchable lets a touch outside close it.
            popup = new PopupWindow(popupView, ScreenUtil.dip2px(
                    this, 189), LayoutParams.WRAP_CONTENT, true);

            popup.setBackgroundDrawable(new BitmapDrawable());

            popup.setOutsideTouchable(true);
            popup.setTouchable(true);
            popup.setAnimationStyle(R.style.popup_up_to_down);
        }
        // measure(0, 0) passes unspecified specs, which gives the content's natural size used for
        // centring below.
        popupView.measure(0, 0);
        popupWidth = popupView.getMeasuredWidth();
        popupHeight = popupView.getMeasuredHeight();

        btn_text.getLocationOnScreen(location);

        // Centres the popup under the title. With the title at x 100 and width 200, and a measured
        // popup width of 378, x is 100 + 100 - 189 = 11, and y is the title's top plus its height.
        // The popup is shown only if it is not already showing.
        if (!popup.isShowing()) {
            popup.showAtLocation(btn_text,
                    Gravity.NO_GRAVITY,
                    (location[0] + btn_text.getWidth() / 2) - popupWidth / 2,
                    location[1] + btn_text.getHeight());
        }
    }

    @OnPageChange(R.id.viewpager_main)
    void onPageSelected(int position) {
        // Only records the page, and the work waits until scrolling settles.
        index = position;
    }

    @OnPageChange(value = R.id.viewpager_main, callback = OnPageChange.Callback.PAGE_SCROLL_STATE_CHANGED)
    void onPageStateChanged(int state) {
        // Acts only when the pager is idle, using the index from onPageSelected. Page 0 refreshes
        // if empty and resumes video. Page 1 refreshes if empty and stops the hot list's video.
        // The auth page at 2 changes nothing.
        if (state != ViewPager.SCROLL_STATE_IDLE)
            return;
        switch (index) {
            case 0:
                if (!mainHotListView.hasData()) {
                    mainHotListView.startRefreshing();
                }
                mainHotListView.resumeVideo();
                break;
            case 1:
                if (!mainAttenListView.hasData())
                    mainAttenListView.startRefreshing();
                mainHotListView.stopVideo();
                break;
            default:
                break;
        }
    }

    public void setTipVisible(boolean isTip) {
        // Both tips stay hidden whenever F.ISSHOW is false, whatever isTip says.
        layout_main_tip.setVisibility((isTip && F.ISSHOW) ? View.VISIBLE : View.GONE);
        layout_tip.setVisibility((isTip && F.ISSHOW) ? View.VISIBLE : View.GONE);
    }

    public void setHotData(List<HotGirlFriendModel> hotList, int requestType) {
        // A pending type switch clears the old rows once, before the first result of the new type
        // is added.
        if (isChangeHotType) {
            mainHotListView.clearAdapter();
            isChangeHotType = false;
        }
        mainHotListView.setData(hotList, requestType);
    }

    public void completeHotRequest() {
        mainHotListView.completeRequest();
    }

    public void setAttenData(List<AttGirlFriendModel> attenList, int requestType) {
        mainAttenListView.setData(attenList, requestType);
    }

    public void completeAttenRequest() {
        mainAttenListView.completeRequest();
    }

    /**
     * The application builds the engine from the vendor key, and this activity keeps a reference
     * to it.
     */
    private void setupRtcEngine() {
        ((AiAiApplication) getApplication()).setRtcEngine(F.Agora_VendorKey);
        rtcEngine = ((AiAiApplication) getApplication()).getRtcEngine();
    }

    public void setUnreadMessageNum() {
        // Observable.just takes the conversation count as evaluated on the calling thread. Because
        // map follows observeOn(mainThread), the scan and the subscriber both run on the main
        // thread.
        Observable.just(TIMManager.getInstance().getConversationCount())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Long, List<TIMConversation>>() {
                    @Override
                    public List<TIMConversation> call(Long aLong) {
                        List<TIMConversation> timConversations = new ArrayList<>();
                        for (long i = 0; i < aLong; i++) {
                            //获取会话
                            TIMConversation conversation = TIMManager.getInstance().getConversationByIndex(i);
                            Log.d("ke", "get conversation. type: " + conversation.getType());
                            // c2c 类型的是对话列表里显示的
                            if (TIMConversationType.C2C.equals(conversation.getType()) && !conversation.getPeer().equals("admin")) {
                                timConversations.add(conversation);
                            }
                        }
                        return timConversations;
                    }
                })
                .subscribe(new Action1<List<TIMConversation>>() {
                    @Override
                    public void call(final List<TIMConversation> timConversations) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // For example, a C2C conversation with 2 unread, a C2C
                                // conversation with admin at 5 and a group at 4 give a total of 2,
                                // because the last two were filtered out in map.
                                long totalUnreadCount = 0;
                                for (TIMConversation conversation : timConversations) {
                                    totalUnreadCount = totalUnreadCount + conversation.getUnreadMessageNum();
                                }
                                // The badge is hidden at zero or when F.ISSHOW is false, but its
                                // text is still updated.
                                text_msg_num.setVisibility(totalUnreadCount > 0 && F.ISSHOW ? View.VISIBLE : View.GONE);
                                text_msg_num.setText(totalUnreadCount + "");
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    // Errors are ignored, so the badge keeps its previous value.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Back is always consumed. If a logout advert exists and the user has not disabled it, the
        // first advert is shown and reported as exposed on each press; otherwise two presses
        // within 2000 ms exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            List<AdvertDo> logoutAD = AdvertUtil.getInstance().getLogoutAD();
            if (logoutAD != null && logoutAD.size() > 0 && !F.user.isDisableLogoutAd()) {
                new AdvertExitDialog(this, logoutAD.get(0)).showDialog();
                List<AdvertDo> expose_ad = new ArrayList<>();
                expose_ad.add(logoutAD.get(0));
                new AdvertExposeTask().request(expose_ad);
            } else {
                // For example, a first press at 10000 ms with mExitTime 0 shows the toast and
                // stores 10000. A press at 11500, 1500 ms later, finishes the activity, while one
                // at 12500 shows the toast again.
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    Toast.makeText(this, "再按一次退出！", Toast.LENGTH_SHORT).show();
                    mExitTime = System.currentTimeMillis();
                } else {
                    finish();
                    super.onBackPressed();
                }
            }
        } else {
            flag = false;
        }
        if (flag) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // 接受到消息的vibrator和铃声
    private Ringtone ringtone = null;
    private Vibrator vibrator = null;

    private void initRingAndVibrate() {
        // ringtone stays null when no default notification sound is set, and ringAndVibrate checks
        // for that.
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(MainActivity.this, RingtoneManager.TYPE_NOTIFICATION);
        if (uri != null) {
            ringtone = RingtoneManager.getRingtone(this, uri);
        }
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    private void ringAndVibrate() {
        // Ringing and vibration each follow their own stored switch, and both are on by default.
        // Vibration lasts 200 ms.
        if (PropertiesUtil.getInstance().getBoolean("ring_on_off", true) && ringtone != null) {
            ringtone.play();
        }
        if (PropertiesUtil.getInstance().getBoolean("vibrate_on_off", true) && vibrator != null) {
            vibrator.vibrate(200);
        }
    }

    /**
     * This method and the two below pass results straight to the hot list page.
     */
    public void setBanners(List<BannerModel> bannersModel) {
        mainHotListView.setBanners(bannersModel);
    }

    public void startVideo() {
        mainHotListView.startVideo();
    }

    public void refreshGirlsState(int state, int position) {
        mainHotListView.refreshGirlsState(state, position);
    }

    /**
     * 开启权限申请页面
     */
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拒绝时
        if (requestCode == REQUEST_CODE && resultCode == 1) {
            finish();
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep a destroyed activity reachable.
     * what 1 is the marquee expiry, and what 2 opens the evaluation screen with the EndVideoResult
     * in its data.
     */
    static class MyHandler extends Handler {
        WeakReference<MainActivity> mActivityWeakReference;

        MyHandler(MainActivity activity) {
            mActivityWeakReference = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // With [A] showing, expiry removes A and hides the bar. If B is added while A
                    // shows, the NOTIFICATION broadcast's showMarquee drops A and shows B, and B's
                    // expiry then empties the list and hides the bar.
                    if (F.msgs != null && F.msgs.size() > 0) {
                        if (F.msgs.size() == 1) {
                            F.msgs.remove(0);//多于一条时由 showMarquee 移除到期的这条
                        }
                        if (F.msgs.size() > 0) {
                            mActivityWeakReference.get().showMarquee();
                        } else {
                            mActivityWeakReference.get().dismissMarquee();
                        }
                    } else {
                        mActivityWeakReference.get().dismissMarquee();
                    }
                    break;
                case 2:
                    EndVideoResult result = (EndVideoResult) msg.getData().getSerializable("EndVideoResult");
                    mActivityWeakReference.get().startActivity(new Intent(mActivityWeakReference.get(), EvaluateActivity.class).putExtra("EndVideoResult", result));
                default:
                    break;
            }
        }
    }

    MyHandler myHandler = null;
    AgoraYuvEnhancer preProcessor;

    /**
     * 显示公告
     */
    public void showMarquee() {
        // The head of F.msgs is the notice on screen. When more are queued, the previous one is
        // dropped first, and the new head is shown for its getDisplayTime in ms before MyHandler
        // fires what 1.
        if (F.msgs.size() > 0) {
            text_marquee.setVisibility(F.ISSHOW ? View.VISIBLE : View.GONE);
            if (F.msgs.size() > 1) {
                F.msgs.remove(0);
            }
            // Every pending handler message is removed before this notice's expiry is scheduled.
            myHandler.removeCallbacksAndMessages(null);
            NotificationMsgModel model = F.msgs.get(0);
            text_marquee.setText(ContentParse.getSimpleText(model.getMsg()));
            myHandler.sendEmptyMessageDelayed(1, model.getDisplayTime());
        }
    }

    public void dismissMarquee() {
        // Cancels the pending expiry before hiding the bar.
        myHandler.removeCallbacksAndMessages(null);
        text_marquee.setVisibility(View.GONE);
    }

    /**
     * Reads the first clipboard item and, if its text contains advert/coupon, sends that text to
     * CouponTask. A clip with no text returns early.
     */
    private void coupon() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboard.getPrimaryClip();
        if(clipData==null||clipData.getItemAt(0)==null||clipData.getItemAt(0).getText()==null){
            return;
        }
        String url = clipData.getItemAt(0).getText().toString();
        if (StringUtil.isNotBlank(url)&&url.contains("advert/coupon"))
            new CouponTask(this).request(url);
    }

    /**
     * Builds the coupon dialog from model. Its 295 by 275 dp size is applied to the window after
     * show.
     */
    public void showCouponDialog(CouponModel model){
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_coupon, null);
        TextView btn_ok = (TextView) mView.findViewById(R.id.btn_ok);
        TextView tv_desc = (TextView) mView.findViewById(R.id.tv_desc);
        ImageView iv_advert = (ImageView) mView.findViewById(R.id.iv_advert);

        tv_desc.setText(model.getDesc());
        GlideImageUtil.setPhotoFast(this, GlideRoundTransform.getInstance(this), model.getImageUrl(), iv_advert, R.drawable.photo_default);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couponDialog != null && couponDialog.isShowing()) {
                    couponDialog.dismiss();
                }
            }
        });
        couponDialog = new Dialog(this, R.style.DialogStyle);
        couponDialog.setContentView(mView);
        couponDialog.show();
        Window win = couponDialog.getWindow();
        WindowManager.LayoutParams wl = win.getAttributes();
        wl.width = ScreenUtil.dip2px(this, 295);
        wl.height = ScreenUtil.dip2px(this, 275);
        win.setAttributes(wl);
    }

    /**
     * 注册信鸽推送
     */
    private void registerPush() {
        // Registers the push account under the user id as a string, logs the result and starts the
        // push service. Nothing happens when there is no user.
        if (F.user != null) {
            XGPushManager.registerPush(AiAiApplication.getInstance(), F.user.getUserId() + "", new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    LogUtil.d("信鸽注册成功");
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    LogUtil.d("信鸽注册失败" + "---" + errCode + "---" + msg);
                }
            });
            AiAiApplication.getInstance().startService(new Intent(AiAiApplication.getInstance(), XGPushService.class));
        }

    }

    private void showConnectFailDialog(String msg) {
        // A new dialog is built only when none is showing, so repeated CONNECT_FAIL broadcasts do
        // not stack dialogs. It cannot be cancelled, which leaves reconnecting through autoLogin
        // or re-login as the only ways out.
        if (connectFailDialog == null || !connectFailDialog.isShowing()) {
            connectFailDialog = new AlertDialog(this)
                    .builder()
                    .setCancelable(false)
                    .setMsg(msg).setMsgCenter()
                    .setPositiveButton("重连", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            autoLogin();
                        }
                    })
                    .setNegativeButton("重新登录", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reLogin();
                        }
                    });
            connectFailDialog.show();
        }
    }
    private void dismissConnectFailDialog(){
        // Called on CONNECT_SUCC, and does nothing when no dialog is showing.
        if(connectFailDialog!=null&&connectFailDialog.isShowing()){
            connectFailDialog.dismiss();
        }

    }
}
