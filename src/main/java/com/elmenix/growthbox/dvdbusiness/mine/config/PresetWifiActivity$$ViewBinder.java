/*
 * Binds a PresetWifiActivity's views for ButterKnife and releases them again. Each of the four
 * entry points (bind, bindLeftBtnClick, unbind, unbindViews) routes into bindTarget or
 * unbindTarget. Those methods run the parent binder's step first and then handle this class's two
 * fields and the right_btn2 click.
 */
package com.elmenix.growthbox.dvdbusiness.mine.config;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity$$ViewBinder;

public class PresetWifiActivity$$ViewBinder<T extends PresetWifiActivity> extends AbstractTitleActivity$$ViewBinder {
  @Override
  public void bindLeftBtnClick(ButterKnife.Finder finder, AbstractTitleActivity target, Object source) {
    // Overriding the parent hook means a bind started through the parent type still reaches this
    // class's full binding.
    bindTarget(finder, (T) target, source);
  }

  public void bindTarget(ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings are made before this class's own, so the title-bar views are ready first.
    super.bindLeftBtnClick(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rv_preset, "field 'rvPreset'");
    target.rvPreset = finder.castView(view, R.id.rv_preset, "field 'rvPreset'");
    view = finder.findRequiredView(source, R.id.tv_empty_tips, "field 'tvEmptyTips'");
    target.tvEmptyTips = finder.castView(view, R.id.tv_empty_tips, "field 'tvEmptyTips'");
    // Only the click listener is attached here; no field keeps this view.
    view = finder.findRequiredView(source, R.id.right_btn2, "method 'onViewClick'");
    // The debouncing listener ignores a second tap that lands right after the first, so rapid taps
    // don't open the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClick(p);
      }
    });
  }

  @Override
  public void unbindViews(AbstractTitleActivity target) {
    unbindTarget((T) target);
  }

  public void unbindTarget(T target) {
    // The parent's views are released first, then this class's fields are cleared so the activity
    // drops its view references.
    super.unbindViews(target);

    target.rvPreset = null;
    target.tvEmptyTips = null;
  }

  @Override
  public void bind(ButterKnife.Finder finder, Object target, Object source) {
    bindTarget(finder, (T) target, source);
  }

  @Override
  public void unbind(Object target) {
    unbindTarget((T) target);
  }
}
