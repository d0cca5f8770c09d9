/*
 * Holds app-wide mutable state as public static fields that other classes read and write directly.
 * These include the application object, settings supplied by the server, the signed-in user and
 * the two parties of the current video call. PushReceiver appends incoming announcements to the
 * msgs queue, and screens read them from there.
 */
package com.selrono.mvzby;

import android.os.Environment;

import com.selrono.mvzby.model.getui.NotificationMsgModel;
import com.selrono.mvzby.model.user.UserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局变量
 */
public class F {
    public static AiAiApplication APPLICATION;
    public static String PROXY_SERVER_URL;
    public static String Agora_VendorKey;
    public static String Agora_RecordingKey;
    /** 一积分对应的金币数 */
    public static int AiCoinPerPoint = 10;
    /** 是否显示金币、充值和提示 (服务器配置) */
    public static boolean ISSHOW = true;
    public static String PACKAGE_ID = "com.selrono.mvzby";
    /**
     * Resolved once, when the class is first loaded, under the external storage root.
     */
    public static String USER_PIC_LOCAL = Environment.getExternalStorageDirectory().getPath() + "/mvzby/";
    public static Map<Long, Boolean> attenMap = new HashMap<Long, Boolean>();
    /** 跑马灯公告队列 */
    public static List<NotificationMsgModel> msgs = new ArrayList<NotificationMsgModel>();
    public static UserModel user;
    /** 当前视频的收益方 */
    public static UserModel user_serve;
    /** 当前视频的付费方 */
    public static UserModel user_consumed;
    public static int versionCode;
}
