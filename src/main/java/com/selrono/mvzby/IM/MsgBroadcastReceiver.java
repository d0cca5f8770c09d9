/*
 * Reacts to the app's IM broadcasts on behalf of one activity. Login results close the blocking
 * progress dialog, and a successful login also shows or hides the freeze dialog based on the
 * current user. Forced-offline and expired-signature events show a toast and ask the activity to
 * log in again. The progress dialog is built on demand and dropped after each successful
 * dismissal, so the next show creates a new one.
 */
package com.selrono.mvzby.IM;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.selrono.mvzby.F;
import com.selrono.mvzby.R;
import com.selrono.mvzby.ui.activity.BaseActivity;
import com.selrono.mvzby.widget.dialog.AlertDialog;
import com.selrono.mvzby.widget.dialog.CustomProgressDlg;

public class MsgBroadcastReceiver extends BroadcastReceiver {

    /**
     * The activity that receives toasts, relogin requests and freeze dialog changes; the receiver
     * holds it for as long as the receiver itself lives.
     */
    private BaseActivity activity;
    private CustomProgressDlg unCancelableDialog = null;

    public MsgBroadcastReceiver(BaseActivity activity){
        this.activity = activity;
    }
    @Override
    public void onReceive( Context context, Intent intent ) {          //处理IM登录及帐号状态相关广播
        AlertDialog dialog = null;
        // Matches the exact action strings; any other action leaves the switch with no effect.
        switch (intent.getAction()){
            case "com.selrono.mvzby.LOGIN_FAIL":
                if (dialog != null && !dialog.isShowing())dialog.show();
                dismissUnCancelProgressDialog();
                break;
            case "com.selrono.mvzby.LOGIN_SUCCES":
                dismissUnCancelProgressDialog();
                updateFreezeDialog();                                                         //登陆了做这一步做个冻结停留提示
                break;


            case "com.selrono.mvzby.FORCEOFFLINE":                //被踢下线
                activity.showCustomToast("你的帐号在其他地方登录,如非被人操作,请及时修改密码并重新登录!");
                activity.reLogin();
                break;
            case "com.selrono.mvzby.REFRESH_USERINFO":
                break;
            case "com.selrono.mvzby.FREEZE":
                break;
            case "com.selrono.mvzby.USERSIGEXPIRED":             //签名过期,需重新登陆
                activity.showCustomToast("你的帐号token过期,需重新登陆!");
                activity.reLogin();
                break;

        }
    }
    @Override
    public IBinder peekService( Context myContext, Intent service ) {
        return super.peekService( myContext, service );
    }

    public void showUnCancelProgressDialog(Context context){
        // Reuses an existing dialog; after each dismissal, the next call builds the dialog with
        // the context it is given.
        if (unCancelableDialog ==null){
            unCancelableDialog = new CustomProgressDlg(context, R.style.DialogStyle);
        }
        if(!unCancelableDialog.isShowing()){
            // Dialog.show can throw when the owning window is gone; that failure is only printed.
            try {
                unCancelableDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void dismissUnCancelProgressDialog(){
        if(unCancelableDialog !=null && unCancelableDialog.isShowing()){
            try {
                unCancelableDialog.dismiss();
                // Clearing the field makes the next show create a fresh dialog; it is cleared only
                // when dismiss does not throw.
                unCancelableDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateFreezeDialog(){
        // With no current user the freeze dialog is dismissed, the same as for a user who is not
        // frozen.
        if (F.user !=null && F.user.isFreeze()){
            activity.showFreezeDialog();
        }else {
            activity.dismissFreezeDialog();
        }
    }

}
