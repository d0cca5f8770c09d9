/*
 * Offers weights 30..150 kg on one wheel. It opens on the given weight, or on 50 when the given
 * weight is outside that range, and passes each change to the listener.
 */
package com.selrono.mvzby.widget.dialog;

import android.content.Context;

/** Picks a weight in kg. */
public class WeightPickerDialog extends NumberWheelDialog<WeightPickerDialog> {
    private OnWeightChangedListener listener;

    public interface OnWeightChangedListener {
        void onWeightChanged(int weight);
    }

    public WeightPickerDialog(Context context, int weight) {
        super(context, "选择体重", 30, 150, 50, "kg", weight);
    }

    public void setOnWeightChangedListener(OnWeightChangedListener l) {
        listener = l;
        // A start weight such as 0 opens the wheel on 50 and reports 50 at once, so the caller
        // matches the shown value.
        reportShown();
    }

    @Override
    void report(int value) {
        if (listener != null) {
            listener.onWeightChanged(value);
        }
    }
}
