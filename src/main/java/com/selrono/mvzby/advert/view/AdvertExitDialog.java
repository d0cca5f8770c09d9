/*
 * Shows one advert in a styled dialog with exit and stay buttons. Every tap closes the dialog
 * first; then an image tap opens the advert's link, and an exit tap finishes the host activity.
 * showDialog must run before any click arrives, because onClick dismisses the dialog it creates.
 */
package com.selrono.mvzby.advert.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.selrono.mvzby.R;
import com.selrono.mvzby.advert.model.AdvertDo;
import com.selrono.mvzby.widget.glide.GlideImageUtil;

/**
 * 退出广告: the advert with 退出 (leaves the screen) and 留下
 */
public class AdvertExitDialog implements View.OnClickListener {
    private Context context;
    private AdvertDo advert;
    private Dialog dialog;

    public AdvertExitDialog(Context context, AdvertDo advert) {
        this.context = context;
        this.advert = advert;
    }

    public void showDialog() {
        // Inflated with a null parent because the dialog provides its own window.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_advert_exit, null);
        ImageView image = view.findViewById(R.id.iv_advert);
        GlideImageUtil.setPhotoFast(context, null, advert.getImage(), image, R.drawable.photo_default);
        image.setOnClickListener(this);
        view.findViewById(R.id.btn_exit).setOnClickListener(this);
        view.findViewById(R.id.btn_stay).setOnClickListener(this);
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Stay needs no branch, since the dismiss above covers it. Exit finishes only when the
        // context is an Activity; otherwise it just closes the dialog.
        if (v.getId() == R.id.iv_advert) {
            RecommendView.openLink(context, advert.getLink());
        } else if (v.getId() == R.id.btn_exit && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
