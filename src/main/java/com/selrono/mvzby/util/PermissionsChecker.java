/*
 * Checks runtime permissions against the application context.
 */
package com.selrono.mvzby.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionsChecker {
    private final Context context;

    public PermissionsChecker(Context context) {
        // Keeps the application context, so a checker held for long does not keep an activity
        // alive.
        this.context = context.getApplicationContext();
    }

    /** 缺少其中任一权限 */
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first denied permission; passing no permissions gives false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
