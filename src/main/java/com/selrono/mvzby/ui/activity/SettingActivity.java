/*
 * Settings screen with switches for the new-message ring and vibration, stored as booleans in
 * PropertiesUtil under "ring_on_off" and "vibrate_on_off", plus a logout button that calls
 * reLogin.
 */
package com.selrono.mvzby.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.selrono.mvzby.R;
import com.selrono.mvzby.util.PropertiesUtil;

/**
 * 设置: 新消息铃声/振动, 退出登录
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitleBar("设置");
        initSwitch(R.id.switch_ring, "ring_on_off");
        initSwitch(R.id.switch_vibrate, "vibrate_on_off");
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reLogin();
            }
        });
    }

    private void initSwitch(int id, final String key) {
        Switch s = (Switch) findViewById(id);
        // Both switches start on when never saved before, and each toggle is written immediately,
        // with no separate save step.
        s.setChecked(PropertiesUtil.getInstance().getBoolean(key, true));
        s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PropertiesUtil.getInstance().setBoolean(key, isChecked);
            }
        });
    }
}
