// Stand-in for the Tencent IM SDK (in-memory, no network).
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
