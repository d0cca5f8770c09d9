/*
 * Gson fills the three private fields from the reply by name. data stays an unparsed JsonElement
 * so each caller can choose the type to read it as.
 */
package com.selrono.mvzby.service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 服务器应答 {"code":int,"msg":String,"data":any}
 */
public class ViewResult {
    private static final Gson GSON = new Gson();

    private int code;
    private String msg;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** data 的 JSON 文本, 无数据时为 null */
    public String getData() {
        return data == null || data.isJsonNull() ? null : data.toString();
    }

    public <T> T getData(Class<T> clazz) {
        return GSON.fromJson(data, clazz);
    }

    public <T> List<T> getDataList(Class<T> clazz) {
        // TypeToken.getParameterized makes the type List<clazz>, so Gson builds clazz elements
        // instead of maps.
        return GSON.fromJson(data, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
