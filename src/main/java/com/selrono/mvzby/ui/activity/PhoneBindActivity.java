/*
 * Binds a phone number to the signed-in user in two steps on one form. The code button requests a
 * verification code for the typed number; the bind button sends the number and the code through
 * BindPhoneTask. bindSuccess writes the number into F.user and saves it. When the screen was
 * opened with isAuth, it then continues to UserInfoEditActivity, carrying the number.
 */
package com.selrono.mvzby.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selrono.mvzby.F;
import com.selrono.mvzby.R;
import com.selrono.mvzby.dao.UserDao;
import com.selrono.mvzby.net.task.BindPhoneTask;
import com.selrono.mvzby.util.StringUtil;

/**
 * 绑定手机 (extra isAuth: 绑定后去编辑资料申请认证)
 */
public class PhoneBindActivity extends BaseActivity implements View.OnClickListener {
    private EditText edit_phone;
    private EditText edit_code;
    /**
     * Overwritten on every click; bindSuccess stores this value, so it is the last number typed,
     * not necessarily the one the code was sent to.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind);
        setTitleBar("绑定手机");
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_code = (EditText) findViewById(R.id.edit_code);
        findViewById(R.id.btn_get_code).setOnClickListener(this);
        findViewById(R.id.btn_bind).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, so both buttons validate the number before anything else.
        phone = edit_phone.getText().toString().trim();
        String code = edit_code.getText().toString().trim();
        if (!StringUtil.isMobileNO(phone)) {
            showCustomToast("手机号码格式错误");
        } else if (v.getId() == R.id.btn_get_code) {
            new BindPhoneTask(this).requestCode(phone);
        } else if (StringUtil.isBlank(code)) {
            showCustomToast("验证码不能为空");
        } else {
            new BindPhoneTask(this).request(phone, code);
        }
    }

    public void bindSuccess() {
        F.user.setPhone(phone);
        // F.user is replaced by the DAO's returned object after the phone is set.
        F.user = UserDao.getInstance(this).saveOrUpdateUser(F.user);
        showCustomToast("绑定成功");
        if (getIntent().getBooleanExtra("isAuth", false)) {
            startActivity(new Intent(this, UserInfoEditActivity.class)
                    .putExtra("isAuth", true).putExtra("phone", phone));
        }
        finish();
    }
}
