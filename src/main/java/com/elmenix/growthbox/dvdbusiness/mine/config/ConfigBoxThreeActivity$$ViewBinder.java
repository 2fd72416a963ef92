/*
 * Connects ConfigBoxThreeActivity's fields to its layout views and later removes those links. bind
 * and unbind only delegate. bind runs bindLeftBtnClick, which first lets the base binder bind its
 * own views, then finds nine views by id, casts each into its field, and gives four of them a
 * debounced listener that calls onViewClick. unbind runs unbindViews, which clears the base fields
 * and then nulls the same nine fields.
 */
package com.elmenix.growthbox.dvdbusiness.mine.config;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity$$ViewBinder;

public class ConfigBoxThreeActivity$$ViewBinder<T extends ConfigBoxThreeActivity> extends AbstractTitleActivity$$ViewBinder<T> {
  /**
   * Each findRequiredView throws, carrying the description string, when the id is absent from
   * source, so every id used here must exist in the activity's layout.
   */
  @Override public void bindLeftBtnClick(final ButterKnife.Finder finder, final T target, Object source) {
    super.bindLeftBtnClick(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tv_question, "field 'tvQuestion' and method 'onViewClick'");
    // castView checks the found view against the field's type and names the field in its error if
    // they do not match.
    target.tvQuestion = finder.castView(view, R.id.tv_question, "field 'tvQuestion'");
    // The debounced listener drops a click that follows another too quickly, so a fast double tap
    // on these views calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'onViewClick'");
    target.tvVideo = finder.castView(view, R.id.tv_video, "field 'tvVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClick'");
    target.tvReset = finder.castView(view, R.id.tv_reset, "field 'tvReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_not_config_box, "field 'tvNotConfigBox' and method 'onViewClick'");
    target.tvNotConfigBox = finder.castView(view, R.id.tv_not_config_box, "field 'tvNotConfigBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The remaining five views only fill fields and get no listener; the activity shows, hides or
    // animates them itself.
    view = finder.findRequiredView(source, R.id.ll_config_fail, "field 'llConfigFail'");
    target.llConfigFail = finder.castView(view, R.id.ll_config_fail, "field 'llConfigFail'");
    view = finder.findRequiredView(source, R.id.iv_hand, "field 'ivHand'");
    target.ivHand = finder.castView(view, R.id.iv_hand, "field 'ivHand'");
    view = finder.findRequiredView(source, R.id.iv_one, "field 'ivOne'");
    target.ivOne = finder.castView(view, R.id.iv_one, "field 'ivOne'");
    view = finder.findRequiredView(source, R.id.iv_two, "field 'ivTwo'");
    target.ivTwo = finder.castView(view, R.id.iv_two, "field 'ivTwo'");
    view = finder.findRequiredView(source, R.id.iv_three, "field 'ivThree'");
    target.ivThree = finder.castView(view, R.id.iv_three, "field 'ivThree'");
  }

  /**
   * Every field assigned in bindLeftBtnClick is nulled here, so adding a bound view means adding a
   * line to both methods.
   */
  @Override public void unbindViews(T target) {
    super.unbindViews(target);
    target.tvQuestion = null;
    target.tvVideo = null;
    target.tvReset = null;
    target.tvNotConfigBox = null;
    target.llConfigFail = null;
    target.ivHand = null;
    target.ivOne = null;
    target.ivTwo = null;
    target.ivThree = null;
  }

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // All binding lives in bindLeftBtnClick, so the base binder's version and this one run as a
    // single chain through the super call.
    bindLeftBtnClick(finder, (T)target, source);
  }

  @Override public void unbind(T target) {
    unbindViews((T)target);
  }
}
