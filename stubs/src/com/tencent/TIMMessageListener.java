// Stand-in for the Tencent IM SDK (in-memory, no network).
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
