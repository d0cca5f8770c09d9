package com.selrono.mvzby.model.chat;

import com.google.gson.JsonObject;
import java.io.Serializable;

/**
 * 自定义消息: body 为 JSON 对象
 */
public class ChatDo implements Serializable {
    private JsonObject body;

    public JsonObject getBody() {
        return body;
    }
}
