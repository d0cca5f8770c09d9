/*
 * Runs one video call. onCreate reads the room id, sets up the shared RTC engine with a local
 * preview and joins the channel named after that room id. Room events then arrive through
 * onRoomEvent, which starts charging once joined and swaps the single remote video view.
 * Following, the profile link, the settings popup and the end-call confirmation are delegated to
 * AVSubView. The ended flag, set first in leave, turns endVideo and late room events into no-ops
 * after the first teardown, and onDestroy tears down only when that has not happened yet.
 */
package com.selrono.mvzby.ui.av;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrono.mvzby.AiAiApplication;
import com.selrono.mvzby.Constant;
import com.selrono.mvzby.F;
import com.selrono.mvzby.R;
import com.selrono.mvzby.model.user.UserModel;
import com.selrono.mvzby.net.task.AVEndTask;
import com.selrono.mvzby.ui.activity.BaseActivity;
import com.selrono.mvzby.util.PropertiesUtil;
import com.selrono.mvzby.widget.glide.GlideCircleTransform;
import com.selrono.mvzby.widget.glide.GlideImageUtil;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * 视频通话界面: joins the room, charges through AVSubView, ends the call
 */
public class AvActivity extends BaseActivity implements View.OnClickListener {
    /** Room events handed over by MessageHandler. */
    public static final int JOINED = 0, USER_JOINED = 1, USER_OFFLINE = 2;

    public InteractionView interactionView;
    public AVSubView avSubView;
    /** Opens AVSubView's popup, which it also anchors. */
    View btn_what;
    private TextView text_atten;
    private FrameLayout layout_remote;
    private RtcEngine rtcEngine;
    private UserModel other;
    /**
     * ended becomes true in leave and nothing sets it back, so one instance of this activity
     * handles at most one call.
     */
    private boolean isServe, ended;
    private int roomId;

    /**
     * A QUIT_VIDEO broadcast ends the call the same way a confirmed end does, without the
     * stalled-earnings toast.
     */
    private BroadcastReceiver quitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            endVideo(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_av);
        // Defaults to 0 when the extra is missing; the value names the channel and is sent with
        // AVEndTask.
        roomId = getIntent().getIntExtra(Constant.ROOM_ID, 0);
        avSubView = new AVSubView(this);
        interactionView = (InteractionView) findViewById(R.id.interactionView);
        layout_remote = (FrameLayout) findViewById(R.id.layout_remote);
        text_atten = (TextView) findViewById(R.id.text_atten);
        btn_what = findViewById(R.id.btn_what);
        btn_what.setOnClickListener(this);
        text_atten.setOnClickListener(this);
        ImageView image_head = (ImageView) findViewById(R.id.image_head);
        image_head.setOnClickListener(this);

        // Compares the current user's id with F.user_serve's id; the result picks which of the two
        // F users is the other party, and it is passed on when that party's profile is opened.
        isServe = F.user.getUserId() == F.user_serve.getUserId();
        other = isServe ? F.user_consumed : F.user_serve;
        ((TextView) findViewById(R.id.text_nick)).setText(other.getNick());
        GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this), other.getFace(), image_head, R.drawable.photo_default);
        // A user absent from attenMap counts as not followed; the call also writes that state back
        // into the map.
        attenActionSuccess(Boolean.TRUE.equals(F.attenMap.get(other.getUserId())));
        // Only senders holding Constant.BROADCAST_PERMISSION can reach quitReceiver.
        registerReceiver(quitReceiver, new IntentFilter(Constant.QUIT_VIDEO), Constant.BROADCAST_PERMISSION, null);

        AiAiApplication app = AiAiApplication.getInstance();
        // Done before joinChannel so that the first room events can be handed to this activity.
        app.setEngineHandlerActivity(this);
        // The engine is kept on the application, created on the first call and reused by later
        // ones.
        if (app.getRtcEngine() == null) {
            app.setRtcEngine(F.Agora_VendorKey);
        }
        rtcEngine = app.getRtcEngine();
        rtcEngine.enableVideo();
        SurfaceView local = RtcEngine.CreateRendererView(this);
        // Both previews are SurfaceViews, so this puts the local one above the remote one.
        local.setZOrderMediaOverlay(true);
        ((FrameLayout) findViewById(R.id.layout_local)).addView(local);
        rtcEngine.setupLocalVideo(new VideoCanvas(local, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        // The channel name is the room id as a decimal string, and the local uid is the user id
        // cast to int.
        rtcEngine.joinChannel(F.Agora_VendorKey, String.valueOf(roomId), "", (int) F.user.getUserId());
    }

    /**
     * Ignored once the call has ended. JOINED marks the app as in a channel and starts charging.
     * Every other event clears the remote area, and USER_JOINED then adds a fresh renderer bound
     * to that uid. So at most one remote view exists, and USER_OFFLINE leaves the area empty.
     */
    public void onRoomEvent(int event, int uid) {
        if (ended) {
            return;
        }
        if (event == JOINED) {
            AiAiApplication.getInstance().setIsInChannel(true);
            avSubView.beginCharging();
            return;
        }
        layout_remote.removeAllViews();
        if (event == USER_JOINED) {
            SurfaceView remote = RtcEngine.CreateRendererView(this);
            layout_remote.addView(remote);
            rtcEngine.setupRemoteVideo(new VideoCanvas(remote, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
    }

    /** Follow state of the other user, after AttenUserTask. */
    public void attenActionSuccess(boolean follow) {
        // Caches the state so that the next tap on text_atten asks for the opposite.
        F.attenMap.put(other.getUserId(), follow);
        text_atten.setText(follow ? "已关注" : "+关注");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_what:
                avSubView.showAVSettingPopup();
                break;
            case R.id.text_atten:
                // Asks for the opposite of the cached follow state; text_atten's label is set only
                // in attenActionSuccess.
                avSubView.attenUser(other.getUserId(), !Boolean.TRUE.equals(F.attenMap.get(other.getUserId())));
                break;
            case R.id.image_head:
                avSubView.lookUserInfo(other.getUserId(), isServe);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not leave the call directly; AVSubView shows the end-call confirmation
        // instead.
        avSubView.showFinishVideo();
    }

    /**
     * 结束视频
     * @param isPointStalled true when the earnings stopped growing
     */
    public void endVideo(boolean isPointStalled) {
        // A second end request, such as a quit broadcast after the user already ended the call,
        // does nothing, so AVEndTask is sent once.
        if (ended) {
            return;
        }
        // Teardown comes first, so charging stops and no more room events are handled before the
        // server is told.
        leave();
        new AVEndTask().request(roomId);
        // Clears the saved room id so that it no longer points at this call.
        PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, 0);
        if (isPointStalled) {
            showCustomToast("网络异常，视频已结束");
        }
        refreshWealth(this);
        finish();
    }

    private void leave() {
        // Set first, so onRoomEvent and endVideo stop acting from here on.
        ended = true;
        // Charging stops before the channel is left.
        avSubView.endCharging();
        rtcEngine.leaveChannel();
        AiAiApplication.getInstance().setIsInChannel(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(quitReceiver);
        // Covers a finish without endVideo. This path leaves the channel but sends no AVEndTask
        // and keeps the saved room id.
        if (!ended) {
            leave();
        }
        // Cancelled on every destroy, whether or not leave already ran.
        avSubView.charging_timer.cancel();
    }
}
