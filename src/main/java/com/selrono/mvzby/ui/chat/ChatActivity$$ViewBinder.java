/*
 * Binds ChatActivity's annotated views and click handlers, and releases them again, with
 * ButterKnife. bind looks up each required view by id and assigns it to the target's field.
 * btn_go_av and back both route to target.onclick through DebouncingOnClickListener, which ignores
 * rapid repeated clicks. unbind clears the five fields, but the listeners stay attached to the
 * views.
 */
package com.selrono.mvzby.ui.chat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mvzby.R;

public class ChatActivity$$ViewBinder<T extends com.selrono.mvzby.ui.chat.ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    target.recyclerview_refresh = finder.castView(view, R.id.recyclerview_refresh, "field 'recyclerview_refresh'");
    view = finder.findRequiredView(source, R.id.recyclerview_list, "field 'recyclerview_list'");
    target.recyclerview_list = finder.castView(view, R.id.recyclerview_list, "field 'recyclerview_list'");
    view = finder.findRequiredView(source, R.id.layout_av, "field 'layout_av'");
    target.layout_av = finder.castView(view, R.id.layout_av, "field 'layout_av'");
    view = finder.findRequiredView(source, R.id.btn_go_av, "field 'btn_go_av' and method 'onclick'");
    target.btn_go_av = finder.castView(view, R.id.btn_go_av, "field 'btn_go_av'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // back has no field; it only gets the click handler.
    view = finder.findRequiredView(source, R.id.back, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title_name = null;
    target.recyclerview_refresh = null;
    target.recyclerview_list = null;
    target.layout_av = null;
    target.btn_go_av = null;
  }
}
