/*
 * Binds a WifiConfigHomeActivity's views for ButterKnife and releases them again. Every entry
 * point routes into bindTarget or unbindTarget, and each runs the parent binder's step before its
 * own. Three views become fields and also forward taps to onViewClick; three others become fields
 * only.
 */
package com.elmenix.growthbox.dvdbusiness.mine.config;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity$$ViewBinder;

public class WifiConfigHomeActivity$$ViewBinder<T extends WifiConfigHomeActivity> extends AbstractTitleActivity$$ViewBinder {
  @Override
  public void bindLeftBtnClick(ButterKnife.Finder finder, AbstractTitleActivity target, Object source) {
    // Overriding the parent hook lets a parent-typed bind run this class's full binding.
    bindTarget(finder, (T) target, source);
  }

  public void bindTarget(ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings go first so title-bar views exist before the content views.
    super.bindLeftBtnClick(finder, target, source);

    View view;
    // findRequiredView fails the bind when the layout lacks this id, so a layout change that drops
    // a bound view shows up as soon as the screen opens.
    view = finder.findRequiredView(source, R.id.bt_buy_box, "field 'btBuyBox' and method 'onViewClick'");
    target.btBuyBox = finder.castView(view, R.id.bt_buy_box, "field 'btBuyBox'");
    // The same onViewClick handles all three tappable views; it tells them apart by view id. The
    // debouncing listener ignores a repeat tap that lands right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClick(p);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_config_box, "field 'btConfigBox' and method 'onViewClick'");
    target.btConfigBox = finder.castView(view, R.id.bt_config_box, "field 'btConfigBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClick(p);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_not_config, "field 'tvNotConfig' and method 'onViewClick'");
    target.tvNotConfig = finder.castView(view, R.id.tv_not_config, "field 'tvNotConfig'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onViewClick(p);
      }
    });
    // The three layout views are bound without listeners because initViewsAndEvents only resizes
    // them.
    view = finder.findRequiredView(source, R.id.iv_config_bg, "field 'ivConfigBg'");
    target.ivConfigBg = finder.castView(view, R.id.iv_config_bg, "field 'ivConfigBg'");
    view = finder.findRequiredView(source, R.id.iv_config_box, "field 'ivConfigBox'");
    target.ivConfigBox = finder.castView(view, R.id.iv_config_box, "field 'ivConfigBox'");
    view = finder.findRequiredView(source, R.id.fl_config_bg, "field 'flConfigBg'");
    target.flConfigBg = finder.castView(view, R.id.fl_config_bg, "field 'flConfigBg'");
  }

  @Override
  public void unbindViews(AbstractTitleActivity target) {
    unbindTarget((T) target);
  }

  public void unbindTarget(T target) {
    // The parent's views are released first, then all six fields are nulled.
    super.unbindViews(target);

    target.btBuyBox = null;
    target.btConfigBox = null;
    target.tvNotConfig = null;
    target.ivConfigBg = null;
    target.ivConfigBox = null;
    target.flConfigBg = null;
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
