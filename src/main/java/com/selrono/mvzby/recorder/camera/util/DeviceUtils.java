/*
 * Reports whether the device's manufacturer or model contains zte, in any letter case.
 */
package com.selrono.mvzby.recorder.camera.util;

import android.os.Build;

public class DeviceUtils {

    public static boolean isZte() {
        return (Build.MANUFACTURER + " " + Build.MODEL).toLowerCase().contains("zte");
    }
}
