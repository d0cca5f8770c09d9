/*
 * Base for one server call. Subclasses collect params, call request or upload, and receive the
 * outcome through the abstract hooks. send merges the common params with the task's own and posts
 * through OkHttpUtils, tagged with the activity. The body is parsed with Gson into the class
 * chosen by getEntity, or into ViewResult. answer then switches to the main thread, hides any
 * loading dialog and dispatches by code. params are never cleared, so a reused instance resends
 * earlier keys unless they are overwritten.
 */
package com.selrono.mvzby.net.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.selrono.mvzby.F;
import com.selrono.mvzby.net.okhttp.OkHttpUtils;
import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;
import com.selrono.mvzby.ui.activity.BaseActivity;
import com.selrono.mvzby.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 一次服务器请求: POST 到 F.PROXY_SERVER_URL + getUrl(), 应答在主线程分发:
 * code 0 -> doSuccess, 2 -> doLogin, 其它或无应答 -> doFail; 最后总是 doAfter
 */
public abstract class AiaiBaseTask {
    /**
     * Handler on the main looper; every hook runs through it, so subclasses can touch views
     * directly.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    protected Activity activity;
    private final Map<String, String> params = new HashMap<>();
    /**
     * Read in answer, so the dialog is dismissed only if send showed one.
     */
    private boolean loading;

    public AiaiBaseTask() {
    }

    public AiaiBaseTask(Activity activity) {
        this.activity = activity;
    }

    public void putParam(Map<String, String> map) {
        params.putAll(map);
    }

    public void putParam(String key, Object value) {
        // Null values are dropped; all others are stored through String.valueOf, so false becomes
        // "false" and 86 becomes "86".
        if (value != null) {
            params.put(key, String.valueOf(value));
        }
    }

    protected void request(boolean showLoading) {
        send(showLoading, null);
    }

    /** multipart 上传, 文件字段 file */
    protected void upload(File file, boolean showLoading) {
        send(showLoading, file);
    }

    private void send(boolean showLoading, File file) {
        Map<String, String> all = BaseService.commonParam();
        // Task params are added after the common ones, so a task key replaces a common key of the
        // same name.
        all.putAll(params);
        // The dialog is shown only for a BaseActivity and only when called on the main thread; in
        // any other case showLoading is ignored.
        loading = showLoading && activity instanceof BaseActivity && Looper.myLooper() == Looper.getMainLooper();
        if (loading) {
            ((BaseActivity) activity).showProgressDialog(activity);
        }
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ViewResult result = null;
                try {
                    // The body is read for any status, but only a successful status is parsed. Any
                    // other status leaves result null and ends in doFail with 网络异常.
                    String text = response.body().string();
                    if (response.isSuccessful()) {
                        ViewResult entity = getEntity();
                        // getEntity returns a prototype object whose class picks the Gson target
                        // type; null means plain ViewResult.
                        result = GSON.fromJson(text, entity == null ? ViewResult.class : entity.getClass());
                    }
                } catch (Exception e) {
                    LogUtil.e(getUrl() + ": " + e);
                }
                answer(result);
            }
        };
        String url = F.PROXY_SERVER_URL + getUrl();
        if (file == null) {
            OkHttpUtils.getInstance().post(url, all, activity, callback);
        } else {
            OkHttpUtils.getInstance().upload(url, all, file, activity, callback);
        }
    }

    private void answer(final ViewResult result) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (loading) {
                    ((BaseActivity) activity).dismissProgressDialog();
                }
                // doAfter runs even if a hook throws. An exception thrown from doSuccess, for
                // example from a null data field, becomes doFail with 数据异常.
                try {
                    if (result == null) {
                        doFail(null, "网络异常");
                    } else if (result.getCode() == 0) {
                        doSuccess(result);
                    } else if (result.getCode() == 2) {
                        doLogin();
                    } else {
                        doFail(result, result.getMsg());
                    }
                } catch (Exception e) {
                    LogUtil.e(getUrl() + ": " + e);
                    doFail(result, "数据异常");
                } finally {
                    doAfter();
                }
            }
        });
    }

    /** 提示 (activity 为 BaseActivity 时) */
    protected void toast(String msg) {
        if (activity instanceof BaseActivity && msg != null) {
            ((BaseActivity) activity).showCustomToast(msg);
        }
    }

    /** token 失效: 重新登录 (activity 为 BaseActivity 时) */
    protected void reLogin() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).reLogin();
        }
    }

    public abstract ViewResult getEntity();

    public abstract String getUrl();

    public abstract void doSuccess(ViewResult result) throws Exception;

    public abstract void doFail(ViewResult result, String msg);

    public abstract void doLogin();

    public abstract void doAfter();
}
