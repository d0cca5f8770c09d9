// Stand-in for the Tencent IM SDK (in-memory, no network).
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
