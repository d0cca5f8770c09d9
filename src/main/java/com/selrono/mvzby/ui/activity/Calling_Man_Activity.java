/*
 * Caller's waiting screen. It shows the callee from the "user" extra, stores callee and signed-in
 * user in the shared F fields, and sends the call request at once. The room id reported through
 * setRoomId is kept both in the roomId field and under SpKey.ROOM_ID. Failing, refusing or going
 * back resets the stored value to 0 and closes the screen. A server-side cancel is sent only once
 * a room id is known.
 */
package com.selrono.mvzby.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selrono.mvzby.F;
import com.selrono.mvzby.R;
import com.selrono.mvzby.model.user.UserModel;
import com.selrono.mvzby.net.task.CallCancelTask;
import com.selrono.mvzby.net.task.CallTask;
import com.selrono.mvzby.util.PropertiesUtil;
import com.selrono.mvzby.util.PropertiesUtil.SpKey;
import com.selrono.mvzby.widget.glide.GlideCircleTransform;
import com.selrono.mvzby.widget.glide.GlideImageUtil;

/**
 * 主叫等待界面: calls the user of extra "user" and waits for her answer
 */
public class Calling_Man_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Stays 0 until setRoomId stores a room; while it is 0, onBackPressed sends no cancel.
     */
    private int roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calling);
        UserModel user = (UserModel) getIntent().getSerializableExtra("user");
        // Shared state: F.user_serve holds the callee and F.user_consumed holds the signed-in user
        // (F.user).
        F.user_serve = user;
        F.user_consumed = F.user;
        showUser(this, user, "正在等待对方接受邀请...");
        findViewById(R.id.btn_refuse).setOnClickListener(this);
        // Sent once per onCreate, before any room exists, so roomId is still 0 here.
        new CallTask(this).request(user.getUserId());
    }

    /** Face, nick and hint of the calling layout. */
    static void showUser(BaseActivity activity, UserModel user, String hint) {
        // Also used by Calling_Woman_Activity on the same layout, so these view ids must exist in
        // whichever layout the calling activity has set.
        GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(activity), user.getFace(), activity.findViewById(R.id.image_head), R.drawable.photo_default);
        ((TextView) activity.findViewById(R.id.text_nick)).setText(user.getNick());
        ((TextView) activity.findViewById(R.id.text_hint)).setText(hint);
    }

    /** The room the server opened; a call cancelled meanwhile is cancelled on the server too. */
    public void setRoomId(int roomNum) {
        // If the screen is already closing, for example after back was pressed while roomId was
        // still 0, the room is cancelled here and not stored; otherwise it would stay open on the
        // server.
        if (isFinishing()) {
            new CallCancelTask().request(roomNum);
            return;
        }
        roomId = roomNum;
        // Also persisted, so any reader of SpKey.ROOM_ID sees the active room until it is reset to
        // 0.
        PropertiesUtil.getInstance().setInt(SpKey.ROOM_ID, roomNum);
    }

    /**
     * 呼叫失败
     * @param needRecharge true: not enough coins, the recharge screen opens
     */
    public void callFail(String msg, boolean needRecharge) {
        // Clears the stored room before the toast, the optional recharge screen and finish.
        PropertiesUtil.getInstance().setInt(SpKey.ROOM_ID, 0);
        showCustomToast(msg);
        if (needRecharge) {
            startActivity(new Intent(this, RechargeActivity.class));
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // The refuse button behaves exactly like back.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Does not call super; finish below closes the screen instead.
        if (roomId != 0) {
            new CallCancelTask().request(roomId);
        }
        PropertiesUtil.getInstance().setInt(SpKey.ROOM_ID, 0);
        finish();
    }
}
