/*
 * Provides one shared Glide transformation that crops a bitmap to the circle centred on it. It
 * also supplies the pooled-bitmap and centred-shader helpers that the rounded-corner
 * transformation reuses.
 */
package com.selrono.mvzby.widget.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** Crops the picture to its centred circle. */
public class GlideCircleTransform extends BitmapTransformation {
    private static GlideCircleTransform instance;

    private GlideCircleTransform(Context context) {
        super(context);
    }

    /**
     * Built once with the application context; synchronized so that concurrent first calls still
     * create only one instance.
     */
    public static synchronized GlideCircleTransform getInstance(Context context) {
        if (instance == null) {
            instance = new GlideCircleTransform(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap src, int outWidth, int outHeight) {
        // The output is a square of the shorter side, so 300x200 gives 200x200; outWidth and
        // outHeight are not used.
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap out = emptyBitmap(pool, size, size);
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint(src, size, size));
        return out;
    }

    /** An empty bitmap of that size from the pool. */
    static Bitmap emptyBitmap(BitmapPool pool, int w, int h) {
        // The pool may have no matching bitmap and return null, hence the fallback to a new one.
        Bitmap out = pool.get(w, h, Bitmap.Config.ARGB_8888);
        return out != null ? out : Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    /** A paint filling with src centred on a w x h area. */
    static Paint paint(Bitmap src, int w, int h) {
        BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix m = new Matrix();
        // Shifts src so its centre meets the area's centre: a 300x200 picture on a 200x200 area
        // moves by -50, 0.
        m.setTranslate((w - src.getWidth()) / 2f, (h - src.getHeight()) / 2f);
        shader.setLocalMatrix(m);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setShader(shader);
        return p;
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache key for the transformation, so it must differ from the
        // ids of other transformations.
        return "circle";
    }
}
