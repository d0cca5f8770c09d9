// Stand-in for the Crasheye crash reporter: does nothing.
package com.xsj.crasheye;

import android.content.Context;

public class Crasheye {
    public static void initWithNativeHandle(Context context, String appKey) {
    }
}
