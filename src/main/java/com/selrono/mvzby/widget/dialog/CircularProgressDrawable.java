/*
 * Draws a 270-degree, round-capped arc inside its bounds. While started, it advances the arc's
 * start angle by 10 degrees about every 16 ms, so one full turn takes 36 frames. It does this by
 * rescheduling itself as a Runnable through the drawable's callback. start and stop set the
 * running flag, which decides whether run schedules the next frame.
 */
package com.selrono.mvzby.widget.dialog;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/** A turning arc: a loading indicator. */
public class CircularProgressDrawable extends Drawable implements Animatable, Runnable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float width;
    private float angle;
    private boolean running;

    public CircularProgressDrawable(int color, float width) {
        this.width = width;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Insets the oval by half the stroke width so the stroke stays inside the bounds; a width
        // of 8 insets each side by 4.
        float h = width / 2;
        oval.set(b.left + h, b.top + h, b.right - h, b.bottom - h);
        canvas.drawArc(oval, angle, 270, false, paint);
    }

    @Override
    public void run() {
        // Wraps at 360, so 350 becomes 0 rather than 360.
        angle = (angle + 10) % 360;
        invalidateSelf();
        if (running) {
            scheduleSelf(this, SystemClock.uptimeMillis() + 16);
        }
    }

    @Override
    public void start() {
        // Prevents a second start from queuing a second frame chain, which would double the speed.
        if (!running) {
            running = true;
            scheduleSelf(this, SystemClock.uptimeMillis() + 16);
        }
    }

    @Override
    public void stop() {
        // Clearing the flag first keeps a frame that is already running from rescheduling itself.
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public int getIntrinsicWidth() {
        // Returns 40 dp at the system display density, for example 120 px at density 3.
        return (int) (40 * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public int getIntrinsicHeight() {
        return getIntrinsicWidth();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
