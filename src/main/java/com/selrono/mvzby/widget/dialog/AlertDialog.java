package com.selrono.mvzby.widget.dialog;

import android.content.Context;

/** A message with up to two buttons. */
public class AlertDialog extends BaseDialog<AlertDialog> {
    public AlertDialog(Context context) {
        super(context);
    }
}
