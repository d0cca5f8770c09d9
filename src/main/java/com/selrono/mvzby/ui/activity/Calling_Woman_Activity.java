/*
 * Callee's ringing screen for the room given in the "roomId" extra. It shows the caller held in
 * F.user_consumed on the shared calling layout, relabels the refuse button and reveals an accept
 * button. Accept sends a positive CallAnswerTask. Refuse or back sends a negative one, resets
 * SpKey.ROOM_ID to 0 and closes. enterRoom and answerFail are public hooks that end the screen
 * after an accept.
 */
package com.selrono.mvzby.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selrono.mvzby.AiAiApplication;
import com.selrono.mvzby.F;
import com.selrono.mvzby.R;
import com.selrono.mvzby.net.task.CallAnswerTask;
import com.selrono.mvzby.util.PropertiesUtil;
import com.selrono.mvzby.util.PropertiesUtil.SpKey;

/**
 * 被叫响铃界面: the caller (F.user_consumed) with accept and refuse
 */
public class Calling_Woman_Activity extends BaseActivity implements View.OnClickListener {
    private int roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calling);
        // 0 when the extra is missing; the value is passed unchanged to both answers and to
        // createAndEnterRoom.
        roomId = getIntent().getIntExtra("roomId", 0);
        Calling_Man_Activity.showUser(this, F.user_consumed, "邀请你视频聊天");
        TextView btn_refuse = (TextView) findViewById(R.id.btn_refuse);
        btn_refuse.setText("拒绝");
        btn_refuse.setOnClickListener(this);
        View btn_accept = findViewById(R.id.btn_accept);
        btn_accept.setVisibility(View.VISIBLE);
        btn_accept.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_accept) {
            // Disabled so a second tap cannot send another accept while the first is pending;
            // refuse stays usable.
            v.setEnabled(false);
            new CallAnswerTask(this).request(roomId, true);
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // finish follows immediately, without waiting for the refusal's result.
        new CallAnswerTask().request(roomId, false);
        PropertiesUtil.getInstance().setInt(SpKey.ROOM_ID, 0);
        finish();
    }

    public void enterRoom() {
        // Entering is skipped if the screen was already closed, for example by refusing after
        // tapping accept.
        if (isFinishing()) {
            return;
        }
        AiAiApplication.getInstance().createAndEnterRoom(this, roomId);
        finish();
    }

    public void answerFail(String msg) {
        showCustomToast(msg);
        PropertiesUtil.getInstance().setInt(SpKey.ROOM_ID, 0);
        finish();
    }
}
