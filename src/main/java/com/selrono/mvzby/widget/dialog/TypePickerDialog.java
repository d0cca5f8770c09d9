/*
 * Lists every GirlTypeEnum name on one wheel whose values are array indexes 0..n-1. It opens on
 * the entry whose type number equals pos and reports the chosen entry's type number and name.
 */
package com.selrono.mvzby.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.selrono.mvzby.enums.GirlTypeEnum;

/** Picks one GirlTypeEnum; pos is its type number. */
public class TypePickerDialog extends BaseDialog<TypePickerDialog> implements NumberPicker.OnValueChangeListener {
    private final GirlTypeEnum[] types = GirlTypeEnum.values();
    private final int pos;
    private OnTypeChangedListener listener;

    public interface OnTypeChangedListener {
        void onTypeChanged(int pos, String detail);
    }

    public TypePickerDialog(Context context, int pos) {
        super(context);
        this.pos = pos;
    }

    @Override
    protected View createContent(Context themed) {
        setTitleText("选择类型");
        String[] names = new String[types.length];
        // If no entry has type pos, the wheel opens on the first entry.
        int index = 0;
        for (int i = 0; i < types.length; i++) {
            names[i] = types[i].getName();
            // If several entries share the type pos, the last one found is selected.
            if (types[i].getType() == pos) {
                index = i;
            }
        }
        return wheel(themed, names, 0, index, this);
    }

    public void setOnTypeChangedListener(OnTypeChangedListener l) {
        listener = l;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (listener != null) {
            // newVal is an index into types because the wheel starts at 0; it is mapped back to
            // the entry's own type number here.
            listener.onTypeChanged(types[newVal].getType(), types[newVal].getName());
        }
    }
}
