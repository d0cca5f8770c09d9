/*
 * Reads the server address from app resources and reports whether the device currently has a
 * connected network.
 */
package com.selrono.mvzby.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selrono.mvzby.R;

public class SystemUtil {

    /** 服务器地址 */
    public static String AIAI_URL(Context context) {
        return context.getString(R.string.aiai_url);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and the case of no active network both end as not
        // connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
