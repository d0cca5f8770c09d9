package com.selrono.mvzby.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

/** Picks a height in cm. */
public class HeightPickerDialog extends BaseDialog<HeightPickerDialog> implements NumberPicker.OnValueChangeListener {
    private static final int MIN = 140, MAX = 200;
    private final int start;
    private int value;
    private OnHeightChangedListener listener;

    public interface OnHeightChangedListener {
        void onHeightChanged(int height);
    }

    public HeightPickerDialog(Context context, int height) {
        super(context);
        start = height;
        value = height < MIN || height > MAX ? 165 : height;
    }

    @Override
    protected View createContent(Context themed) {
        setTitleText("选择身高");
        return wheel(themed, labels("", MIN, MAX, "cm"), MIN, value, this);
    }

    /** Reports at once when the shown height differs from the one given. */
    public void setOnHeightChangedListener(OnHeightChangedListener l) {
        listener = l;
        if (l != null && value != start) {
            l.onHeightChanged(value);
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        value = newVal;
        if (listener != null) {
            listener.onHeightChanged(newVal);
        }
    }
}
