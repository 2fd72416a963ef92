/*
 * Binds the four views of the NFC card list screen into MineNFCActivity and clears them again on
 * unbind. Both bind and the overridden bindLeftBtnClick run bindViews. bindViews calls the
 * parent's binding step first and then looks up each required view by id and casts it into its
 * field. No click listeners are set here.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity$$ViewBinder;

public class MineNFCActivity$$ViewBinder<T extends MineNFCActivity> extends AbstractTitleActivity$$ViewBinder {
  @Override
  public void bindLeftBtnClick(final ButterKnife.Finder finder, final AbstractTitleActivity _target, Object source) {
    bindViews(finder,(T)_target,source);
  }
  public void bindViews(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent's version is called directly so the title bar binds once without re-entering
    // bindViews.
    super.bindLeftBtnClick(finder, target, source);

    View view;
    // Each id must be in the layout, or the lookup fails with the quoted description.
    view = finder.findRequiredView(source, R.id.rv_nfc, "field 'rvNfc'");
    target.rvNfc = finder.castView(view, R.id.rv_nfc, "field 'rvNfc'");
    view = finder.findRequiredView(source, R.id.ptr_nfc_content, "field 'mPt2FrameLayout'");
    target.mPt2FrameLayout = finder.castView(view, R.id.ptr_nfc_content, "field 'mPt2FrameLayout'");
    view = finder.findRequiredView(source, R.id.tv_empty_info, "field 'tvEmptyInfo'");
    target.tvEmptyInfo = finder.castView(view, R.id.tv_empty_info, "field 'tvEmptyInfo'");
    view = finder.findRequiredView(source, R.id.ll_empty_page, "field 'llEmptyPage'");
    target.llEmptyPage = finder.castView(view, R.id.ll_empty_page, "field 'llEmptyPage'");
  }

  @Override
  public void unbindViews(AbstractTitleActivity target) {
    unbindViews((T)target);
  }

  public void unbindViews(T target) {
    // Parent cleanup runs first, then all four references are nulled.
    super.unbindViews(target);

    target.rvNfc = null;
    target.mPt2FrameLayout = null;
    target.tvEmptyInfo = null;
    target.llEmptyPage = null;
  }

  @Override
  public void bind(ButterKnife.Finder finder, Object target, Object source) {
    bindViews(finder, (T) target, source);
  }

  @Override
  public void unbind(Object target) {
    unbindViews((T) target);
  }
}
