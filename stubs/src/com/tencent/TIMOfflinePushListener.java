// Stand-in for the Tencent IM SDK (in-memory, no network).
package com.tencent;

public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
