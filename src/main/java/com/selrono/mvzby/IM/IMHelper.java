/*
 * Wraps the IM SDK for the app. initTencentIM sets up the SDK, offline push handling and the
 * connection listener. login reads the app id and account type from manifest metadata and signs
 * the user in. The build and send methods assemble custom, image and face messages and hand them
 * to a conversation. The single shared instance keeps the application context set at login, which
 * the connection callbacks later use for broadcasts and Toasts, so login has to run before those
 * callbacks need it. Login results and connection changes go out as app-wide broadcasts rather
 * than return values.
 */
package com.selrono.mvzby.IM;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.selrono.mvzby.AiAiApplication;
import com.selrono.mvzby.IM.listener.MCTIMMessageListener;
import com.selrono.mvzby.IM.listener.MCTIMRefreshListener;
import com.selrono.mvzby.IM.listener.MCTIMUserStatusListener;
import com.selrono.mvzby.R;
import com.selrono.mvzby.ui.activity.BaseActivity;
import com.selrono.mvzby.ui.activity.MainActivity;
import com.selrono.mvzby.ui.activity.MainGirlActivity;
import com.selrono.mvzby.util.LogUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMConnListener;
import com.tencent.TIMConversation;
import com.tencent.TIMCustomElem;
import com.tencent.TIMFaceElem;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMImageElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageOfflinePushSettings;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.TIMUser;
import com.tencent.TIMValueCallBack;
import com.tencent.qalsdk.sdk.MsfSdkUtils;

import java.util.List;

@SuppressWarnings("ALL")
public class IMHelper {
    /**
     * The application context captured at login and read by the connection listener callbacks.
     */
    private Context context;
    private static IMHelper imHelper = null;

    /**
     * Read from manifest meta-data on each login attempt; 0 when the key is absent.
     */
    int sdkAppId;
    int accountType;
    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static IMHelper getInstance() {
        if (imHelper == null) {
            imHelper = new IMHelper();
        }
        return imHelper;
    }

    /**
     * Static, so it keeps its value across getInstance calls; only the login success callback sets
     * it to true, and while it is true login does nothing.
     */
    public static boolean isLoggedIn = false;

    /**
     * Must run before login: it initializes the SDK with the application object and installs the
     * listeners that later SDK callbacks go through.
     */
    public void initTencentIM() {
        TIMManager.getInstance().init(AiAiApplication.getInstance());
        TIMManager.getInstance().disableAutoReport();           //设置为不自动上报

        // The offline push listener is installed only when running in the app's main process; any
        // other process of the app skips it.
        if (MsfSdkUtils.isMainProcess(AiAiApplication.getInstance())) {
            TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                @Override
                public void handleNotification(TIMOfflinePushNotification notification) {
                    // Only notifications whose group receive option is ReceiveAndNotify are shown;
                    // any other option is dropped without a notification.
                    if (notification.getGroupReceiveMsgOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
                        notification.doNotify(AiAiApplication.getInstance(), R.drawable.icon);
                    }
                }
            });
        }
        initMessageListener();
    }

    private void initMessageListener() {
       // These getInstance calls are made only to create each listener singleton; the returned
       // objects are discarded.
       MCTIMUserStatusListener.getInstance();                   //初始化用户状态回调
       MCTIMMessageListener.getInstance();                      //初始化消息回调
       MCTIMRefreshListener.getInstance();                      //初始化刷新回调

        TIMManager.getInstance().setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                LogUtil.d("connected");
                // These connection actions have no dot before CONNECT_SUCC and CONNECT_FAIL,
                // unlike the login actions, so receivers must match them exactly as written.
                context.sendBroadcast(new Intent("com.selrono.mvzbyCONNECT_SUCC"));
            }

            @Override
            public void onDisconnected(int code, String desc) {
                LogUtil.d("disconnected");
                // Builds a two-line text, e.g. code 1 and desc "timeout" give "IM连接错误码: 1\n错误信息:
                // timeout". It is sent as an extra under the same string as the action.
                String info = "IM连接错误码: " + code + "\n" + "错误信息: " + desc;
                context.sendBroadcast(new Intent("com.selrono.mvzbyCONNECT_FAIL").putExtra("com.selrono.mvzbyCONNECT_FAIL",info));
            }

            @Override
            public void onWifiNeedAuth(String s) {
                // Shows the string supplied by the SDK as-is, as a long Toast.
                Toast.makeText(context, s, Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * 登陆
     */
    public void login(final BaseActivity activity,String userID,String userSig) {
        // isLoggedIn turns true only in onSuccess, so a second call while the first is still
        // pending starts another SDK login.
        if(!isLoggedIn){             //已登录则不再重复登陆
            // The application context serves connection callbacks and Toasts for as long as this
            // singleton lives; the activity itself is not kept.
            context = activity.getApplicationContext();
            // A missing meta-data key yields 0, and that 0 is still passed on to the SDK.
            sdkAppId = getMetaDataInteger("TC_SDKAPPID");
            accountType = getMetaDataInteger("TC_ACCOUNT_TYPE");
            TIMUser user = new TIMUser();
            // The SDK user takes account type and app id as strings, so the ints become decimal
            // text, e.g. 1400 becomes "1400".
            user.setAccountType(accountType + "");
            user.setAppIdAt3rd(sdkAppId + "");
            user.setIdentifier(userID);
            //不启用最近联系人
            TIMManager.getInstance().disableRecentContact();
            //启用群资料存储
            TIMManager.getInstance().enableGroupInfoStorage(true);
            // Login is asynchronous: this call returns before the outcome, which arrives only
            // through the callback below.
            TIMManager.getInstance().login(sdkAppId,user,userSig,new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    LogUtil.d("登录失败："+code+" msg "+desc);
                    // The LOGIN_FAIL broadcast goes out first so a registered receiver can close
                    // its progress dialog. Then the calling activity gets feedback: the two main
                    // activities show their auto-login dialog, and any other activity shows a
                    // toast with the code and description.
                    AiAiApplication.getInstance().sendBroadcast(new Intent("com.selrono.mvzby.LOGIN_FAIL"));
                    if (activity instanceof MainActivity){
                        ((MainActivity) activity).showAutoLoginDialog();
                    }else if (activity instanceof MainGirlActivity){
                        ((MainGirlActivity) activity).showAutoLoginDialog();
                    }else {
                        activity.showCustomToast("登录失败:"+code+" msg "+desc);
                    }
                }

                @Override
                public void onSuccess() {
                    LogUtil.d("IM登录成功,开始启动AVSDK");
                    AiAiApplication.getInstance().sendBroadcast(new Intent("com.selrono.mvzby.LOGIN_SUCCES"));
                    // The flag is set after the success broadcast, so a receiver that checks
                    // isLoggedIn at once can still see false.
                    isLoggedIn = true;
                    // Calling getInstance loads PushUtil, whose singleton is created eagerly at
                    // class load; the returned value is not kept.
                    PushUtil.getInstance();
                }
            });
        }
    }
    /**
     * Passes straight to the SDK; isLoggedIn is left unchanged here.
     */
    public void logout(TIMCallBack callBack){
        TIMManager.getInstance().logout(callBack);
    }

    /**
     * Returns a message carrying content as a custom element, with offline push enabled and the
     * same bytes in the push ext field. It returns null when the element cannot be added, so
     * callers must null-check before sending. getBytes uses the platform default charset, UTF-8 on
     * Android.
     */
    public TIMMessage buildCustomMessage(String content) {
        TIMMessage msg = new TIMMessage();
        TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
        settings.setEnabled(true);  //开启推送
        settings.setDescr("您收到一条新消息");  //推送消息描述
        settings.setExt(content.getBytes());  //设置ext字段
        msg.setOfflinePushSettings(settings);    //设置消息推送
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(content.getBytes());
        //将elem添加到消息
        if(msg.addElement(elem) != 0) {
            LogUtil.d( "addElement failed");
            msg = null;
        }
        return msg;
    }

    /**
     * The image is referenced by its file path. If addElement fails, the failure is only logged,
     * nothing is sent and the caller is not told.
     */
    public void sendImageMessage(TIMConversation conversation,String bitmapPath){
        TIMMessage msg = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(bitmapPath);
        //将elem添加到消息
        if (msg.addElement(elem) != 0) {
            LogUtil.d("addElement failed");
        }else {
            sendMessage(conversation,msg);
        }
    }

    public void sendFaceMessage(TIMConversation conversation,byte[] data){
        TIMMessage msg = new TIMMessage();
        TIMFaceElem elem = new TIMFaceElem();
        elem.setData(data);
        // The face index is fixed at 10 for every face message; only the data varies.
        elem.setIndex(10);
        if (msg.addElement(elem) != 0) {
            LogUtil.d("addElement failed");
        }else {
            sendMessage(conversation,msg);
        }
    }

    /**
     * Outcomes are only logged, and no result reaches the caller.
     */
    public void sendMessage(TIMConversation conversation,TIMMessage msg){
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                LogUtil.d("send message failed. code: " + i + " errmsg: " + s);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                LogUtil.d("SendMsg ok");
            }
        });
    }

    public void getMessageList(TIMConversation conversation, @Nullable TIMMessage message, TIMValueCallBack<List<TIMMessage>> callBack){
        // The page size is fixed at 20; message is the paging anchor and may be null, as the
        // annotation allows.
        conversation.getLocalMessage(20,message,callBack);
    }

    /**
     * Returns 0 both for a missing key and for a value that is not an int, so 0 cannot be told
     * apart from an absent setting.
     */
    public static int getMetaDataInteger(String key) {
        Bundle metaData = metaData();
        if (null != metaData) {
            return metaData.getInt(key, 0);
        }
        return 0;
    }
    /**
     * Reads the app's own manifest meta-data. It falls back to an empty Bundle when the package
     * manager, the application info or the metadata is missing, or when the lookup throws, so it
     * never returns null.
     */
    private static Bundle metaData() {
        try {
            PackageManager packageManager = AiAiApplication.getInstance().getPackageManager();
            if (null != packageManager) {
                // The GET_META_DATA flag is required; without it applicationInfo.metaData stays
                // null.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(AiAiApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
                if (null != applicationInfo) {
                    if (applicationInfo.metaData != null) {
                        return applicationInfo.metaData;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Bundle();
    }
}
