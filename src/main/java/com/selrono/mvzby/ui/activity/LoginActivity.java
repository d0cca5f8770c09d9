/*
 * Launch and login screen. A user already stored in UserDao becomes F.user and goes straight to
 * the main screen; otherwise the phone and password form is shown. Valid input goes out through
 * LoginTask. signIn is the shared success path: it marks the user as self, saves it into F.user,
 * closes earlier screens through clearAll, and routes by auth state through openMain.
 */
package com.selrono.mvzby.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selrono.mvzby.F;
import com.selrono.mvzby.R;
import com.selrono.mvzby.dao.UserDao;
import com.selrono.mvzby.enums.AuthStateEnum;
import com.selrono.mvzby.model.user.UserModel;
import com.selrono.mvzby.net.task.LoginTask;
import com.selrono.mvzby.util.StringUtil;

/**
 * 启动页: 已有登录用户直接进入主界面, 否则登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText edit_phone;
    private EditText edit_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserModel user = UserDao.getInstance(this).getUser();
        if (user != null) {
            F.user = user;
            openMain(this, user);
            // finish after openMain keeps this screen out of the back stack, so back from the main
            // screen does not return here.
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        setTitleBar("登录");
        // The title bar's back view is hidden on this first screen.
        findViewById(R.id.back).setVisibility(View.GONE);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_password = (EditText) findViewById(R.id.edit_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.text_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_register) {
            startActivity(new Intent(this, RegisterActivity.class));
            return;
        }
        // Every click other than register is treated as the login button.
        String phone = edit_phone.getText().toString().trim();
        String password = edit_password.getText().toString().trim();
        // Phone is checked before password, so only one error toast appears per tap.
        if (!StringUtil.isMobileNO(phone)) {
            showCustomToast("手机号码格式错误");
        } else if (StringUtil.isBlank(password)) {
            showCustomToast("密码不能为空");
        } else {
            new LoginTask(this).request(phone, password);
        }
    }

    /** 认证主播进入 MainGirlActivity, 其他人进入 MainActivity */
    static void openMain(BaseActivity activity, UserModel user) {
        // Only AuthStateEnum.AUTH opens MainGirlActivity; any other auth value opens MainActivity.
        activity.startActivity(new Intent(activity, user.getAuth() == AuthStateEnum.AUTH.getType()
                ? MainGirlActivity.class : MainActivity.class));
    }

    /** 登录或注册成功: 保存为当前用户, 关闭登录注册各页, 进入主界面 */
    public static void signIn(BaseActivity activity, UserModel user) {
        user.setIsMe(true);
        // F.user is set to the object the DAO returns, not to the argument.
        F.user = UserDao.getInstance(activity).saveOrUpdateUser(user);
        // clearAll runs before openMain, so the main screen is started after the login and
        // register screens are closed.
        activity.clearAll();
        openMain(activity, F.user);
    }
}
