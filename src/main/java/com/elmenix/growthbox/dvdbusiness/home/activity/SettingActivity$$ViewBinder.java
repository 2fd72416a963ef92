/*
 * Connects SettingActivity's annotated view fields to the inflated layout and wires its clickable
 * rows to the activity's single click handler. bind looks up each view by resource id and casts it
 * to the field's declared type. For the seven clickable ids it also installs a listener that
 * forwards to onViewClick, and unbind clears the same fields. The parent binder runs first in both
 * methods, so the base activity's title views are set before these and cleared before these.
 */
package com.elmenix.growthbox.dvdbusiness.home.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elmenix.growthbox.R;

public class SettingActivity$$ViewBinder<T extends com.elmenix.growthbox.dvdbusiness.home.activity.SettingActivity> extends com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity$$ViewBinder<T> {
  /**
   * Must run once the content view exists. Every lookup uses findRequiredView, which fails with
   * the quoted description when an id is absent from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Binds the fields declared by AbstractTitleActivity before this class's own fields.
    super.bind(finder, target, source);
    View view;
    // The description names both the field and the method, so an error for a missing view points
    // at both bindings that depend on it.
    view = finder.findRequiredView(source, R.id.fl_clear, "field 'flClear' and method 'onViewClick'");
    target.flClear = finder.castView(view, R.id.fl_clear, "field 'flClear'");
    // DebouncingOnClickListener drops repeat clicks until the main loop has handled the previous
    // one, so a quick double tap on a row reaches onViewClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // All seven click targets share this one handler, and onViewClick tells them apart by
          // the clicked view's id.
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fl_about, "field 'flAbout' and method 'onViewClick'");
    target.flAbout = finder.castView(view, R.id.fl_about, "field 'flAbout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClick'");
    target.tvLogout = finder.castView(view, R.id.tv_logout, "field 'tvLogout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // Display-only views like this label get no listener; the found view is cast straight into the
    // field.
    target.tv_cache_size = finder.castView(finder.findRequiredView(source, R.id.tv_cache_size, "field 'tv_cache_size'"), R.id.tv_cache_size, "field 'tv_cache_size'");
    view = finder.findRequiredView(source, R.id.fl_config, "field 'fl_config' and method 'onViewClick'");
    target.fl_config = finder.castView(view, R.id.fl_config, "field 'fl_config'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // The six toggles are bound without click listeners, because SettingActivity attaches its own
    // touch and toggle-change listeners to them in initViewsAndEvents.
    target.tlbCourse = finder.castView(finder.findRequiredView(source, R.id.tlb_setting_course, "field 'tlbCourse'"), R.id.tlb_setting_course, "field 'tlbCourse'");
    target.tlbBlueTooth = finder.castView(finder.findRequiredView(source, R.id.tlb_setting_bluetooth, "field 'tlbBlueTooth'"), R.id.tlb_setting_bluetooth, "field 'tlbBlueTooth'");
    target.tlbLighting = finder.castView(finder.findRequiredView(source, R.id.tlb_setting_lighting, "field 'tlbLighting'"), R.id.tlb_setting_lighting, "field 'tlbLighting'");
    target.tlbLock = finder.castView(finder.findRequiredView(source, R.id.tlb_setting_lock, "field 'tlbLock'"), R.id.tlb_setting_lock, "field 'tlbLock'");
    target.tlbClock = finder.castView(finder.findRequiredView(source, R.id.tlb_setting_clock, "field 'tlbClock'"), R.id.tlb_setting_clock, "field 'tlbClock'");
    target.tlbStandBy = finder.castView(finder.findRequiredView(source, R.id.tlb_setting_standby, "field 'tlbStandBy'"), R.id.tlb_setting_standby, "field 'tlbStandBy'");
    view = finder.findRequiredView(source, R.id.lnl_setting_clock, "field 'lnlClock' and method 'onViewClick'");
    target.lnlClock = finder.castView(view, R.id.lnl_setting_clock, "field 'lnlClock'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // transView is declared as a plain View, so it is assigned without a cast.
    target.transView = finder.findRequiredView(source, R.id.v_trans, "field 'transView'");
    target.tvClock = finder.castView(finder.findRequiredView(source, R.id.tv_setting_clock, "field 'tvClock'"), R.id.tv_setting_clock, "field 'tvClock'");
    target.tvShutDownTimeLeft = finder.castView(finder.findRequiredView(source, R.id.tv_shut_down_time_left, "field 'tvShutDownTimeLeft'"), R.id.tv_shut_down_time_left, "field 'tvShutDownTimeLeft'");
    target.tvBoxVersion = finder.castView(finder.findRequiredView(source, R.id.tv_setting_version, "field 'tvBoxVersion'"), R.id.tv_setting_version, "field 'tvBoxVersion'");
    target.tv_setting_version_up = finder.castView(finder.findRequiredView(source, R.id.tv_setting_version_up, "field 'tv_setting_version_up'"), R.id.tv_setting_version_up, "field 'tv_setting_version_up'");
    view = finder.findRequiredView(source, R.id.lnl_setting_version, "field 'lnlSettingVersion' and method 'onViewClick'");
    target.lnlSettingVersion = finder.castView(view, R.id.lnl_setting_version, "field 'lnlSettingVersion'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    target.tvSoundEffect = finder.castView(finder.findRequiredView(source, R.id.tv_sound_effect, "field 'tvSoundEffect'"), R.id.tv_sound_effect, "field 'tvSoundEffect'");
    view = finder.findRequiredView(source, R.id.lnl_sound_effect, "field 'lnlSoundEffect' and method 'onViewClick'");
    target.lnlSoundEffect = finder.castView(view, R.id.lnl_sound_effect, "field 'lnlSoundEffect'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    target.ivNewVersion = finder.castView(finder.findRequiredView(source, R.id.iv_new_version, "field 'ivNewVersion'"), R.id.iv_new_version, "field 'ivNewVersion'");
  }

  /**
   * Nulls every field set by bind so the activity no longer holds references to its views;
   * listeners already installed on those views are left in place.
   */
  @Override public void unbind(T target) {
    // The parent clears its title fields before this class clears its own.
    super.unbind(target);
    target.flClear = null;
    target.flAbout = null;
    target.tvLogout = null;
    target.tv_cache_size = null;
    target.fl_config = null;
    target.tlbCourse = null;
    target.tlbBlueTooth = null;
    target.tlbLighting = null;
    target.tlbLock = null;
    target.tlbClock = null;
    target.tlbStandBy = null;
    target.lnlClock = null;
    target.transView = null;
    target.tvClock = null;
    target.tvShutDownTimeLeft = null;
    target.tvBoxVersion = null;
    target.tv_setting_version_up = null;
    target.lnlSettingVersion = null;
    target.tvSoundEffect = null;
    target.lnlSoundEffect = null;
    target.ivNewVersion = null;
  }
}
