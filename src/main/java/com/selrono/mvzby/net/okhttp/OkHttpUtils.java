/*
 * Lazily created singleton around one OkHttpClient (15 s connect, 30 s read timeouts) that sends
 * form or multipart POSTs asynchronously. post and upload both skip null-valued params, build a
 * body and hand it to enqueue. enqueue tags the request so that cancelTag can later find it among
 * queued and running calls. Callbacks run on OkHttp's own threads, not on the caller's.
 */
package com.selrono.mvzby.net.okhttp;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 表单 POST 与文件上传, 按 tag 取消
 */
public class OkHttpUtils {
    /**
     * Created on the first getInstance; because that getter is synchronized, two threads cannot
     * build two clients.
     */
    private static OkHttpUtils instance;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public void post(String url, Map<String, String> params, Object tag, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // A key mapped to null is not sent at all, rather than being sent as an empty value.
            if (e.getValue() != null) {
                body.add(e.getKey(), e.getValue());
            }
        }
        enqueue(url, body.build(), tag, callback);
    }

    /** multipart: 参数 + 字段 file */
    public void upload(String url, Map<String, String> params, File file, Object tag, Callback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                body.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        // The file is added last, under the field name file, with a generic binary content type.
        body.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        enqueue(url, body.build(), tag, callback);
    }

    private void enqueue(String url, RequestBody body, Object tag, Callback callback) {
        // The tag is stored on the Request. AiaiBaseTask passes its activity here, so all calls
        // from one screen share a tag.
        client.newCall(new Request.Builder().url(url).tag(tag).post(body).build()).enqueue(callback);
    }

    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        // Both dispatcher lists are scanned, so a matching call is cancelled whether it is still
        // waiting or already running; tags are compared with equals.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
