/*
 * Binds the RecyclerView with id rv_box_music into the fragment's rvBoxMusic field through
 * ButterKnife, failing when the view is absent, and sets that field back to null on unbind.
 */
package com.elmenix.growthbox.dvdbusiness.mine.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elmenix.growthbox.R;

public class BoxMusicFragment$$ViewBinder<T extends BoxMusicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_box_music, "field 'rvBoxMusic'");
    target.rvBoxMusic = finder.castView(view, R.id.rv_box_music, "field 'rvBoxMusic'");
  }

  @Override
  public void unbind(T target) {
    target.rvBoxMusic = null;
  }
}
