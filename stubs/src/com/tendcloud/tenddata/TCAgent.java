// Stand-in for the TalkingData analytics SDK: does nothing.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {
    public static void init(Context context) {
    }
}
