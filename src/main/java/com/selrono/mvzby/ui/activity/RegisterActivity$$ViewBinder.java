/*
 * Wires RegisterActivity's views after its layout has been set. bind finds each view by id and
 * stores seven of them in the activity's fields. It also sends clicks on btn_get_code,
 * btn_register and back to onViewClick, which acts on the view id. unbind sets those seven fields
 * back to null.
 */
package com.selrono.mvzby.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mvzby.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with an error naming the field if the id is absent, so the
    // layout must contain every id used here. castView casts each view to its field's declared
    // type, for example CheckBox for check_protocol.
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'");
    target.edit_phone = finder.castView(view, R.id.edit_phone, "field 'edit_phone'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'edit_code'");
    target.edit_code = finder.castView(view, R.id.edit_code, "field 'edit_code'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'");
    target.edit_password = finder.castView(view, R.id.edit_password, "field 'edit_password'");
    // btn_get_code and btn_register are both fields and click targets, and onCodeSent toggles
    // their enabled state.
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'onViewClick'");
    target.btn_get_code = finder.castView(view, R.id.btn_get_code, "field 'btn_get_code'");
    // The debouncing wrapper drops repeat clicks that come in quick succession, so a fast double
    // tap on these buttons reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'onViewClick'");
    target.btn_register = finder.castView(view, R.id.btn_register, "field 'btn_register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_protocol, "field 'text_protocol'");
    target.text_protocol = finder.castView(view, R.id.text_protocol, "field 'text_protocol'");
    view = finder.findRequiredView(source, R.id.check_protocol, "field 'check_protocol'");
    target.check_protocol = finder.castView(view, R.id.check_protocol, "field 'check_protocol'");
    // back is a click target only and has no field, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.edit_phone = null;
    target.edit_code = null;
    target.edit_password = null;
    target.btn_get_code = null;
    target.btn_register = null;
    target.text_protocol = null;
    target.check_protocol = null;
  }
}
