// Stand-in for the XG push SDK: registration always succeeds, on the main thread.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XGPushManager {
    public static void registerPush(Context context, final String account, final XGIOperateCallback cb) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess("token-" + account, 0);
            }
        });
    }
}
