// Stand-in for the Tencent IM SDK (in-memory, no network).
package com.tencent;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

public class TIMOfflinePushNotification {
    private final String title, content;
    private final TIMGroupReceiveMessageOpt opt;

    public TIMOfflinePushNotification(String title, String content, TIMGroupReceiveMessageOpt opt) {
        this.title = title;
        this.content = content;
        this.opt = opt;
    }

    public TIMGroupReceiveMessageOpt getGroupReceiveMsgOpt() {
        return opt;
    }

    public void doNotify(Context context, int iconId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(2000, new NotificationCompat.Builder(context).setSmallIcon(iconId)
                .setContentTitle(title).setContentText(content).setAutoCancel(true).build());
    }
}
