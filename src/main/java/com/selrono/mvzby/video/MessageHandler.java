/*
 * Receives video engine callbacks for this device joining the channel and for other users joining
 * or leaving. It forwards each one as an event code plus user id to the current call screen, on
 * that screen's UI thread. The screen is set with setActivity; an event is dropped while it is
 * unset, is not an AvActivity, or is finishing.
 */
package com.selrono.mvzby.video;

import com.selrono.mvzby.ui.activity.BaseActivity;
import com.selrono.mvzby.ui.av.AvActivity;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * 视频引擎的事件处理: hands the room events to the call screen on the main thread
 */
public class MessageHandler extends IRtcEngineEventHandler {
    private BaseActivity activity;

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    private void post(final int event, final int uid) {
        // Read once into a local so the check and the runnable both use the same activity, even if
        // setActivity replaces the field in between.
        final BaseActivity a = activity;
        // instanceof is false for null, so this also skips events while no activity is set.
        if (!(a instanceof AvActivity) || a.isFinishing()) {
            return;
        }
        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((AvActivity) a).onRoomEvent(event, uid);
            }
        });
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        post(AvActivity.JOINED, uid);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        post(AvActivity.USER_JOINED, uid);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        post(AvActivity.USER_OFFLINE, uid);
    }
}
