/*
 * Gathers shared constants, mostly broadcast action names formed by prefixing the package name,
 * plus the permission that guards the dynamically registered receiver. Senders and receivers match
 * on the exact string, so both sides must use these fields rather than retyped literals.
 */
package com.selrono.mvzby;

public class Constant {

    public final static int VIDEO_CLOSE = 1000;

    /** 自定义消息 **/
    public static final String NOTIFICATION = "com.selrono.mvzby.NOTIFICATION";
    /**
     * Both are written out in full rather than built from PACKAGE, yet they share the same prefix.
     */
    public static final String EXTRA_BUNDLE = "com.selrono.mvzby.EXTRA_BUNDLE";
    /** 自定义消息 **/
    
    public static final String PACKAGE = "com.selrono.mvzby";
    /** 只有本应用(同签名)发出的广播才能送达动态注册的接收器 */
    public static final String BROADCAST_PERMISSION = PACKAGE + ".permission.BROADCAST";
    /**
     * Each value here is PACKAGE plus a dot and a suffix, e.g. "com.selrono.mvzby.QUIT_VIDEO".
     */
    public static final String QUIT_VIDEO = PACKAGE + ".QUIT_VIDEO";
    public static final String REFRESH_USERINFO = PACKAGE + ".REFRESH_USERINFO";
    public static final String REFRESH_MAIN_GIRL = PACKAGE + ".REFRESH_MAIN_GIRL";
    /**
     * Evaluates to "com.selrono.mvzby.ROOM_ID", the same key createAndEnterRoom uses for its
     * extra.
     */
    public static final String ROOM_ID = PACKAGE + ".ROOM_ID";
    public static final String NEW_MESSAGE = PACKAGE + ".NEW_MESSAGE";
    public static final String LOGIN_FAIL = PACKAGE + ".LOGIN_FAIL";
    /**
     * The value ends in ".LOGIN_SUCCES", which differs from the field name; only the value takes
     * part in matching.
     */
    public static final String LOGIN_SUCCESS = PACKAGE + ".LOGIN_SUCCES";
    /**
     * No dot is inserted here, so the values are "com.selrono.mvzbyCONNECT_FAIL" and
     * "com.selrono.mvzbyCONNECT_SUCC".
     */
    public static final String CONNECT_FAIL = PACKAGE + "CONNECT_FAIL";
    public static final String CONNECT_SUCC = PACKAGE + "CONNECT_SUCC";
    /**
     * Both are registered in AiAiApplication.onCreate. The invite carries the "RoomNum" extra.
     */
    public static final String SENDER_VIDEO_INVITE = PACKAGE + ".SENDER_VIDEO_INVITE";
    public static final String SENDER_REFUSE_VIDEO = PACKAGE + ".SENDER_REFUSE_VIDEO";
    public static final String RECEIVER_AGREE_VIDEO = PACKAGE + ".RECEIVER_AGREE_VIDEO";
    public static final String RECEIVER_REFUSE_VIDEO = PACKAGE + ".RECEIVER_REFUSE_VIDEO";
    public static final String FINISH_GAME = PACKAGE + ".FINISH_GAME";
    public static final String CREATE_MORRA = PACKAGE + ".CREATE_MORRA";
    public static final String MORRA_RESULT = PACKAGE + ".MORRA_RESULT";
    public static final String FORCEOFFLINE = PACKAGE + ".FORCEOFFLINE";
    public static final String USERSIGEXPIRED = PACKAGE + ".USERSIGEXPIRED";
    public static final String AV_CHAT_SUCCESS = PACKAGE + ".AV_CHAT_SUCCESS";

    public static final String RECHARGE_SUCCESS = PACKAGE + ".RECHARGE_SUCCESS";
    /**
     * The value suffix is ".COIN_UNENOUGH", not the field name.
     */
    public static final String COIN_NOT_ENOUGH = PACKAGE + ".COIN_UNENOUGH";
    public static final String FREEZE = PACKAGE + ".FREEZE";
    public static final String NEED_EVALUATE = PACKAGE + ".NEED_EVALUATE";
    public static final String WEALTH_REFRESH = PACKAGE + ".WEALTH_REFRESH";
    public static final String NEED_UPDATE_USER_INFO = PACKAGE + ".NEED_UPDATE_USER_INFO";
    public static final String CHANGE_MAIN_AUTH_BTN = PACKAGE + ".CHANGE_MAIN_AUTH_BTN";
    public static final String CHANGE_MAIN = PACKAGE + ".CHANGE_MAIN";
    
    //群聊
    public static final String RECEIVE_GROUP_MESSAGE = PACKAGE+".RECEIVE_GROUP_MESSAGE";
    //群聊被踢
    public static final String RECEIVE_GROUP_MESSAGE_KICK = PACKAGE+".RECEIVE_GROUP_MESSAGE_KICK";
    public static final String AV_CHAT_GET = PACKAGE + ".AV_CHAT_GET";
    public static final String AV_CHAT_GIFT_GET = PACKAGE + ".AV_CHAT_GIFT_GET"; //收到视频礼物

}
