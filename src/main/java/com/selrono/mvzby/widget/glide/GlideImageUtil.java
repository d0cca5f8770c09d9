/*
 * Starts Glide loads of a URL into an ImageView. The same placeholder shows while loading and on
 * failure. A given transformation is applied if there is one, and the blurred variant adds a cheap
 * blur after it.
 */
package com.selrono.mvzby.widget.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** Loads pictures into views through Glide. */
public class GlideImageUtil {

    /** url into view, placeholder while loading and on error, then transformation t if any. */
    public static void setPhotoFast(Context context, BitmapTransformation t, String url, ImageView view, int placeholder) {
        DrawableRequestBuilder<String> b = Glide.with(context).load(url).placeholder(placeholder).error(placeholder);
        if (t != null) {
            b = b.transform(t);
        }
        b.into(view);
    }

    /** As setPhotoFast, blurred. */
    public static void setBlurImage(Context context, BitmapTransformation t, String url, ImageView view, int placeholder) {
        // The blur is listed after t, so it works on t's output, for example a circle crop that is
        // then blurred.
        BitmapTransformation blur = new Blur(context);
        DrawableRequestBuilder<String> b = Glide.with(context).load(url).placeholder(placeholder).error(placeholder);
        (t != null ? b.transform(t, blur) : b.transform(blur)).into(view);
    }

    /** Shrinks the picture to a tenth and stretches it back. */
    private static class Blur extends BitmapTransformation {
        Blur(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap src, int outWidth, int outHeight) {
            int w = src.getWidth(), h = src.getHeight();
            // Shrinks each side to a tenth, but never below 1 pixel: 95x7 becomes 9x1.
            Bitmap small = Bitmap.createScaledBitmap(src, Math.max(1, w / 10), Math.max(1, h / 10), true);
            // Scaling back up with filtering smears the lost detail, which gives the blur; the
            // result has the source size, not outWidth by outHeight.
            return Bitmap.createScaledBitmap(small, w, h, true);
        }

        @Override
        public String getId() {
            // All Blur instances share this id, so they are treated as the same transformation for
            // caching.
            return "blur";
        }
    }
}
