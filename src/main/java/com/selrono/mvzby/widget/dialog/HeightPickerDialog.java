/*
 * Offers heights 140..200 cm on one wheel. It opens on the given height, or on 165 when the given
 * height is outside that range, and passes each change to the listener.
 */
package com.selrono.mvzby.widget.dialog;

import android.content.Context;

/** Picks a height in cm. */
public class HeightPickerDialog extends NumberWheelDialog<HeightPickerDialog> {
    private OnHeightChangedListener listener;

    public interface OnHeightChangedListener {
        void onHeightChanged(int height);
    }

    public HeightPickerDialog(Context context, int height) {
        super(context, "选择身高", 140, 200, 165, "cm", height);
    }

    public void setOnHeightChangedListener(OnHeightChangedListener l) {
        listener = l;
        // If the given height was out of range, 165 is reported at once, so the caller ends up
        // holding the value the wheel shows.
        reportShown();
    }

    @Override
    void report(int value) {
        if (listener != null) {
            listener.onHeightChanged(value);
        }
    }
}
