/*
 * Multi-select editor for one of three profile fields, chosen by the type extra. It adds a check
 * box for each entry of the matching string array and pre-ticks those found in the current
 * comma-separated value. Save joins the ticked labels with commas, and SaveTask sends the result
 * under the field's key to UPDATE_USER. On success, saved writes the value into F.user, stores the
 * user and closes. KEYS, TITLES, ARRAYS and the if-chains all rely on the same index order 0, 1,
 * 2.
 */
package com.selrono.mvzby.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.selrono.mvzby.F;
import com.selrono.mvzby.R;
import com.selrono.mvzby.dao.UserDao;
import com.selrono.mvzby.net.task.AiaiBaseTask;
import com.selrono.mvzby.service.BaseService;
import com.selrono.mvzby.service.ViewResult;

import java.util.Arrays;
import java.util.List;

/**
 * 多选资料 (extra type: 1 喜欢的类型, 2 择偶目的, 3 兴趣爱好), 逗号分隔保存
 */
public class UserInfoEditSelectActivity extends BaseActivity {
    /**
     * Parallel arrays read by index; an entry added to one must be added to all three and to the
     * branches in onCreate and saved.
     */
    private static final String[] KEYS = {"likeTypeStr", "purposeStr", "hobbiesStr"};
    private static final String[] TITLES = {"喜欢的类型", "择偶目的", "兴趣爱好"};
    private static final int[] ARRAYS = {R.array.like_types, R.array.aims, R.array.hobbies};
    private int index;
    private LinearLayout layout_items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_edit_select);
        // Type 1..3 maps to index 0..2, and values outside are clamped: 0 gives index 0, 5 gives
        // 2, and a missing extra means type 1, so index 0.
        index = Math.max(0, Math.min(2, getIntent().getIntExtra("type", 1) - 1));
        setTitleBar(TITLES[index]);
        String current = index == 0 ? F.user.getLikeTypeStr()
                : index == 1 ? F.user.getPurposeStr() : F.user.getHobbiesStr();
        // String.valueOf turns a null field into "null" so the split cannot throw; an item is
        // pre-ticked only if it matches a stored part exactly, spaces included.
        List<String> chosen = Arrays.asList(String.valueOf(current).split(","));
        layout_items = (LinearLayout) findViewById(R.id.layout_items);
        for (String item : getResources().getStringArray(ARRAYS[index])) {
            CheckBox box = new CheckBox(this);
            box.setText(item);
            box.setChecked(chosen.contains(item));
            layout_items.addView(box);
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        StringBuilder value = new StringBuilder();
        // Children are read in order and cast to CheckBox, so layout_items must contain only the
        // boxes added in onCreate.
        for (int i = 0; i < layout_items.getChildCount(); i++) {
            CheckBox box = (CheckBox) layout_items.getChildAt(i);
            if (box.isChecked()) {
                // A comma goes only between items: ticking A and C gives "A,C".
                value.append(value.length() > 0 ? "," : "").append(box.getText());
            }
        }
        // An empty selection is refused and no request is sent.
        if (value.length() == 0) {
            showCustomToast("请至少选择一项");
        } else {
            new SaveTask(this).request(KEYS[index], value.toString());
        }
    }

    void saved(String value) {
        if (index == 0) {
            F.user.setLikeTypeStr(value);
        } else if (index == 1) {
            F.user.setPurposeStr(value);
        } else {
            F.user.setHobbiesStr(value);
        }
        // F.user becomes the DAO's returned object; the screen closes only after a successful
        // save.
        F.user = UserDao.getInstance(this).saveOrUpdateUser(F.user);
        finish();
    }

    static class SaveTask extends AiaiBaseTask {
        private final UserInfoEditSelectActivity activity;
        /**
         * The value that was sent, kept so doSuccess passes exactly that value to saved.
         */
        private String value;

        SaveTask(UserInfoEditSelectActivity activity) {
            super(activity);
            this.activity = activity;
        }

        void request(String key, String value) {
            this.value = value;
            putParam(key, value);
            request(true);
        }

        @Override
        public ViewResult getEntity() {
            return null;
        }

        @Override
        public String getUrl() {
            return BaseService.UPDATE_USER;
        }

        @Override
        public void doSuccess(ViewResult result) {
            activity.saved(value);
        }

        @Override
        public void doFail(ViewResult result, String msg) {
            // On failure the message is shown and the screen stays open, so the user can try
            // again.
            toast(msg);
        }

        @Override
        public void doLogin() {
            reLogin();
        }

        @Override
        public void doAfter() {
        }
    }
}
