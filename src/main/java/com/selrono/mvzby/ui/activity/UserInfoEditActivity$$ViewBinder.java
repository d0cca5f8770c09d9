/*
 * Binds UserInfoEditActivity's annotated fields and click handler to its layout. bind looks up
 * each view by id with findRequiredView, casts it to the field's type and assigns it, and for
 * every clickable row it attaches a DebouncingOnClickListener that forwards the click to the
 * activity's single onClick. unbind reverses only the field assignments. It must run after
 * setContentView, because every lookup needs the views to already exist.
 */
package com.selrono.mvzby.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrono.mvzby.R;

/**
 * Type parameter T lets the binder work for UserInfoEditActivity and any subclass of it while
 * writing straight to its package-visible fields.
 */
public class UserInfoEditActivity$$ViewBinder<T extends com.selrono.mvzby.ui.activity.UserInfoEditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
        target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
        // The "more" view is bound to a field and to the click handler, so it is looked up once
        // and then gets both.
        view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
        target.more = finder.castView(view, R.id.more, "field 'more'");
        // DebouncingOnClickListener drops a second click that arrives before the first has
        // finished being handled, so a double tap cannot open two dialogs or screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_user_head, "field 'image_user_head'");
        target.image_user_head = finder.castView(view, R.id.image_user_head, "field 'image_user_head'");
        view = finder.findRequiredView(source, R.id.text_user_nick, "field 'text_user_nick'");
        target.text_user_nick = finder.castView(view, R.id.text_user_nick, "field 'text_user_nick'");
        view = finder.findRequiredView(source, R.id.text_user_birth, "field 'text_user_birth'");
        target.text_user_birth = finder.castView(view, R.id.text_user_birth, "field 'text_user_birth'");
        view = finder.findRequiredView(source, R.id.text_user_height, "field 'text_user_height'");
        target.text_user_height = finder.castView(view, R.id.text_user_height, "field 'text_user_height'");
        view = finder.findRequiredView(source, R.id.text_user_weight, "field 'text_user_weight'");
        target.text_user_weight = finder.castView(view, R.id.text_user_weight, "field 'text_user_weight'");
        view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
        target.tip = finder.castView(view, R.id.tip, "field 'tip'");
        // divider is declared as a plain View, so it is assigned without a cast.
        view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
        target.divider = view;
        view = finder.findRequiredView(source, R.id.layout_girl_info, "field 'layout_girl_info'");
        target.layout_girl_info = finder.castView(view, R.id.layout_girl_info, "field 'layout_girl_info'");
        view = finder.findRequiredView(source, R.id.text_girl_bwh, "field 'text_girl_bwh'");
        target.text_girl_bwh = finder.castView(view, R.id.text_girl_bwh, "field 'text_girl_bwh'");
        view = finder.findRequiredView(source, R.id.text_girl_type, "field 'text_girl_type'");
        target.text_girl_type = finder.castView(view, R.id.text_girl_type, "field 'text_girl_type'");
        view = finder.findRequiredView(source, R.id.layout_boy_info, "field 'layout_boy_info'");
        target.layout_boy_info = finder.castView(view, R.id.layout_boy_info, "field 'layout_boy_info'");
        view = finder.findRequiredView(source, R.id.text_boy_like, "field 'text_boy_like'");
        target.text_boy_like = finder.castView(view, R.id.text_boy_like, "field 'text_boy_like'");
        view = finder.findRequiredView(source, R.id.text_boy_aim, "field 'text_boy_aim'");
        target.text_boy_aim = finder.castView(view, R.id.text_boy_aim, "field 'text_boy_aim'");
        view = finder.findRequiredView(source, R.id.text_boy_hobby, "field 'text_boy_hobby'");
        target.text_boy_hobby = finder.castView(view, R.id.text_boy_hobby, "field 'text_boy_hobby'");
        view = finder.findRequiredView(source, R.id.text_boy_location, "field 'text_boy_location'");
        target.text_boy_location = finder.castView(view, R.id.text_boy_location, "field 'text_boy_location'");
        // back is only a click target with no field, so the view is not stored on the activity.
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Every row below has a listener but no field; all of them forward to the same onClick,
        // which tells rows apart by view id.
        view = finder.findRequiredView(source, R.id.layout_user_head, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_user_nick, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_user_birth, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_user_height, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_user_weight, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_girl_bwh, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_girl_type, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_boy_like, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_boy_aim, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_boy_hobby, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This listener is attached even though the location branch in onClick does nothing.
        view = finder.findRequiredView(source, R.id.layout_boy_location, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay on the views, which still hold the
     * reference to target.
     */
    @Override
    public void unbind(T target) {
        target.title_name = null;
        target.more = null;
        target.image_user_head = null;
        target.text_user_nick = null;
        target.text_user_birth = null;
        target.text_user_height = null;
        target.text_user_weight = null;
        target.tip = null;
        // divider is cleared like the cast fields, though it was bound without a cast.
        target.divider = null;
        target.layout_girl_info = null;
        target.text_girl_bwh = null;
        target.text_girl_type = null;
        target.layout_boy_info = null;
        target.text_boy_like = null;
        target.text_boy_aim = null;
        target.text_boy_hobby = null;
        target.text_boy_location = null;
    }
}
