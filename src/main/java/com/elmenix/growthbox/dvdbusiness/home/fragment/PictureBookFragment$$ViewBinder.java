/*
 * Connects the fragment's fields to the views of its inflated layout. bind looks up each required
 * view by id, casts it to the field's type and stores it on the target. The right button also gets
 * a click listener that calls onViewClicked. unbind clears the same four fields.
 */
package com.elmenix.growthbox.dvdbusiness.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pririfen.ptr.Pt2FrameLayout;
import com.elmenix.growthbox.R;

@SuppressWarnings("unchecked")
public class PictureBookFragment$$ViewBinder<T extends PictureBookFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent and names the field in its message; castView
    // reports a type mismatch the same way.
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_picture_book_content, "field 'mRecyclerView'"), R.id.rv_picture_book_content, "field 'mRecyclerView'");
    target.ptrPictureBookContent = (Pt2FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.ptr_picture_book_content, "field 'ptrPictureBookContent'"), R.id.ptr_picture_book_content, "field 'ptrPictureBookContent'");
    view = (View) finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = (ImageView) finder.castView(view, R.id.right_btn, "field 'rightBtn'");
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives right after another, so
    // rapid taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.viewPictureBookTitleSub = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.view_picture_book_title_sub, "field 'viewPictureBookTitleSub'"), R.id.view_picture_book_title_sub, "field 'viewPictureBookTitleSub'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.ptrPictureBookContent = null;
    target.rightBtn = null;
    target.viewPictureBookTitleSub = null;
  }
}
