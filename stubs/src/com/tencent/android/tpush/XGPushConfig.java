// Stand-in for the XG push SDK: the token of the last registration.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static String token;

    public static String getToken(Context context) {
        return token;
    }
}
