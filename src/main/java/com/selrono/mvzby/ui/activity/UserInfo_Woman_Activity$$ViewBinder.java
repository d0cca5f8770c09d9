/*
 * Wires UserInfo_Woman_Activity's annotated fields and click handler. bind looks up each view by
 * id, casts it into the matching field, and gives the avatar, back, more, price and star views a
 * debouncing listener that forwards to onClick. unbind nulls the fields afterwards.
 */
package com.selrono.mvzby.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mvzby.R;
import com.selrono.mvzby.widget.image.CircularImage;

public class UserInfo_Woman_Activity$$ViewBinder<T extends UserInfo_Woman_Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the field or method in its description string if a
   * view id is missing from the layout, so the layout must contain every id listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_user_nick, "field 'text_user_nick'");
    target.text_user_nick = finder.castView(view, R.id.text_user_nick, "field 'text_user_nick'");
    view = finder.findRequiredView(source, R.id.text_auth, "field 'text_auth'");
    target.text_auth = finder.castView(view, R.id.text_auth, "field 'text_auth'");
    view = finder.findRequiredView(source, R.id.image_user_info_head, "field 'image_user_info_head'");
    target.image_user_info_head = finder.castView(view, R.id.image_user_info_head, "field 'image_user_info_head'");
    view = finder.findRequiredView(source, R.id.image_user_head_blur, "field 'image_user_head_blur' and method 'onClick'");
    target.image_user_head_blur = finder.castView(view, R.id.image_user_head_blur, "field 'image_user_head_blur'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so a double tap will not open two pickers or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_user_id, "field 'text_user_id'");
    target.text_user_id = finder.castView(view, R.id.text_user_id, "field 'text_user_id'");
    view = finder.findRequiredView(source, R.id.text_user_height, "field 'text_user_height'");
    target.text_user_height = finder.castView(view, R.id.text_user_height, "field 'text_user_height'");
    view = finder.findRequiredView(source, R.id.text_user_weight, "field 'text_user_weight'");
    target.text_user_weight = finder.castView(view, R.id.text_user_weight, "field 'text_user_weight'");
    view = finder.findRequiredView(source, R.id.text_user_bwh, "field 'text_user_bwh'");
    target.text_user_bwh = finder.castView(view, R.id.text_user_bwh, "field 'text_user_bwh'");
    view = finder.findRequiredView(source, R.id.text_user_type, "field 'text_user_type'");
    target.text_user_type = finder.castView(view, R.id.text_user_type, "field 'text_user_type'");
    view = finder.findRequiredView(source, R.id.layout_sex_color, "field 'layout_sex_color'");
    target.layout_sex_color = finder.castView(view, R.id.layout_sex_color, "field 'layout_sex_color'");
    view = finder.findRequiredView(source, R.id.image_sex, "field 'image_sex'");
    target.image_sex = finder.castView(view, R.id.image_sex, "field 'image_sex'");
    view = finder.findRequiredView(source, R.id.text_age, "field 'text_age'");
    target.text_age = finder.castView(view, R.id.text_age, "field 'text_age'");
    view = finder.findRequiredView(source, R.id.text_cost, "field 'text_cost'");
    target.text_cost = finder.castView(view, R.id.text_cost, "field 'text_cost'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'layout_top'");
    target.layout_top = finder.castView(view, R.id.layout_top, "field 'layout_top'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.image_star, "field 'image_star'");
    target.image_star = finder.castView(view, R.id.image_star, "field 'image_star'");
    // These four views are only click targets, with no field, so only a listener is attached.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_price, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_star, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared; click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.text_user_nick = null;
    target.text_auth = null;
    target.image_user_info_head = null;
    target.image_user_head_blur = null;
    target.text_user_id = null;
    target.text_user_height = null;
    target.text_user_weight = null;
    target.text_user_bwh = null;
    target.text_user_type = null;
    target.layout_sex_color = null;
    target.image_sex = null;
    target.text_age = null;
    target.text_cost = null;
    target.layout_top = null;
    target.ratingBar = null;
    target.image_star = null;
  }
}
