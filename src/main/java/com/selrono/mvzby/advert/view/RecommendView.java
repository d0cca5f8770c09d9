/*
 * Fills a given layout with one full-width, cropped image per advert, replacing whatever it held
 * before. Tapping an image opens that advert's link through a VIEW intent. openLink is also used
 * by AdvertExitDialog.
 */
package com.selrono.mvzby.advert.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selrono.mvzby.R;
import com.selrono.mvzby.advert.model.AdvertDo;
import com.selrono.mvzby.util.ScreenUtil;
import com.selrono.mvzby.util.StringUtil;
import com.selrono.mvzby.widget.glide.GlideImageUtil;

import java.util.List;

/**
 * 推荐广告: an image per advert in the given layout; a tap opens its link
 */
public class RecommendView {
    private Context context;
    private LinearLayout layout;

    public RecommendView(Context context, LinearLayout layout) {
        this.context = context;
        this.layout = layout;
    }

    public void setData(List<AdvertDo> adverts) {
        // Cleared first, so that repeated setData calls replace the images rather than append to
        // them.
        layout.removeAllViews();
        // The loop variable is final so that each click listener captures its own advert.
        for (final AdvertDo advert : adverts) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The 80dp height is converted to pixels by ScreenUtil for the current screen density.
            layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(context, 80)));
            GlideImageUtil.setPhotoFast(context, null, advert.getImage(), image, R.drawable.photo_default);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink(context, advert.getLink());
                }
            });
        }
    }

    static void openLink(Context context, String link) {
        // Blank links do nothing; any other link is parsed as a URI and launched.
        if (StringUtil.isNotBlank(link)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }
}
