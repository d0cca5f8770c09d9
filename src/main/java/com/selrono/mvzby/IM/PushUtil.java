/*
 * Posts a single system notification for an incoming chat message while the app is in the
 * background, and can clear it again. pushNotify first filters the message, then posts under a
 * fixed id, so a newer message replaces the earlier notification instead of adding another. reset
 * cancels that same id. The instance is created eagerly when the class loads.
 */
package com.selrono.mvzby.IM;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.selrono.mvzby.AiAiApplication;
import com.selrono.mvzby.R;
import com.selrono.mvzby.ui.activity.MainActivity;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMMessage;

/**
 * 提示消息帮助类
 */
public class PushUtil {

    /**
     * Shared by pushNotify and reset; keeping the two ids equal is what lets reset remove the
     * posted notification.
     */
    private final int pushId = 1000;
    private static int pushNum = 0;
    private static PushUtil instance = new PushUtil();
    public static PushUtil getInstance() {
        return instance;
    }
    private PushUtil() {

    }
    public void pushNotify(TIMMessage msg) {
        if (msg == null) return;
        // Returns early when the app is in the foreground, the conversation is neither a group nor
        // one-to-one, the message was sent by this user, or its receive flag is ReceiveNotNotify.
        if (Foreground.get().isForeground() //App前台运行不需要提示
                || (msg.getConversation().getType() != TIMConversationType.Group && msg.getConversation().getType() != TIMConversationType.C2C)//只接受群和好友消息
                || msg.isSelf()//不接受自己的消息
                || msg.getRecvFlag() == TIMGroupReceiveMessageOpt.ReceiveNotNotify //过滤不提醒的群消息
                )
            return;
        String senderStr = AiAiApplication.getInstance().getResources().getString(R.string.app_name);
        // The text is fixed and never includes the message itself; the title is the app name.
        String contentStr = "你收到了一条新消息";
        //发送通知栏提示
        NotificationManager mNotificationManager = (NotificationManager) AiAiApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(AiAiApplication.getInstance());
        Intent notificationIntent = new Intent(AiAiApplication.getInstance(), MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity forward instead of
        // stacking a new copy of it.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With request code 0 and no flags, every notification gets the same matching
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(AiAiApplication.getInstance(), 0,
                notificationIntent, 0);
        mBuilder.setContentTitle(senderStr)
                .setContentText(contentStr)
                .setContentIntent(pendingIntent)
                .setTicker(senderStr + ":" + contentStr)//状态栏提示文字
                .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示
                .setDefaults(Notification.DEFAULT_ALL)//向通知添加声音、闪灯和振动效果
                .setSmallIcon(R.drawable.icon);//设置通知小图标
        Notification notify = mBuilder.build();
        // Auto-cancel removes the notification once it is tapped.
        notify.flags |= Notification.FLAG_AUTO_CANCEL;//点击清除通知
        mNotificationManager.notify(pushId, notify);
    }
    public static void resetPushNum() {
        pushNum = 0;
    }
    public void reset() {
        NotificationManager mNotificationManager = (NotificationManager) AiAiApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(pushId);
    }
}
