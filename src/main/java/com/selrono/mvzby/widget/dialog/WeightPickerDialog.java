package com.selrono.mvzby.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

/** Picks a weight in kg. */
public class WeightPickerDialog extends BaseDialog<WeightPickerDialog> implements NumberPicker.OnValueChangeListener {
    private static final int MIN = 30, MAX = 150;
    private final int start;
    private int value;
    private OnWeightChangedListener listener;

    public interface OnWeightChangedListener {
        void onWeightChanged(int weight);
    }

    public WeightPickerDialog(Context context, int weight) {
        super(context);
        start = weight;
        value = weight < MIN || weight > MAX ? 50 : weight;
    }

    @Override
    protected View createContent(Context themed) {
        setTitleText("选择体重");
        return wheel(themed, labels("", MIN, MAX, "kg"), MIN, value, this);
    }

    /** Reports at once when the shown weight differs from the one given. */
    public void setOnWeightChangedListener(OnWeightChangedListener l) {
        listener = l;
        if (l != null && value != start) {
            l.onWeightChanged(value);
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        value = newVal;
        if (listener != null) {
            listener.onWeightChanged(newVal);
        }
    }
}
