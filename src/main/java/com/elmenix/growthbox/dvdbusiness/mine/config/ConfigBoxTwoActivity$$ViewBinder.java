/*
 * Binds ConfigBoxTwoActivity's next button. After the base binder binds its own views, this finds
 * the required view by id, casts it into tvConfigBoxNext and attaches a debounced listener that
 * calls onViewClick. Unbinding clears the base fields and then that one field.
 */
package com.elmenix.growthbox.dvdbusiness.mine.config;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity$$ViewBinder;

public class ConfigBoxTwoActivity$$ViewBinder<T extends ConfigBoxTwoActivity> extends AbstractTitleActivity$$ViewBinder<T> {
  @Override public void bindLeftBtnClick(final ButterKnife.Finder finder, final T target, Object source) {
    super.bindLeftBtnClick(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tv_config_box_next, "field 'tvConfigBoxNext' and method 'onViewClick'");
    target.tvConfigBoxNext = finder.castView(view, R.id.tv_config_box_next, "field 'tvConfigBoxNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override public void unbindViews(T target) {
    super.unbindViews(target);
    target.tvConfigBoxNext = null;
  }

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // bind and unbind only forward to the chained methods above, which also run the base binder's
    // work.
    bindLeftBtnClick(finder, (T)target, source);
  }

  @Override public void unbind(T target) {
    unbindViews((T)target);
  }
}
