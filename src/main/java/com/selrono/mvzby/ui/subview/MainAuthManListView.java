/*
 * Centered, vertical page inflated from view_main_auth; its apply button forwards the tap to the
 * main activity's btn_auth, so both run the same handler.
 */
package com.selrono.mvzby.ui.subview;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.selrono.mvzby.R;
import com.selrono.mvzby.ui.activity.MainActivity;

/**
 * 创建主播页: the invitation to become an anchor; its button does what btn_auth does
 */
public class MainAuthManListView extends LinearLayout {

    public MainAuthManListView(final MainActivity activity) {
        super(activity);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(activity).inflate(R.layout.view_main_auth, this);
        findViewById(R.id.btn_apply_auth).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // btn_auth is looked up on the activity at each tap, so it must exist in the
                // activity's current layout or this call throws.
                activity.findViewById(R.id.btn_auth).performClick();
            }
        });
    }
}
