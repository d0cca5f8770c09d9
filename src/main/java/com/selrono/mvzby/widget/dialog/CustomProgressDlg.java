/*
 * Shows an indeterminate spinner in a dialog with the given theme; it cannot be cancelled with
 * back or by touching outside it.
 */
package com.selrono.mvzby.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A spinner the user cannot dismiss. */
public class CustomProgressDlg extends Dialog {
    public CustomProgressDlg(Context context, int theme) {
        super(context, theme);
        setContentView(new ProgressBar(getContext()));
        setCancelable(false);
    }
}
