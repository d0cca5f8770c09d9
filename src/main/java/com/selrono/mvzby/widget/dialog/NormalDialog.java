package com.selrono.mvzby.widget.dialog;

import android.content.Context;
import android.text.Html;

/** A titled message with up to two buttons. */
public class NormalDialog extends BaseDialog<NormalDialog> {
    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog setTitle(String title) {
        return setTitleText(title);
    }

    /** html: the message is HTML markup. */
    public NormalDialog setMsg(String msg, boolean html) {
        return setMsg(html ? Html.fromHtml(msg) : msg);
    }
}
