/*
 * Binds the four view fields of SaveMusicRecordActivity to its layout and wires their clicks, on
 * top of the parent title-activity binder. Both bind and unbind cast the target to T and go
 * through bindLeftBtnClick and unbindViews, which call super first so the parent's views are
 * handled before these. The two row layouts get click listeners that forward to onViewClick; the
 * text and image views are only bound. Unbinding sets the four fields back to null.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity$$ViewBinder;

public class SaveMusicRecordActivity$$ViewBinder<T extends SaveMusicRecordActivity> extends AbstractTitleActivity$$ViewBinder {
  @Override
  public void bindLeftBtnClick(ButterKnife.Finder finder, AbstractTitleActivity target, Object source) {
    // Bridge from the parent's signature to the typed overload below, so the subclass fields can
    // be assigned.
    bindLeftBtnClick(finder,(T) target,source);
  }

  public void bindLeftBtnClick(ButterKnife.Finder finder, final T target, Object source) {
    super.bindLeftBtnClick(finder, target, source);
    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string is
    // what appears in that error.
    target.rlHead = finder.castView(view = finder.findRequiredView(source, R.id.rl_save_record, "field 'rlHead' and method 'onViewClick'"), R.id.rl_save_record, "field 'rlHead'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.rlName = finder.castView(view = finder.findRequiredView(source, R.id.rl_save_record_name, "field 'rlName' and method 'onViewClick'"), R.id.rl_save_record_name, "field 'rlName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.tvName = finder.castView(view = finder.findRequiredView(source, R.id.tv_save_record_name, "field 'tvName'"), R.id.tv_save_record_name, "field 'tvName'");
    target.ilvHeard = finder.castView(view = finder.findRequiredView(source, R.id.ilv_save_record_head, "field 'ilvHeard'"), R.id.ilv_save_record_head, "field 'ilvHeard'");
  }

  @Override
  public void unbindViews(AbstractTitleActivity target) {
    // Same cast-and-forward bridge as bindLeftBtnClick, for unbinding.
    unbindViews((T)target);
  }

  public void unbindViews(T target) {
    super.unbindViews(target);
    target.rlHead = null;
    target.rlName = null;
    target.tvName = null;
    target.ilvHeard = null;
  }
  @Override
  public  void bind(ButterKnife.Finder finder, Object target, Object source){
    bindLeftBtnClick(finder,(T)target,source);
  }
  @Override
  public void unbind(Object target) {
    unbindViews((T)target);
  }
}
