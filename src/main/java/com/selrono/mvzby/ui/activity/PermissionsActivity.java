/*
 * Permission request screen. startActivityForResult launches it with the permissions to ask for,
 * and onCreate asks the system for them once. The callback returns result code 0 when every
 * permission was granted, or 1 when any was denied or the result array was empty, and then closes.
 */
package com.selrono.mvzby.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

/**
 * 申请权限: 全部允许返回 0, 有拒绝返回 1
 */
public class PermissionsActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        activity.startActivityForResult(new Intent(activity, PermissionsActivity.class)
                .putExtra("permissions", permissions), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asked only on a fresh start, so recreating the activity while the system dialog is up
        // does not send a second request.
        if (savedInstanceState == null) {
            // Request code 0 is never checked in the callback, which handles any code the same
            // way.
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra("permissions"), 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, which the system returns when the request is interrupted, counts
        // as denied; for example, [GRANTED, DENIED] also gives 1.
        int result = grantResults.length == 0 ? 1 : 0;
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                result = 1;
            }
        }
        setResult(result);
        finish();
    }
}
