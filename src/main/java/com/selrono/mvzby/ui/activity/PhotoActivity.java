/*
 * Loads a reduced bitmap from the "path" extra. In mode 2 it crops the image to a centered square,
 * saves it and returns at once. In any other mode, 3 by default, it shows the image for
 * confirmation. done returns the current path with RESULT_OK, or closes without a result when path
 * is null.
 */
package com.selrono.mvzby.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selrono.mvzby.R;
import com.selrono.mvzby.util.PhotoUtils;

/**
 * PhotoUtils 的裁剪/确认页 (extras path, mode: 2 裁成正方形, 3 预览确认), 结果 extra path
 */
public class PhotoActivity extends BaseActivity {
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra("path");
        Bitmap bitmap = PhotoUtils.getSmallBitmap(path);
        // An unreadable image closes the screen at once, leaving the caller with the default
        // canceled result.
        if (bitmap == null) {
            finish();
            return;
        }
        if (getIntent().getIntExtra("mode", 3) == 2) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // The square side is the shorter edge, centered: 800x600 gives size 600, cut from x
            // 100, y 0.
            int size = Math.min(w, h);
            // path now points to the saved crop; if compressAndSave returns null, done sends no
            // result.
            path = PhotoUtils.compressAndSave(Bitmap.createBitmap(bitmap, (w - size) / 2, (h - size) / 2, size, size));
            done();
            return;
        }
        setContentView(R.layout.activity_photo);
        setTitleBar("确认图片");
        ((ImageView) findViewById(R.id.image_photo)).setImageBitmap(bitmap);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
    }

    private void done() {
        // With no path, no RESULT_OK is set, so the caller sees a canceled result.
        if (path != null) {
            setResult(RESULT_OK, new Intent().putExtra("path", path));
        }
        finish();
    }
}
