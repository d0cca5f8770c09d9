/*
 * Second registration step. It collects a nick and a sex choice, then sends them through
 * RegisterTask together with the phone, password, checkCode and type extras passed from the first
 * step.
 */
package com.selrono.mvzby.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.selrono.mvzby.R;
import com.selrono.mvzby.net.task.RegisterTask;
import com.selrono.mvzby.util.StringUtil;

/**
 * 注册第二步: 昵称和性别
 */
public class RegisterInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_info);
        setTitleBar("完善资料");
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    private void register() {
        String nick = ((EditText) findViewById(R.id.edit_nick)).getText().toString().trim();
        int checked = ((RadioGroup) findViewById(R.id.radio_sex)).getCheckedRadioButtonId();
        // The nick is checked first, then the sex; NO_ID means no radio button is selected.
        if (StringUtil.isBlank(nick)) {
            showCustomToast("请输入昵称");
        } else if (checked == View.NO_ID) {
            showCustomToast("请选择性别");
        } else {
            // Sex is sent as 1 for the man button and 2 for any other checked button; type
            // defaults to 1 when the extra is absent.
            new RegisterTask(this).request(getIntent().getStringExtra("phone"),
                    getIntent().getStringExtra("password"), getIntent().getStringExtra("checkCode"),
                    nick, checked == R.id.radio_man ? 1 : 2, getIntent().getIntExtra("type", 1));
        }
    }
}
