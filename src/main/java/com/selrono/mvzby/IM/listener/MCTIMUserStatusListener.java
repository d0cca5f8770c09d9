/*
 * Turns the SDK's two user-status events into app broadcasts: being forced offline sends
 * FORCEOFFLINE, and an expired user signature sends USERSIGEXPIRED.
 */
package com.selrono.mvzby.IM.listener;

import android.content.Intent;

import com.selrono.mvzby.AiAiApplication;
import com.tencent.TIMManager;
import com.tencent.TIMUserStatusListener;

/**
 * socket状态监听
 */
public class MCTIMUserStatusListener implements TIMUserStatusListener {

    private static volatile MCTIMUserStatusListener instance;

    /**
     * The SDK callback is registered in the constructor, so nothing is received until getInstance
     * has been called once.
     */
    private MCTIMUserStatusListener() {
        TIMManager.getInstance().setUserStatusListener(this);
    }

    public static MCTIMUserStatusListener getInstance() {
        if (instance == null) {
            synchronized (MCTIMMessageListener.class) {
                if (instance == null) {
                    instance = new MCTIMUserStatusListener();
                }
            }
        }
        return instance;
    }

    @Override
    public void onForceOffline() {//有其他设备登录
        AiAiApplication.getInstance().sendBroadcast(new Intent("com.selrono.mvzby.FORCEOFFLINE"));
    }

    @Override
    public void onUserSigExpired() {//票据过期
        AiAiApplication.getInstance().sendBroadcast(new Intent("com.selrono.mvzby.USERSIGEXPIRED"));
    }
}
