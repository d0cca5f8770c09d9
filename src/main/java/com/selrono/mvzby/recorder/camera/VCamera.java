/*
 * Keeps one cache path in a static field. initialize creates that directory and any missing
 * parents only if setVideoCachePath was called first, and does nothing otherwise.
 */
package com.selrono.mvzby.recorder.camera;

import android.content.Context;

import java.io.File;

/**
 * 录像设置: 缓存目录
 */
public class VCamera {
    private static String videoCachePath;

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    /** 没有录像库的日志, 不起作用 */
    public static void setDebugMode(boolean debug) {
    }

    /** 创建缓存目录 */
    public static void initialize(Context context) {
        if (videoCachePath != null) {
            new File(videoCachePath).mkdirs();
        }
    }
}
