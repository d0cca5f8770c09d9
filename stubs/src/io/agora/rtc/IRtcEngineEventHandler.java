// Stand-in for the Agora RTC SDK.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    /**
     * Takes Object here, not the SDK's RtcStats.
     */
    public void onLeaveChannel(Object stats) {
    }

    public void onError(int err) {
    }
}
