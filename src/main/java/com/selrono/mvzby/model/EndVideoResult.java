/*
 * Summary of a finished video call: the room, its length, the coin amount, and the serving party's
 * nickname and face image.
 */
package com.selrono.mvzby.model;

import java.io.Serializable;

/**
 * 结束的视频通话 (duration 秒)
 */
public class EndVideoResult implements Serializable {
    private int roomNum;
    private long duration;
    private long aiCoin;
    private String serveNick;
    private String serveFace;

    public int getRoomNum() {
        return roomNum;
    }

    public long getDuration() {
        return duration;
    }

    public long getAiCoin() {
        return aiCoin;
    }

    public String getServeNick() {
        return serveNick;
    }

    public String getServeFace() {
        return serveFace;
    }
}
