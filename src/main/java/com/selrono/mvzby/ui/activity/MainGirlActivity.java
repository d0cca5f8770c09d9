/*
 * Host's home screen. On creation it reloads F.user from UserDao, starts an automatic login and a
 * request to begin waiting for video calls, and sets up the RTC engine with F.Agora_VendorKey.
 * Face and nick are redrawn in onResume, so a changed F.user shows on return from other screens. A
 * failed automatic login can be retried, or all screens closed, through showAutoLoginDialog.
 * onDestroy stops the application's heartbeat.
 */
package com.selrono.mvzby.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrono.mvzby.AiAiApplication;
import com.selrono.mvzby.F;
import com.selrono.mvzby.R;
import com.selrono.mvzby.dao.UserDao;
import com.selrono.mvzby.net.task.AutoLoginTask;
import com.selrono.mvzby.net.task.UserStartWaitingTask;
import com.selrono.mvzby.widget.dialog.NormalDialog;
import com.selrono.mvzby.widget.glide.GlideCircleTransform;
import com.selrono.mvzby.widget.glide.GlideImageUtil;

/**
 * 主播首页: signs in, waits for calls, opens her profile and the messages
 */
public class MainGirlActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_girl);
        // Reloaded from storage here; onResume and later code dereference F.user, so a stored user
        // must exist.
        F.user = UserDao.getInstance(this).getUser();
        autoLogin();
        new UserStartWaitingTask(this).request(0);//开始等待视频
        AiAiApplication.getInstance().setRtcEngine(F.Agora_VendorKey);
        findViewById(R.id.image_head).setOnClickListener(this);
        findViewById(R.id.btn_info).setOnClickListener(this);
        findViewById(R.id.btn_message).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so profile edits saved into F.user on other screens appear here.
        GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this), F.user.getFace(),
                (ImageView) findViewById(R.id.image_head), R.drawable.head_girl);
        ((TextView) findViewById(R.id.text_nick)).setText(F.user.getNick());
    }

    @Override
    public void onClick(View v) {
        // Both the head image and the info button fall through to the profile screen.
        if (v.getId() == R.id.btn_message) {
            startActivity(new Intent(this, MessageActivity.class));
        } else {
            startActivity(new Intent(this, UserInfo_Woman_Activity.class));
        }
    }

    public void autoLogin() {
        new AutoLoginTask(this).request(0);
    }

    /**
     * 自动登录失败提示
     */
    public void showAutoLoginDialog() {
        // Not cancelable, so the dialog closes only through retry or exit; retry can show it again
        // if the login fails again.
        new NormalDialog(this).builder().setMsgCenter().setTitle("异常提示").setMsg("网络问题！系统自动登录失败，可以点击重试可自动登录", false)
                .setCancelable(false).setPositiveButton("重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoLogin();
            }
        }).setNegativeButton("退出软件稍后重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes every screen instead of only this dialog.
                clearAll();
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the application-wide heartbeat when this home screen is destroyed.
        AiAiApplication.getInstance().endHeart();
    }
}
