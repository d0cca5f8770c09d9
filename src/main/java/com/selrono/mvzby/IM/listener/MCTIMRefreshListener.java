/*
 * Registers one refresh listener with TIMManager on the first getInstance call; both SDK refresh
 * callbacks arrive here, and neither does anything with them.
 */
package com.selrono.mvzby.IM.listener;

import com.tencent.TIMConversation;
import com.tencent.TIMManager;
import com.tencent.TIMRefreshListener;

import java.util.List;

/**
 * 刷新监听器
 */
public class MCTIMRefreshListener implements TIMRefreshListener {

    private static volatile MCTIMRefreshListener instance;

    private MCTIMRefreshListener() {
        TIMManager.getInstance().setRefreshListener(this);
    }

    public static MCTIMRefreshListener getInstance() {
        if (instance == null) {
            // Locks on MCTIMMessageListener's class, the same monitor the other listener
            // singletons use.
            synchronized (MCTIMMessageListener.class) {
                if (instance == null) {
                    instance = new MCTIMRefreshListener();
                }
            }
        }
        return instance;
    }

    @Override
    public void onRefresh() {

    }

    /**
     * 刷新会话
     */
    @Override
    public void onRefreshConversation(List<TIMConversation> list) {

    }

}
