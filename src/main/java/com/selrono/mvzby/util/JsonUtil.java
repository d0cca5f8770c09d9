/*
 * Wraps one shared Gson instance; fromJson turns null input and any parse exception into a logged
 * null instead of throwing.
 */
package com.selrono.mvzby.util;

import com.google.gson.Gson;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    /** 解析失败返回 null */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            LogUtil.e("fromJson: " + e.getMessage());
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
