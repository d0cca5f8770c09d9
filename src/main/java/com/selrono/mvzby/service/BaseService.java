/*
 * Holds the server's endpoint paths as string constants and builds a map of common parameters. The
 * paths are grouped by first segment: user, file, sys, recharge, video, action and advert. Each
 * task returns one of these paths from getUrl.
 */
package com.selrono.mvzby.service;

import com.selrono.mvzby.BuildConfig;
import com.selrono.mvzby.F;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务器接口路径 (相对 F.PROXY_SERVER_URL) 与公共参数
 */
public class BaseService {
    public static final String GET_CODE = "user/getCode";
    public static final String CHECK_CODE = "user/checkCode";
    public static final String REGISTER = "user/register";
    public static final String LOGIN = "user/login";
    public static final String AUTO_LOGIN = "user/autoLogin";
    public static final String HEART_BEAT = "user/heartBeat";
    public static final String SEND_MEDIA = "user/sendMedia";
    public static final String START_WAITING = "user/startWaiting";
    public static final String AUTH_CHECK = "user/authCheck";
    public static final String BIND_PHONE = "user/bindPhone";
    public static final String USER_INFO = "user/info";
    public static final String UPDATE_USER = "user/update";
    public static final String UPDATE_HEAD = "user/updateHead";
    public static final String UPLOAD = "file/upload";
    public static final String CHANGE_PRICE = "user/changePrice";
    public static final String ATTEN = "user/atten";
    public static final String HOT_LIST = "user/hotList";
    public static final String ATTEN_LIST = "user/attenList";
    public static final String WEALTH = "user/wealth";
    public static final String REPORT = "user/report";
    public static final String CONFIG = "sys/config";
    public static final String UPDATE = "sys/update";
    public static final String RECHARGE_LIST = "recharge/list";
    public static final String RECHARGE_ORDER = "recharge/order";
    public static final String PAY_NOTIFY = "recharge/notify";
    public static final String CALL = "video/call";
    public static final String CALL_CANCEL = "video/cancel";
    public static final String CALL_ACCEPT = "video/accept";
    public static final String CALL_REFUSE = "video/refuse";
    public static final String AV_BEGIN = "video/begin";
    public static final String AV_CHARGING = "video/charging";
    public static final String AV_POINT = "video/point";
    public static final String AV_END = "video/end";
    public static final String EVALUATE = "video/evaluate";
    public static final String ACTION_RECORD = "action/record";
    public static final String ADVERT_EXPOSE = "advert/expose";
    public static final String COUPON = "advert/coupon";

    /** userId、token (已登录时) 和 version */
    public static Map<String, String> commonParam() {
        // A new HashMap is made on each call, so a caller can add to it without affecting other
        // requests.
        Map<String, String> map = new HashMap<>();
        // When logged out, only version is put, so the map has one entry instead of three.
        if (F.user != null) {
            // userId is turned into its decimal string, because every value in the map is a
            // String.
            map.put("userId", String.valueOf(F.user.getUserId()));
            // The token is put as stored, and a null token stays a null value, which HashMap
            // allows.
            map.put("token", F.user.getToken());
        }
        // version is the build's VERSION_CODE as text: for example, 12 becomes "12".
        map.put("version", String.valueOf(BuildConfig.VERSION_CODE));
        return map;
    }
}
