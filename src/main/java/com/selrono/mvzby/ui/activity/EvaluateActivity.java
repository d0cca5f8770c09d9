/*
 * Rating screen shown after a video call. It reads an EndVideoResult from the "EndVideoResult"
 * extra and shows the host's face, nick and call length. When F.ISSHOW is set, it also shows the
 * coins spent. Submitting sends the room number and the star rating through EvaluateTask.
 */
package com.selrono.mvzby.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selrono.mvzby.F;
import com.selrono.mvzby.R;
import com.selrono.mvzby.model.EndVideoResult;
import com.selrono.mvzby.net.task.EvaluateTask;
import com.selrono.mvzby.widget.glide.GlideCircleTransform;
import com.selrono.mvzby.widget.glide.GlideImageUtil;

/**
 * 视频结束后评价主播
 */
public class EvaluateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        final EndVideoResult result = (EndVideoResult) getIntent().getSerializableExtra("EndVideoResult");
        GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this), result.getServeFace(),
                (ImageView) findViewById(R.id.image_head), R.drawable.photo_default);
        ((TextView) findViewById(R.id.text_nick)).setText(result.getServeNick());
        // Treated as whole seconds and split into minutes and seconds: 125 gives "通话时长 2分5秒".
        long duration = result.getDuration();
        ((TextView) findViewById(R.id.text_info)).setText("通话时长 " + duration / 60 + "分" + duration % 60 + "秒"
                + (F.ISSHOW ? "\n消费 " + result.getAiCoin() + " 金币" : ""));
        final RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rating is cut to an int and raised to at least 1: 3.5 stars sends 3, and 0
                // or 0.5 sends 1.
                new EvaluateTask(EvaluateActivity.this).request(result.getRoomNum(), Math.max(1, (int) ratingBar.getRating()));
            }
        });
    }
}
