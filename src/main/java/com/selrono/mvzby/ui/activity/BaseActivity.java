/*
 * Each instance joins a static list in onCreate and leaves it in onDestroy, so getActivity can
 * find a screen that is not destroyed and clearAll can finish them all. While resumed, it
 * registers a permission-guarded receiver for login, offline, user-info, freeze and
 * signature-expiry broadcasts. While resumed, it also shows the receiver's uncancellable progress
 * dialog whenever a user is set but IM is not logged in. It also owns a progress dialog, a freeze
 * dialog, the recharge prompt and the logout path.
 */
package com.selrono.mvzby.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selrono.mvzby.AiAiApplication;
import com.selrono.mvzby.Constant;
import com.selrono.mvzby.F;
import com.selrono.mvzby.IM.IMHelper;
import com.selrono.mvzby.IM.MsgBroadcastReceiver;
import com.selrono.mvzby.R;
import com.selrono.mvzby.dao.UserDao;
import com.selrono.mvzby.net.task.WealthTask;
import com.selrono.mvzby.widget.dialog.AlertDialog;
import com.selrono.mvzby.widget.dialog.CustomProgressDlg;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有界面的基类: 记录存活的界面, 登录状态广播, 公用对话框
 */
public class BaseActivity extends Activity {
    /**
     * Ordered by creation with the newest last. It is static, so it outlives any one screen and
     * relies on onDestroy to remove entries.
     */
    private static final List<BaseActivity> activities = new ArrayList<>();

    public BaseActivity mBaseContext;
    /**
     * Width in pixels, read once in onCreate and not read again later.
     */
    public int mScreenWidth;
    private MsgBroadcastReceiver msgReceiver;
    private CustomProgressDlg progressDlg;
    private AlertDialog freezeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseContext = this;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        // Created once per screen, then registered in every onResume and unregistered in every
        // onPause.
        msgReceiver = new MsgBroadcastReceiver(this);
        activities.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this screen as the current one each time it comes to the front.
        AiAiApplication.getInstance().setCurrentActivity(this);
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{Constant.LOGIN_FAIL, Constant.LOGIN_SUCCESS, Constant.FORCEOFFLINE,
                Constant.REFRESH_USERINFO, Constant.FREEZE, Constant.USERSIGEXPIRED}) {
            filter.addAction(action);
        }
        // Only senders holding BROADCAST_PERMISSION reach the receiver, and each register here
        // needs the matching unregister in onPause.
        registerReceiver(msgReceiver, filter, Constant.BROADCAST_PERMISSION, null);
        // 已登录但IM尚未登录成功: 等待IM登录
        if (F.user != null && !IMHelper.isLoggedIn) {
            msgReceiver.showUnCancelProgressDialog(this);
        } else {
            msgReceiver.dismissUnCancelProgressDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the receiver active only while the screen is resumed.
        unregisterReceiver(msgReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activities.remove(this);
        // Any dialogs still showing are dismissed so none outlives its window.
        msgReceiver.dismissUnCancelProgressDialog();
        dismissProgressDialog();
        dismissFreezeDialog();
    }

    /** 最近打开且未销毁的该类界面, 没有则 null */
    @SuppressWarnings("unchecked")
    public static <T extends BaseActivity> T getActivity(Class<T> cls) {
        // Scans from newest to oldest and matches the exact class, so an instance of a subclass
        // does not count.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == cls) {
                return (T) activities.get(i);
            }
        }
        return null;
    }

    /** 关闭所有界面 */
    public void clearAll() {
        // Walks a copy because screens leave the shared list in onDestroy.
        for (BaseActivity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /** 标题栏: 标题和返回键 */
    protected void setTitleBar(String title) {
        ((TextView) findViewById(R.id.title_name)).setText(title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void showCustomToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(Context context) {
        // Created once with the first context passed; later calls reuse it and ignore their
        // context.
        if (progressDlg == null) {
            progressDlg = new CustomProgressDlg(context, R.style.DialogStyle);
        }
        // A dialog already showing is not shown again, so repeated calls keep a single dialog.
        if (!progressDlg.isShowing()) {
            progressDlg.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDlg != null && progressDlg.isShowing()) {
            progressDlg.dismiss();
        }
    }

    public void showAlertDialog(String title, String item1, final View.OnClickListener listener1,
                                String item2, final View.OnClickListener listener2) {
        // Item 0 runs listener1 and item 1 runs listener2, each called with a null view.
        new android.app.AlertDialog.Builder(this).setTitle(title)
                .setItems(new String[]{item1, item2}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        (which == 0 ? listener1 : listener2).onClick(null);
                    }
                }).show();
    }

    /** 艾币不足: 去充值 */
    public void showRechargeDialog() {
        new AlertDialog(this).builder().setMsg("艾币不足, 请先充值").setMsgCenter()
                .setPositiveButton("去充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(BaseActivity.this, RechargeActivity.class));
                    }
                }).setNegativeButton("取消", null).show();
    }

    /** 向服务器取余额, 存下并发送 WEALTH_REFRESH */
    public void refreshWealth(Context context) {
        new WealthTask(this).request();
    }

    public void showFreezeDialog() {
        // A new dialog is built only when none is showing, so repeated freeze events do not stack
        // dialogs.
        if (freezeDialog == null || !freezeDialog.isShowing()) {
            freezeDialog = new AlertDialog(this).builder().setCancelable(false)
                    .setMsg("您的帐号已被冻结, 如有疑问请联系客服").setMsgCenter()
                    .setPositiveButton("退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearAll();
                        }
                    });
            freezeDialog.show();
        }
    }

    public void dismissFreezeDialog() {
        if (freezeDialog != null && freezeDialog.isShowing()) {
            freezeDialog.dismiss();
        }
    }

    /** 退出登录: 登出IM, 忘记当前用户, 关闭所有界面并打开登录页 */
    public void reLogin() {
        // The IM flag and heartbeat are reset even when nobody is logged in; the steps below run
        // only for a logged-in user.
        IMHelper.isLoggedIn = false;
        AiAiApplication.getInstance().endHeart();
        if (F.user == null) {
            return;
        }
        IMHelper.getInstance().logout(null);
        F.user.setIsMe(false);
        // The user is saved as not-me before F.user is cleared, since after that it can no longer
        // be reached here.
        UserDao.getInstance(this).saveOrUpdateUser(F.user);
        F.user = null;
        clearAll();
        // The login screen starts after clearAll, so it is not among the screens being finished.
        startActivity(new Intent(this, LoginActivity.class));
    }
}
