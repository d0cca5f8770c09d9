/*
 * Connects MainActivity's views and callbacks to a layout. bind looks up each view by id in
 * source, stores it in the matching field of target, and attaches listeners. Every clickable view
 * is routed to the one target.onClick method, and the ViewPager's selection and scroll-state
 * changes go to onPageSelected and onPageStateChanged. unbind sets the stored view fields back to
 * null.
 */
package com.selrono.mvzby.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mvzby.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from source. The description string names the
   * field or method that needed the view, for use in that error. castView then converts the view
   * to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_marquee, "field 'text_marquee' and method 'onClick'");
    target.text_marquee = finder.castView(view, R.id.text_marquee, "field 'text_marquee'");
    // DebouncingOnClickListener drops a repeated click that arrives before it re-enables itself.
    // All of these listeners call target.onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_msg_num, "field 'text_msg_num'");
    target.text_msg_num = finder.castView(view, R.id.text_msg_num, "field 'text_msg_num'");
    // The view is cast to ViewPager to attach the page listener. onPageScrolled is left empty, and
    // only selection and scroll-state changes are forwarded.
    view = finder.findRequiredView(source, R.id.viewpager_main, "field 'viewpager_main', method 'onPageSelected', and method 'onPageStateChanged'");
    target.viewpager_main = finder.castView(view, R.id.viewpager_main, "field 'viewpager_main'");
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override public void onPageSelected(int p0) {
        target.onPageSelected(p0);
      }

      @Override public void onPageScrollStateChanged(int p0) {
        target.onPageStateChanged(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_auth, "field 'layout_auth'");
    target.layout_auth = finder.castView(view, R.id.layout_auth, "field 'layout_auth'");
    view = finder.findRequiredView(source, R.id.layout_main_tip, "field 'layout_main_tip' and method 'onClick'");
    target.layout_main_tip = finder.castView(view, R.id.layout_main_tip, "field 'layout_main_tip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_auth, "field 'btn_auth' and method 'onClick'");
    target.btn_auth = finder.castView(view, R.id.btn_auth, "field 'btn_auth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_text, "field 'btn_text' and method 'onClick'");
    target.btn_text = finder.castView(view, R.id.btn_text, "field 'btn_text'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_title_arrow, "field 'main_title_arrow'");
    target.main_title_arrow = finder.castView(view, R.id.main_title_arrow, "field 'main_title_arrow'");
    view = finder.findRequiredView(source, R.id.layout_tip, "field 'layout_tip' and method 'onClick'");
    target.layout_tip = finder.castView(view, R.id.layout_tip, "field 'layout_tip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_userhead, "field 'image_userhead' and method 'onClick'");
    target.image_userhead = finder.castView(view, R.id.image_userhead, "field 'image_userhead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views more and layout_arrow are bound only for clicks and have no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_arrow, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared. The listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.text_marquee = null;
    target.text_msg_num = null;
    target.viewpager_main = null;
    target.layout_auth = null;
    target.layout_main_tip = null;
    target.btn_auth = null;
    target.btn_text = null;
    target.main_title_arrow = null;
    target.layout_tip = null;
    target.image_userhead = null;
  }
}
