package com.selrono.mvzby.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

/** One wheel of numbers min..max with a unit; a start value outside it shows def. */
abstract class NumberWheelDialog<T extends NumberWheelDialog<T>> extends BaseDialog<T>
        implements NumberPicker.OnValueChangeListener {
    private final String title, unit;
    private final int min, max, start;
    private int value;

    NumberWheelDialog(Context context, String title, int min, int max, int def, String unit, int start) {
        super(context);
        this.title = title;
        this.unit = unit;
        this.min = min;
        this.max = max;
        this.start = start;
        value = start < min || start > max ? def : start;
    }

    @Override
    protected View createContent(Context themed) {
        setTitleText(title);
        return wheel(themed, labels("", min, max, unit), min, value, this);
    }

    /** Reports at once when the shown value differs from the one given. */
    void reportShown() {
        if (value != start) {
            report(value);
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        value = newVal;
        report(newVal);
    }

    abstract void report(int value);
}
