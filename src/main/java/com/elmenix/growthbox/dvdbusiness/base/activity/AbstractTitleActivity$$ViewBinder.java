/*
 * Wires AbstractTitleActivity's title-bar fields to the views of the inflated layout and hooks
 * left_btn and right_btn2 to the activity's onClick. The work is split into bindLeftBtnClick and
 * unbindViews so that subclass binders can reuse it before binding their own fields.
 */
package com.elmenix.growthbox.dvdbusiness.base.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmenix.growthbox.R;

/**
 * Binds the title bar of AbstractTitleActivity. The binders of its subclasses extend this one and
 * call bindLeftBtnClick and unbindViews before their own fields.
 */
public class AbstractTitleActivity$$ViewBinder<T extends AbstractTitleActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindLeftBtnClick(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    public void bindLeftBtnClick(ButterKnife.Finder finder, final T target, Object source) {
        // Each findRequiredView fails at bind time if the layout lacks that id, so every layout
        // passed to AbstractTitleActivity must contain these title-bar views.
        target.rlBaseTitle = finder.findRequiredView(source, R.id.rl_base_title, "field 'rlBaseTitle'");
        target.tvBaseTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_base_title, "field 'tvBaseTitle'"), R.id.tv_base_title, "field 'tvBaseTitle'");
        target.right = finder.castView((View) finder.findRequiredView(source, R.id.right_btn, "field 'right'"), R.id.right_btn, "field 'right'");
        target.right2 = finder.castView((View) finder.findRequiredView(source, R.id.right_btn2, "field 'right2'"), R.id.right_btn2, "field 'right2'");
        // A single debouncing listener serves both buttons, so a quick tap on one can swallow a
        // tap on the other that follows right after.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        };
        ((View) finder.findRequiredView(source, R.id.left_btn, "method 'onClick'")).setOnClickListener(listener);
        // The right_btn2 view is reused from the field set above rather than looked up a second
        // time.
        target.right2.setOnClickListener(listener);
    }

    public void unbindViews(T target) {
        // Only the fields are cleared; the click listener on left_btn stays set on its view.
        target.rlBaseTitle = null;
        target.tvBaseTitle = null;
        target.right = null;
        target.right2 = null;
    }
}
