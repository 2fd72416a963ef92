/*
 * Binds MusicRecordActivity's time label, its three record control images and its three WaveView
 * animations through ButterKnife's Finder, and nulls them all on unbind. The three controls also
 * get click listeners that call the activity's onViewClick. Bind, unbind and the base-class
 * overloads all cast the target to T and go to the typed bindLeftBtnClick and unbindViews, each of
 * which calls the base binder first.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity$$ViewBinder;

public class MusicRecordActivity$$ViewBinder<T extends MusicRecordActivity> extends AbstractTitleActivity$$ViewBinder {
  @Override public void bindLeftBtnClick(ButterKnife.Finder finder, AbstractTitleActivity target, Object source) {
    bindLeftBtnClick(finder, (T) target, source);
  }

  public void bindLeftBtnClick(ButterKnife.Finder finder, final T target, Object source) {
    super.bindLeftBtnClick(finder, target, source);
    target.tvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    // One local View is reused for the three clickable controls, because each needs both the field
    // cast and a listener on the same view.
    View view;
    view = finder.findRequiredView(source, R.id.iv_record, "field 'ivRecord' and method 'onViewClick'");
    target.ivRecord = finder.castView(view, R.id.iv_record, "field 'ivRecord'");
    // DebouncingOnClickListener ignores further clicks until the main thread has finished handling
    // the current one, so a quick double tap reaches onViewClick once. All three controls share
    // that handler, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_record_delete, "field 'ivRecordDelete' and method 'onViewClick'");
    target.ivRecordDelete = finder.castView(view, R.id.iv_record_delete, "field 'ivRecordDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_record_save, "field 'ivRecordSave' and method 'onViewClick'");
    target.ivRecordSave = finder.castView(view, R.id.iv_record_save, "field 'ivRecordSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.wv_wave_anim = finder.castView((View) finder.findRequiredView(source, R.id.wv_wave_anim, "field 'wv_wave_anim'"), R.id.wv_wave_anim, "field 'wv_wave_anim'");
    target.wv_wave_anim_two = finder.castView((View) finder.findRequiredView(source, R.id.wv_wave_anim_two, "field 'wv_wave_anim_two'"), R.id.wv_wave_anim_two, "field 'wv_wave_anim_two'");
    target.wv_wave_anim_three = finder.castView((View) finder.findRequiredView(source, R.id.wv_wave_anim_three, "field 'wv_wave_anim_three'"), R.id.wv_wave_anim_three, "field 'wv_wave_anim_three'");
  }

  @Override public void unbindViews(AbstractTitleActivity target) {
    unbindViews((T) target);
  }

  /**
   * Clears every field this binder set, after the base binder's own unbind, so the activity keeps
   * no view references once unbound.
   */
  public void unbindViews(T target) {
    super.unbindViews(target);
    target.tvTime = null;
    target.ivRecord = null;
    target.ivRecordDelete = null;
    target.ivRecordSave = null;
    target.wv_wave_anim = null;
    target.wv_wave_anim_two = null;
    target.wv_wave_anim_three = null;
  }

  @Override public void bind(ButterKnife.Finder finder, Object target, Object source) {
    bindLeftBtnClick(finder, (T) target, source);
  }

  @Override public void unbind(Object target) {
    unbindViews((T) target);
  }
}
