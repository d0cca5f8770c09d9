/*
 * Provides one shared Glide transformation that redraws a bitmap with rounded corners of 8 dp. It
 * reuses the circle transformation's pool and shader helpers.
 */
package com.selrono.mvzby.widget.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** Rounds the picture's corners. */
public class GlideRoundTransform extends BitmapTransformation {
    private static GlideRoundTransform instance;
    private final float radius;

    private GlideRoundTransform(Context context) {
        super(context);
        // The radius in pixels is fixed when the instance is built: 8 dp is 24 px at density 3.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    public static synchronized GlideRoundTransform getInstance(Context context) {
        if (instance == null) {
            instance = new GlideRoundTransform(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap src, int outWidth, int outHeight) {
        // Keeps the source size; outWidth and outHeight are ignored.
        int w = src.getWidth(), h = src.getHeight();
        Bitmap out = GlideCircleTransform.emptyBitmap(pool, w, h);
        // Because w and h equal the source size, the shader's centring shift is 0, 0.
        new Canvas(out).drawRoundRect(new RectF(0, 0, w, h), radius, radius, GlideCircleTransform.paint(src, w, h));
        return out;
    }

    @Override
    public String getId() {
        return "round";
    }
}
