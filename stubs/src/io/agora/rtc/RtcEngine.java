// Stand-in for the Agora RTC SDK: no media; joining and leaving are reported to the handler on the main thread.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {
    private final IRtcEngineEventHandler handler;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    private void post(Runnable r) {
        if (handler != null) {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /**
     * Like the other setup calls here, only returns 0; no video flows.
     */
    public int enableLastmileTest() {
        return 0;
    }

    public int setLogFile(String path) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    /**
     * Always succeeds, reported on the main thread.
     */
    public int joinChannel(String key, final String channel, String info, final int uid) {
        post(new Runnable() {
            @Override
            public void run() {
                handler.onJoinChannelSuccess(channel, uid, 0);
            }
        });
        return 0;
    }

    /**
     * Reports null stats, unlike the SDK.
     */
    public int leaveChannel() {
        post(new Runnable() {
            @Override
            public void run() {
                handler.onLeaveChannel(null);
            }
        });
        return 0;
    }
}
