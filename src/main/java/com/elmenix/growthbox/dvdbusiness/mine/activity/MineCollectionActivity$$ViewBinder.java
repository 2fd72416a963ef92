/*
 * Binds the collection screen's list and pull container to its activity fields with ButterKnife,
 * and clears them again. bind delegates to bindLeftBtnClick, which runs the superclass binding
 * first and then assigns both fields. unbind delegates to unbindViews, which clears the superclass
 * views first and then nulls both fields so the activity stops holding them.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pririfen.ptr.Pt2FrameLayout;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity$$ViewBinder;

public class MineCollectionActivity$$ViewBinder<T extends MineCollectionActivity> extends AbstractTitleActivity$$ViewBinder<T> {
  @Override
  public void bindLeftBtnClick(ButterKnife.Finder finder, T target, Object source) {
    super.bindLeftBtnClick(finder, target, source);
    // findRequiredView fails with the quoted field description if the id is missing from the
    // inflated layout, and castView fails the same way on a wrong view type, so both ids must stay
    // in the layout with these types.
    target.rvMineCollection = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_mine_collection, "field 'rvMineCollection'"), R.id.rv_mine_collection, "field 'rvMineCollection'");
    target.ptrCollectionContent = (Pt2FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.ptr_collection_content, "field 'ptrCollectionContent'"), R.id.ptr_collection_content, "field 'ptrCollectionContent'");
  }

  @Override
  public void unbindViews(T target) {
    super.unbindViews(target);
    target.rvMineCollection = null;
    target.ptrCollectionContent = null;
  }

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // All field binding sits in bindLeftBtnClick, so overriding that method changes what bind
    // does.
    bindLeftBtnClick(finder, target, source);
  }

  @Override
  public void unbind(T target) {
    unbindViews(target);
  }
}
