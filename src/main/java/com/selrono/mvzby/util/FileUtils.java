/*
 * Reports whether external storage is currently mounted for reading and writing.
 */
package com.selrono.mvzby.util;

import android.os.Environment;

public class FileUtils {

    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
