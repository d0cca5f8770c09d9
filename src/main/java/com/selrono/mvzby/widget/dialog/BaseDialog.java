/*
 * Provides the dialog frame the pickers and message dialogs share. builder() creates the themed
 * Dialog, finds the title, message and two button views, inserts any subclass content and sizes
 * the window. The setters then fill it in and return the concrete subclass type, so calls can be
 * chained. builder() must run before any setter, show or dismiss, because all of them use the
 * dialog and views it creates. Static helpers build number wheels, their labels and centred rows
 * for picker subclasses.
 */
package com.selrono.mvzby.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.selrono.mvzby.R;

/**
 * The frame the app's dialogs share: title, message or content, and two buttons; a button click
 * dismisses the dialog and then runs its listener. Call builder() first.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> {
    protected final Context context;
    protected Dialog dialog;
    private TextView title, msg, neg, pos;

    protected BaseDialog(Context context) {
        this.context = context;
    }

    /** The picker's views, or null. */
    protected View createContent(Context themed) {
        return null;
    }

    public T builder() {
        dialog = new Dialog(context, R.style.AlertDialogTheme);
        // Inflating with the dialog's own context applies the dialog theme to the layout.
        View v = LayoutInflater.from(dialog.getContext()).inflate(R.layout.dialog_alert, null);
        title = v.findViewById(R.id.dlg_title);
        msg = v.findViewById(R.id.dlg_msg);
        neg = v.findViewById(R.id.dlg_neg);
        pos = v.findViewById(R.id.dlg_pos);
        // Content is built only after the title view has been found, because subclasses call
        // setTitleText inside createContent.
        View content = createContent(dialog.getContext());
        if (content != null) {
            ((FrameLayout) v.findViewById(R.id.dlg_content)).addView(content);
        }
        dialog.setContentView(v);
        // Width is 85% of the screen width, so a 1080 px screen gives 918 px; height wraps the
        // content.
        dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return self();
    }

    protected T setTitleText(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return self();
    }

    public T setMsg(CharSequence text) {
        msg.setText(text);
        msg.setVisibility(View.VISIBLE);
        return self();
    }

    public T setMsgCenter() {
        msg.setGravity(android.view.Gravity.CENTER);
        return self();
    }

    public T setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return self();
    }

    public T setPositiveButton(String text, View.OnClickListener listener) {
        return button(pos, text, listener);
    }

    public T setNegativeButton(String text, View.OnClickListener listener) {
        return button(neg, text, listener);
    }

    private T button(TextView b, String text, final View.OnClickListener listener) {
        b.setText(text);
        b.setVisibility(View.VISIBLE);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first and the listener runs afterwards; with a null listener
                // the button only closes the dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // The divider between the buttons shows only once both buttons are visible; with a single
        // button it stays hidden.
        boolean both = neg.getVisibility() == View.VISIBLE && pos.getVisibility() == View.VISIBLE;
        dialog.findViewById(R.id.dlg_divider).setVisibility(both ? View.VISIBLE : View.GONE);
        return self();
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** A number wheel from min to max showing labels[i] for min + i, reporting to listener. */
    protected static NumberPicker wheel(Context themed, String[] labels, int min, int value,
                                        NumberPicker.OnValueChangeListener listener) {
        NumberPicker p = new NumberPicker(themed);
        p.setMinValue(min);
        // Max is min plus the label count minus one, so each label maps to one value: min 70 with
        // 51 labels gives 70..120.
        p.setMaxValue(min + labels.length - 1);
        p.setDisplayedValues(labels);
        // The start value is clamped into range, so 200 on a 70..120 wheel opens on 120 and 10
        // opens on 70.
        p.setValue(Math.max(min, Math.min(min + labels.length - 1, value)));
        p.setWrapSelectorWheel(false);
        // Keeps the wheel's inner text field from taking focus, so the value is not edited by
        // typing.
        p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        p.setOnValueChangedListener(listener);
        return p;
    }

    /** Labels prefix + n + suffix for n in min..max. */
    protected static String[] labels(String prefix, int min, int max, String suffix) {
        // max is inclusive: labels("胸", 70, 120, "") yields 51 entries, from 胸70 to 胸120.
        String[] a = new String[max - min + 1];
        for (int i = 0; i < a.length; i++) {
            a[i] = prefix + (min + i) + suffix;
        }
        return a;
    }

    /** The wheels side by side, centred. */
    protected static View row(Context themed, View... views) {
        LinearLayout l = new LinearLayout(themed);
        l.setGravity(android.view.Gravity.CENTER);
        for (View v : views) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margins are raw pixels, 12 on each side of every wheel.
            lp.setMargins(12, 0, 12, 0);
            l.addView(v, lp);
        }
        return l;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        // The unchecked cast holds as long as each subclass passes its own type as T, as every
        // subclass here does.
        return (T) this;
    }
}
