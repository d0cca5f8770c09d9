/*
 * Builds four side-by-side wheels for cup size and bust, waist and hip measurements. When any
 * wheel changes, it reports all four current values together to the listener.
 */
package com.selrono.mvzby.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

/** Picks cup, bust, waist and hip. */
public class BWHPickerDialog extends BaseDialog<BWHPickerDialog> implements NumberPicker.OnValueChangeListener {
    private static final String[] CUPS = {"A", "B", "C", "D", "E", "F"};
    private NumberPicker cup, bust, waist, hip;
    private OnBWHChangedListener listener;

    public interface OnBWHChangedListener {
        void onBWHChanged(String cup, int bust, int waist, int hip);
    }

    public BWHPickerDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContent(Context themed) {
        setTitleText("选择三围");
        String[] cups = new String[CUPS.length];
        for (int i = 0; i < cups.length; i++) {
            cups[i] = CUPS[i] + "罩杯";
        }
        // The cup wheel's values start at 0, so each value 0..5 indexes CUPS directly; it opens on
        // value 1, which is "B".
        cup = wheel(themed, cups, 0, 1, this);
        // Bust spans 70..120 (51 labels) and opens on 90; waist spans 50..100 and opens on 70; hip
        // spans 70..120 and opens on 90.
        bust = wheel(themed, labels("胸", 70, 120, ""), 70, 90, this);
        waist = wheel(themed, labels("腰", 50, 100, ""), 50, 70, this);
        hip = wheel(themed, labels("臀", 70, 120, ""), 70, 90, this);
        return row(themed, cup, bust, waist, hip);
    }

    public void setOnBWHChangedListener(OnBWHChangedListener l) {
        listener = l;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Without a listener changes are ignored, and nothing is reported until a wheel actually
        // moves.
        if (listener != null) {
            listener.onBWHChanged(CUPS[cup.getValue()], bust.getValue(), waist.getValue(), hip.getValue());
        }
    }
}
