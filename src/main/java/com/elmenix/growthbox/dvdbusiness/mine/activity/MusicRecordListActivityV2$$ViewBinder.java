/*
 * Finds each view of the record-list screen by resource id, stores it in the matching field of
 * MusicRecordListActivityV2, and connects five clickable views to the activity's onViewClick. The
 * ButterKnife entry points bind and unbind only cast the target and forward to bindLeftBtnClick
 * and unbindViews. Those two methods let the parent binder handle the shared title-screen views
 * first, then deal with the views declared here. Each lookup uses findRequiredView, so a layout
 * missing any of these ids makes binding throw instead of leaving a field null.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity$$ViewBinder;

/**
 * T is bounded by the activity class, so casts to T can reach the package-visible fields it
 * declares, while the parent binder only knows AbstractTitleActivity.
 */
public class MusicRecordListActivityV2$$ViewBinder<T extends com.elmenix.growthbox.dvdbusiness.mine.activity.MusicRecordListActivityV2> extends AbstractTitleActivity$$ViewBinder {
  @Override
  public void bindLeftBtnClick(ButterKnife.Finder finder, AbstractTitleActivity abstactActivity, Object source) {
    // T erases to its bound, so this cast checks the argument against MusicRecordListActivityV2.
    // It then routes to the typed overload below.
    bindLeftBtnClick(finder, (T) abstactActivity, source);
  }

  public void bindLeftBtnClick(ButterKnife.Finder finder, final T target, Object source) {
    // Calling the parent first binds the inherited title views before this screen's own views,
    // matching the reverse work in unbindViews.
    super.bindLeftBtnClick(finder, target, source);
    // Reused for every view that gets both a field and a click listener, because the same found
    // view is needed for the cast and for setOnClickListener.
    View view;
    target.mILImageView = finder.castView(finder.findRequiredView(source, R.id.ilv_album_img, "field 'mILImageView'"), R.id.ilv_album_img, "field 'mILImageView'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv_anchor_content, "field 'mRecyclerView'"), R.id.rv_anchor_content, "field 'mRecyclerView'");
    target.mPt2FrameLayout = finder.castView(finder.findRequiredView(source, R.id.ptr_anchor_content, "field 'mPt2FrameLayout'"), R.id.ptr_anchor_content, "field 'mPt2FrameLayout'");
    target.iv_bg = finder.castView(finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'"), R.id.iv_bg, "field 'iv_bg'");
    target.mAppBarLayout = finder.castView(finder.findRequiredView(source, R.id.tab_mama_tab_bar, "field 'mAppBarLayout'"), R.id.tab_mama_tab_bar, "field 'mAppBarLayout'");
    target.mTitleImage = finder.castView(finder.findRequiredView(source, R.id.iv_album_detail_title, "field 'mTitleImage'"), R.id.iv_album_detail_title, "field 'mTitleImage'");
    target.mRelativeLayout = finder.castView(finder.findRequiredView(source, R.id.rl_album_scroll, "field 'mRelativeLayout'"), R.id.rl_album_scroll, "field 'mRelativeLayout'");
    target.mRelativeLayoutTitle = finder.castView(finder.findRequiredView(source, R.id.rl_album_detail_title, "field 'mRelativeLayoutTitle'"), R.id.rl_album_detail_title, "field 'mRelativeLayoutTitle'");
    target.lnlHeadContent = finder.castView(finder.findRequiredView(source, R.id.lnl_album_detail_head_content, "field 'lnlHeadContent'"), R.id.lnl_album_detail_head_content, "field 'lnlHeadContent'");
    target.tvNewTitle = finder.castView(finder.findRequiredView(source, R.id.tv_album_detail_title, "field 'tvNewTitle'"), R.id.tv_album_detail_title, "field 'tvNewTitle'");
    target.tvTitleAndDesOfRecordList = finder.castView(finder.findRequiredView(source, R.id.tv_title_and_des_of_record_list, "field 'tvTitleAndDesOfRecordList'"), R.id.tv_title_and_des_of_record_list, "field 'tvTitleAndDesOfRecordList'");
    // The description names both the field and the method, so a missing id produces an error
    // message that mentions both uses.
    view = finder.findRequiredView(source, R.id.ll_start_edit_or_over_edit, "field 'llStartEditOrOverEdit' and method 'onViewClick'");
    target.llStartEditOrOverEdit = finder.castView(view, R.id.ll_start_edit_or_over_edit, "field 'llStartEditOrOverEdit'");
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // posted back to the main thread, so a quick double tap does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvEditRecordList = finder.castView(finder.findRequiredView(source, R.id.tv_edit_record_list, "field 'tvEditRecordList'"), R.id.tv_edit_record_list, "field 'tvEditRecordList'");
    target.ivEditRecordList = finder.castView(finder.findRequiredView(source, R.id.iv_edit_record_list, "field 'ivEditRecordList'"), R.id.iv_edit_record_list, "field 'ivEditRecordList'");
    target.tvRecordCount = finder.castView(finder.findRequiredView(source, R.id.tv_record_count, "field 'tvRecordCount'"), R.id.tv_record_count, "field 'tvRecordCount'");
    view = finder.findRequiredView(source, R.id.tv_start_record_icon, "field 'tvStartRecordIcon' and method 'onViewClick'");
    target.tvStartRecordIcon = finder.castView(view, R.id.tv_start_record_icon, "field 'tvStartRecordIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.llExtendsPlay = finder.castView(finder.findRequiredView(source, R.id.ll_extends_play, "field 'llExtendsPlay'"), R.id.ll_extends_play, "field 'llExtendsPlay'");
    view = finder.findRequiredView(source, R.id.iv_album_detail_title_back, "field 'ivAlbumDetailTitleBack' and method 'onViewClick'");
    target.ivAlbumDetailTitleBack = finder.castView(view, R.id.iv_album_detail_title_back, "field 'ivAlbumDetailTitleBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.rlDelete = finder.castView(finder.findRequiredView(source, R.id.rl_box_list_delete, "field 'rlDelete'"), R.id.rl_box_list_delete, "field 'rlDelete'");
    view = finder.findRequiredView(source, R.id.tv_box_list_delete, "field 'tvDelete' and method 'onViewClick'");
    target.tvDelete = finder.castView(view, R.id.tv_box_list_delete, "field 'tvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose_all, "field 'tvChooseAll' and method 'onViewClick'");
    target.tvChooseAll = finder.castView(view, R.id.tv_choose_all, "field 'tvChooseAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbindViews(AbstractTitleActivity abstactActivity) {
    unbindViews((T) abstactActivity);
  }

  public void unbindViews(T target) {
    // The parent clears its fields first, and then every field set in bindLeftBtnClick is set back
    // to null.
    super.unbindViews(target);
    // Clearing these fields stops the activity from holding views after unbinding, and any later
    // use of one of them sees null.
    target.mILImageView = null;
    target.mRecyclerView = null;
    target.mPt2FrameLayout = null;
    target.iv_bg = null;
    target.mAppBarLayout = null;
    target.mTitleImage = null;
    target.mRelativeLayout = null;
    target.mRelativeLayoutTitle = null;
    target.lnlHeadContent = null;
    target.tvNewTitle = null;
    target.tvTitleAndDesOfRecordList = null;
    target.llStartEditOrOverEdit = null;
    target.tvEditRecordList = null;
    target.ivEditRecordList = null;
    target.tvRecordCount = null;
    target.tvStartRecordIcon = null;
    target.llExtendsPlay = null;
    target.ivAlbumDetailTitleBack = null;
    target.rlDelete = null;
    target.tvDelete = null;
    target.tvChooseAll = null;
  }

  @Override
  public void bind(ButterKnife.Finder finder, Object target, Object source) {
    // The untyped target is cast to T here, so binding an object that is not this activity type
    // fails with ClassCastException.
    bindLeftBtnClick(finder, (T) target, source);
  }

  @Override
  public void unbind(Object target) {
    // This mirrors bind and sends the untyped target to the typed unbindViews.
    unbindViews((T) target);
  }
}
