/*
 * Binds the history screen's list and pull container to its activity fields with ButterKnife and
 * clears them on unbind. bind goes through bindLeftBtnClick, which runs the superclass binding
 * before looking up both views. unbind goes through unbindViews, which clears the superclass views
 * and then nulls both fields.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pririfen.ptr.Pt2FrameLayout;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity$$ViewBinder;

public class MineHistoryActivity$$ViewBinder<T extends MineHistoryActivity> extends AbstractTitleActivity$$ViewBinder<T> {
  @Override
  public void bindLeftBtnClick(ButterKnife.Finder finder, T target, Object source) {
    super.bindLeftBtnClick(finder, target, source);
    // findRequiredView and castView fail with the quoted description if the id is missing or the
    // view has another type.
    target.rvVoiceHistory = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_voice_history, "field 'rvVoiceHistory'"), R.id.rv_voice_history, "field 'rvVoiceHistory'");
    target.ptrHistoryContent = (Pt2FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.ptr_history_content, "field 'ptrHistoryContent'"), R.id.ptr_history_content, "field 'ptrHistoryContent'");
  }

  @Override
  public void unbindViews(T target) {
    super.unbindViews(target);
    target.rvVoiceHistory = null;
    target.ptrHistoryContent = null;
  }

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Changing bindLeftBtnClick in a subclass changes what bind does.
    bindLeftBtnClick(finder, target, source);
  }

  @Override
  public void unbind(T target) {
    unbindViews(target);
  }
}
