/*
 * Builds one radio button per entry of the report_reasons array at runtime. On submit it sends the
 * checked button's text with the target user id through ReportTask.
 */
package com.selrono.mvzby.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selrono.mvzby.R;
import com.selrono.mvzby.net.task.ReportTask;

/**
 * 举报: a reason to pick for the user of extra "Tuid"
 */
public class AccusationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accusation);
        // A missing Tuid extra gives 0, which is then sent as the target id.
        final long tUserId = getIntent().getLongExtra("Tuid", 0);
        final RadioGroup group = (RadioGroup) findViewById(R.id.radio_reason);
        for (String reason : getResources().getStringArray(R.array.report_reasons)) {
            RadioButton button = new RadioButton(this);
            button.setText(reason);
            // Padding is in pixels: 20 above and 20 below each button.
            button.setPadding(0, 20, 0, 20);
            group.addView(button);
        }
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked, the group returns -1, findViewById finds no view, and the
                // toast asks for a reason.
                RadioButton checked = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                if (checked == null) {
                    showCustomToast("请选择举报原因");
                    return;
                }
                new ReportTask(AccusationActivity.this).request(tUserId, checked.getText().toString());
            }
        });
    }
}
