package com.selrono.mvzby.recorder.camera;

import android.content.Context;

import java.io.File;

/**
 * 录像设置: 缓存目录与调试开关
 */
public class VCamera {
    private static String videoCachePath;
    private static boolean debugMode;

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** 创建缓存目录 */
    public static void initialize(Context context) {
        if (videoCachePath != null) {
            new File(videoCachePath).mkdirs();
        }
    }
}
