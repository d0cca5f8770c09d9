/*
 * Shows a spinner-style date picker that stops at today and opens on the date of the given time.
 * On each change it reports the picked day as milliseconds at midnight in the default time zone.
 */
package com.selrono.mvzby.widget.dialog.date;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.selrono.mvzby.widget.dialog.BaseDialog;

import java.util.Calendar;

/** Picks a date; reports it in ms (local midnight). */
public class DateAlertDialog extends BaseDialog<DateAlertDialog> implements DatePicker.OnDateChangedListener {
    private final long time;
    private OnDateTimeChangedListener listener;

    public interface OnDateTimeChangedListener {
        void onDateTimeChanged(long time);
    }

    public DateAlertDialog(Context context, long time) {
        super(context);
        this.time = time;
    }

    @Override
    protected View createContent(Context themed) {
        setTitleText("选择生日");
        DatePicker picker = new DatePicker(themed);
        picker.setCalendarViewShown(false);
        // Dates after the moment the dialog is built can't be picked.
        picker.setMaxDate(System.currentTimeMillis());
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // Calendar months run from 0 to 11, which is the same numbering DatePicker uses.
        picker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), this);
        return picker;
    }

    public void setOnDateTimeChangedListener(OnDateTimeChangedListener l) {
        listener = l;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        if (listener != null) {
            Calendar c = Calendar.getInstance();
            // clear() resets the time-of-day fields, so the result is that day's midnight rather
            // than the current time on that day.
            c.clear();
            c.set(year, month, day);
            listener.onDateTimeChanged(c.getTimeInMillis());
        }
    }
}
