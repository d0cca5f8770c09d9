/*
 * Wires RechargeActivity's views and click handling after its layout has been set. bind looks up
 * each view by id, stores five of them in the activity's fields, and sends clicks on more, back
 * and btn_recharge to the single onclick method. unbind clears only those five fields.
 */
package com.selrono.mvzby.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mvzby.R;
import com.selrono.mvzby.view.GridViewForScrollView;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with an error naming the field if the id is absent from the
    // layout, so a layout that drops any of these ids fails at startup. castView then casts the
    // view to the field's declared type.
    view = finder.findRequiredView(source, R.id.list_recharge, "field 'list_recharge'");
    target.list_recharge = finder.castView(view, R.id.list_recharge, "field 'list_recharge'");
    view = finder.findRequiredView(source, R.id.list_type, "field 'list_type'");
    target.list_type = finder.castView(view, R.id.list_type, "field 'list_type'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onclick'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    // The debouncing wrapper drops repeat clicks that come in quick succession and passes the view
    // to onclick, which acts on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_amount, "field 'text_amount'");
    target.text_amount = finder.castView(view, R.id.text_amount, "field 'text_amount'");
    // back and btn_recharge have no field, so only their listeners are set here and unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_recharge, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onclick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.list_recharge = null;
    target.list_type = null;
    target.title_name = null;
    target.more = null;
    target.text_amount = null;
  }
}
