// Stand-in for the Tencent IM SDK (in-memory, no network).
package com.tencent;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify, ReceiveNotNotify
}
