/*
 * Sets up process-wide state at startup and acts as a hub for incoming video calls. onCreate fills
 * static fields on F, keeps the instance that getInstance returns, starts Tencent IM, and
 * registers a permission-guarded receiver for invite, refusal and login broadcasts. It then
 * prepares the recorder cache and the Agora message handler. An invite stores the room id in
 * preferences and opens the calling screen; a refusal clears it and closes both call screens.
 * Between beginHeart and endHeart, a Timer sends a heartbeat request every 15 seconds.
 */
package com.selrono.mvzby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;
import android.widget.Toast;

import com.selrono.mvzby.IM.Foreground;
import com.selrono.mvzby.IM.IMHelper;
import com.selrono.mvzby.IM.group.GroupChatDo;
import com.selrono.mvzby.IM.presenter.P2PChatPresenter;
import com.selrono.mvzby.IM.presenter.P2PChatView;
import com.selrono.mvzby.net.task.AiaiBaseTask;
import com.selrono.mvzby.recorder.camera.VCamera;
import com.selrono.mvzby.recorder.camera.util.DeviceUtils;
import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.activity.BaseActivity;
import com.selrono.mvzby.ui.activity.Calling_Woman_Activity;
import com.selrono.mvzby.ui.av.AvActivity;
import com.selrono.mvzby.util.AiAiUtil;
import com.selrono.mvzby.util.PropertiesUtil;
import com.selrono.mvzby.util.SystemUtil;
import com.selrono.mvzby.video.MessageHandler;
import com.orhanobut.logger.Logger;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;
import com.tendcloud.tenddata.TCAgent;
import com.xsj.crasheye.Crasheye;

import io.agora.rtc.RtcEngine;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class AiAiApplication extends MultiDexApplication implements P2PChatView {

    private final static String TAG = "Zenfer";

    /**
     * Assigned in onCreate, so getInstance returns null until the application has been created.
     */
    private static AiAiApplication mInstance = null;

    private BaseActivity curActivity;
    private BaseActivity tempCurActivity; //临时替代
    private P2PChatPresenter presenter;
    private RtcEngine rtcEngine;
    private MessageHandler messageHandler;
    /**
     * These two flags are only plain holders, written and read through the setters and getters
     * below.
     */
    boolean isInChannel;
    int channelTime;

    /**
     * One Timer lives as long as the application. task is the currently scheduled heartbeat, and
     * isHeartBeating reports whether it is non-null. beatTask is created on first use and reused
     * for every tick.
     */
    HeartBeatTask beatTask = null;
    Timer timer = new Timer();
    TimerTask task = null;

    @Override
    public void onCreate() {
        super.onCreate();

        // These static fields are assigned before any other setup, so the code started below can
        // read them.
        F.PROXY_SERVER_URL = SystemUtil.AIAI_URL(this);
        F.APPLICATION = this;
        mInstance = this;
        IMHelper.getInstance().initTencentIM();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.SENDER_VIDEO_INVITE);
        intentFilter.addAction(Constant.SENDER_REFUSE_VIDEO);
        intentFilter.addAction(Constant.LOGIN_SUCCESS);
        intentFilter.addAction(Constant.LOGIN_FAIL);

        // Only senders holding BROADCAST_PERMISSION can deliver these actions. The null scheduler
        // means onReceive runs on the main thread.
        registerReceiver(mBroadcastReceiver, intentFilter, Constant.BROADCAST_PERMISSION, null);

        Logger.init(TAG);
        TCAgent.init(this);

        Foreground.init(this);
        initRecorder();
        initAgora();

        // Clears the stored room id on each process start. 0 is the same "no room" value the
        // refusal branch writes.
        PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, 0);
    }
    
    private void initAgora() {
        Crasheye.initWithNativeHandle(this, "YOUR_CRASHEYE_APP_KEY");

        messageHandler = new MessageHandler();
        if (rtcEngine != null) {
            rtcEngine.enableLastmileTest();
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Constant.LOGIN_SUCCESS)) {
                // Each LOGIN_SUCCESS builds a fresh C2C presenter for "admin" with this
                // application as its view, replacing the earlier reference.
                presenter = new P2PChatPresenter(getInstance(), "admin", TIMConversationType.C2C);
                presenter.start();
            }

            if (action.equals(Constant.SENDER_VIDEO_INVITE)) {
                // The room number comes from the "RoomNum" extra, defaulting to 0. It is saved to
                // preferences and passed on as the "roomId" extra.
                int roomId = intent.getIntExtra("RoomNum", 0);
                PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, roomId);
                // FLAG_ACTIVITY_NEW_TASK is needed because an activity started from the
                // Application context has no existing task to join.
                AiAiApplication.this.startActivity(new Intent(AiAiApplication.getInstance(), Calling_Woman_Activity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("roomId", roomId));
            } else if (action.equals(Constant.SENDER_REFUSE_VIDEO)) {
                Toast.makeText(mInstance, "对方取消了视频", Toast.LENGTH_SHORT).show();
                PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, 0);

                // Both the ringing screen and the call screen are looked up and closed, so a
                // refusal ends whichever one is showing.
                BaseActivity calling_woman_activity = BaseActivity.getActivity(Calling_Woman_Activity.class);
                if (calling_woman_activity != null && !calling_woman_activity.isFinishing())
                    calling_woman_activity.finish();

                BaseActivity avActivity = BaseActivity.getActivity(AvActivity.class);
                if (avActivity != null)
                    avActivity.finish();


            }
        }
    };

    /********************************** Agora 代码 start ***********************************/

    public void setRtcEngine(String vendorKey) {
        if (rtcEngine != null) {
            rtcEngine = null;
        }

        // The new engine reports through messageHandler, which is created in onCreate, so this
        // must run after onCreate.
        rtcEngine = RtcEngine.create(getApplicationContext(), vendorKey, messageHandler);

        if (rtcEngine != null) {
            // The log path is formed by plain concatenation, so F.USER_PIC_LOCAL must end with a
            // separator for the file to land inside the directory created here.
            new File(F.USER_PIC_LOCAL).mkdirs();
            rtcEngine.setLogFile(F.USER_PIC_LOCAL + F.PACKAGE_ID + "_SDK.txt");
        }
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    public void setEngineHandlerActivity(BaseActivity baseEngineHandlerActivity) {
        // Routes engine callbacks from messageHandler to the given activity; the activity handling
        // the call sets itself here.
        messageHandler.setActivity(baseEngineHandlerActivity);
    }

    public void setIsInChannel(boolean isInChannel) {
        this.isInChannel = isInChannel;
    }

    public boolean getIsInChannel() {
        return isInChannel;
    }

    public void setChannelTime(int channelTime) {
        this.channelTime = channelTime;
    }

    public int getChannelTime() {
        return channelTime;
    }

    public void createAndEnterRoom(BaseActivity activity, int roomId) {

        AiAiUtil.showDebugToast(activity, "房间号" + roomId);

        // AvActivity opens only when a network is connected; otherwise a toast is shown and
        // nothing starts. The extra key equals the value of Constant.ROOM_ID.
        if (SystemUtil.isNetworkConnected(getApplicationContext())) {
            activity.startActivity(new Intent(activity, AvActivity.class)
                    .putExtra("com.selrono.mvzby.ROOM_ID", roomId));
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.notify_no_network),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /*********************************** Agora 代码 end ************************************/

    public static AiAiApplication getInstance() {
        return mInstance;
    }

    /********************************** 心跳 ***********************************/

    public void beginHeart() {
        if (timer == null)
            return;

        // Cancelling the old task first means repeated beginHeart calls never leave two schedules
        // running.
        if (task != null) {
            task.cancel();
        }

        task = new TimerTask() {
            @Override
            public void run() {
                startHeartBeat();
            }
        };

        // The first beat fires after 500 ms, then every 15000 ms, on the Timer's single background
        // thread.
        timer.schedule(task, 500, 15 * 1000);
    }

    public void endHeart() {
        if (task != null) {
            // purge removes the cancelled task from the timer's queue. Clearing task makes
            // isHeartBeating false, and the timer is kept for the next beginHeart.
            task.cancel();
            timer.purge();
            task = null;
        }
    }

    public boolean isHeartBeating() {
        return (task != null);
    }

    /**
     * Called from the Timer thread, reusing the single HeartBeatTask.
     */
    public void startHeartBeat() {
        if (beatTask == null) {
            beatTask = new HeartBeatTask(this);
        }
        beatTask.request(0);
    }

    class HeartBeatTask extends AiaiBaseTask {
        private AiAiApplication application;

        public HeartBeatTask(AiAiApplication application) {
            this.application = application;
        }
        /**
         * The int argument is ignored; it only gives this overload a signature distinct from the
         * request(false) it calls.
         */
        public void request(int none) {
            this.putParam(BaseService.commonParam());
            request(false);
        }

        @Override
        public ViewResult getEntity() {
            return null;
        }

        @Override
        public String getUrl() {
            return BaseService.HEART_BEAT;
        }

        @Override
        public void doSuccess(ViewResult result) throws Exception {
            // Success and failure only show debug toasts and change no state.
            AiAiUtil.showDebugToast(application, "心跳一下");
        }

        @Override
        public void doFail(ViewResult result, String msg) {
            AiAiUtil.showDebugToast(application, "心跳失败---" + msg);
        }

        @Override
        public void doLogin() {
        }

        @Override
        public void doAfter() {
        }
    }

    /**
     * The P2PChatView callbacks are empty, so presenter messages get no handling here.
     */
    @Override
    public void showMessage(GroupChatDo gc) {

    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {
    }

    /************** 保存当前Activity ****************/
    public void setCurrentActivity(BaseActivity currentActivity) {
        // Holds whichever activity last called this setter; tempCurActivity below is a separate
        // slot with its own setter.
        this.curActivity = currentActivity;
    }

    public BaseActivity getCurrentActivity() {
        return this.curActivity;
    }

   public BaseActivity getTempcurActivity() {
        return tempCurActivity;
    }

    public void setTempcurActivity(BaseActivity curActivity) {
        this.tempCurActivity = curActivity;
    }

    public void initRecorder() {
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // On ZTE devices where DCIM does not exist, /sdcard/ is rewritten to /sdcard-ext/, e.g.
        // /sdcard/DCIM becomes /sdcard-ext/DCIM/aiai/. Other devices use the DCIM path plus
        // /aiai/.
        if (DeviceUtils.isZte()) {
            if (path.exists()) {
                VCamera.setVideoCachePath(path + "/aiai/");
            } else {
                VCamera.setVideoCachePath(path.getPath().replace("/sdcard/", "/sdcard-ext/") + "/aiai/");
            }
        } else {
            VCamera.setVideoCachePath(path + "/aiai/");
        }
        // The cache path and debug flag are set before initialize is called.
        VCamera.setDebugMode(true);
        VCamera.initialize(this);
    }
}
