/*
 * Connects the profile screen's views to the fields and click handler of UserInfo_W_to_M_Activity.
 * bind looks up each view by id in source, casts it to its field's type and stores it on the
 * target. Six views, including back and more, get a listener that forwards the click to the
 * target's single onClick(View), which then dispatches on the view id. unbind clears the stored
 * fields, so any later use of them on the target sees null.
 */
package com.selrono.mvzby.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mvzby.R;

/**
 * The binder is typed to T extends UserInfo_W_to_M_Activity so it can also bind a subclass. It
 * writes package-private fields of that activity directly, so it must stay in the same package as
 * the activity.
 */
public class UserInfo_W_to_M_Activity$$ViewBinder<T extends UserInfo_W_to_M_Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order, one view at a time, reusing the local view variable. A
   * lookup failure stops the method partway, so fields bound earlier stay set and the later ones
   * stay unset. source is whatever the finder searches, such as the activity's content view.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the description string when the id is absent
    // from source. So every id listed here must exist in the inflated layout, or binding aborts.
    view = finder.findRequiredView(source, R.id.text_user_nick, "field 'text_user_nick'");
    // castView checks the found view against the field's declared type. Here that is TextView, and
    // a layout that puts another widget under this id makes binding fail.
    target.text_user_nick = finder.castView(view, R.id.text_user_nick, "field 'text_user_nick'");
    view = finder.findRequiredView(source, R.id.text_auth, "field 'text_auth'");
    target.text_auth = finder.castView(view, R.id.text_auth, "field 'text_auth'");
    view = finder.findRequiredView(source, R.id.image_user_info_head, "field 'image_user_info_head'");
    target.image_user_info_head = finder.castView(view, R.id.image_user_info_head, "field 'image_user_info_head'");
    view = finder.findRequiredView(source, R.id.image_user_head_blur, "field 'image_user_head_blur'");
    target.image_user_head_blur = finder.castView(view, R.id.image_user_head_blur, "field 'image_user_head_blur'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
    target.layout_bottom = finder.castView(view, R.id.layout_bottom, "field 'layout_bottom'");
    // This id serves both as a field and as a click source, so the description names the field and
    // the method. The listener is attached to the same view that was just cast.
    view = finder.findRequiredView(source, R.id.layout_chat, "field 'layout_chat' and method 'onClick'");
    target.layout_chat = finder.castView(view, R.id.layout_chat, "field 'layout_chat'");
    // DebouncingOnClickListener drops further clicks until the main thread has run its posted
    // re-enable, so a fast double tap calls doClick once. doClick passes the clicked view on, and
    // onClick picks its branch from that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_av, "field 'layout_av' and method 'onClick'");
    // layout_av is declared as a plain View on the activity, so it is assigned without castView
    // and accepts any widget type under that id.
    target.layout_av = view;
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
    view = finder.findRequiredView(source, R.id.text_user_like, "field 'text_user_like'");
    target.text_user_like = finder.castView(view, R.id.text_user_like, "field 'text_user_like'");
    view = finder.findRequiredView(source, R.id.text_user_aim, "field 'text_user_aim'");
    target.text_user_aim = finder.castView(view, R.id.text_user_aim, "field 'text_user_aim'");
    view = finder.findRequiredView(source, R.id.text_user_hobby, "field 'text_user_hobby'");
    target.text_user_hobby = finder.castView(view, R.id.text_user_hobby, "field 'text_user_hobby'");
    view = finder.findRequiredView(source, R.id.text_user_bwh, "field 'text_user_bwh'");
    target.text_user_bwh = finder.castView(view, R.id.text_user_bwh, "field 'text_user_bwh'");
    view = finder.findRequiredView(source, R.id.text_user_type, "field 'text_user_type'");
    target.text_user_type = finder.castView(view, R.id.text_user_type, "field 'text_user_type'");
    view = finder.findRequiredView(source, R.id.layout_boy_info, "field 'layout_boy_info'");
    target.layout_boy_info = finder.castView(view, R.id.layout_boy_info, "field 'layout_boy_info'");
    view = finder.findRequiredView(source, R.id.layout_girl_info, "field 'layout_girl_info'");
    target.layout_girl_info = finder.castView(view, R.id.layout_girl_info, "field 'layout_girl_info'");
    view = finder.findRequiredView(source, R.id.text_atten, "field 'text_atten'");
    target.text_atten = finder.castView(view, R.id.text_atten, "field 'text_atten'");
    view = finder.findRequiredView(source, R.id.layout_atten, "field 'layout_atten' and method 'onClick'");
    // Setting the field and attaching the listener both act on the same view, so text_atten, bound
    // above, and this layout are distinct views.
    target.layout_atten = finder.castView(view, R.id.layout_atten, "field 'layout_atten'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_sex_color, "field 'layout_sex_color'");
    target.layout_sex_color = finder.castView(view, R.id.layout_sex_color, "field 'layout_sex_color'");
    view = finder.findRequiredView(source, R.id.image_sex, "field 'image_sex'");
    target.image_sex = finder.castView(view, R.id.image_sex, "field 'image_sex'");
    view = finder.findRequiredView(source, R.id.text_age, "field 'text_age'");
    target.text_age = finder.castView(view, R.id.text_age, "field 'text_age'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'layout_top'");
    target.layout_top = finder.castView(view, R.id.layout_top, "field 'layout_top'");
    view = finder.findRequiredView(source, R.id.video_layout, "field 'video_layout'");
    target.video_layout = finder.castView(view, R.id.video_layout, "field 'video_layout'");
    view = finder.findRequiredView(source, R.id.image_preview, "field 'image_preview'");
    target.image_preview = finder.castView(view, R.id.image_preview, "field 'image_preview'");
    view = finder.findRequiredView(source, R.id.btn_video_play, "field 'btn_video_play' and method 'onClick'");
    target.btn_video_play = finder.castView(view, R.id.btn_video_play, "field 'btn_video_play'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.media_controller, "field 'media_controller'");
    target.media_controller = finder.castView(view, R.id.media_controller, "field 'media_controller'");
    // back and more have no field, only a listener, so the lookup just checks that the id exists
    // and the view object is not kept.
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
  }

  /**
   * Sets to null the same 28 fields that bind assigned. The listeners attached in bind stay on the
   * views, and the anonymous listeners still hold the target.
   */
  @Override public void unbind(T target) {
    target.text_user_nick = null;
    target.text_auth = null;
    target.image_user_info_head = null;
    target.image_user_head_blur = null;
    target.layout_bottom = null;
    target.layout_chat = null;
    target.layout_av = null;
    target.text_user_id = null;
    target.text_user_height = null;
    target.text_user_weight = null;
    target.text_user_like = null;
    target.text_user_aim = null;
    target.text_user_hobby = null;
    target.text_user_bwh = null;
    target.text_user_type = null;
    target.layout_boy_info = null;
    target.layout_girl_info = null;
    target.text_atten = null;
    target.layout_atten = null;
    target.layout_sex_color = null;
    target.image_sex = null;
    target.text_age = null;
    target.layout_top = null;
    target.video_layout = null;
    target.image_preview = null;
    target.btn_video_play = null;
    target.videoView = null;
    target.media_controller = null;
  }
}
