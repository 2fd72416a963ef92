/*
 * Binds the album detail activity's views. For each required view id it finds the view in source,
 * casts it to the field's type and stores it on the target, after letting the parent binder bind
 * its own views first. Three of the views also get debounced click listeners that call back into
 * the activity's onViewClicked or onViewClick. Unbinding reverses this by nulling each field after
 * the parent clears its own. bind and unbind only forward to bindLeftBtnClick and unbindViews, so
 * those two methods hold all the work.
 */
package com.elmenix.growthbox.dvdbusiness.baby.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pririfen.dvdimageloader.ILImageView;
import com.pririfen.ptr.Pt2FrameLayout;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity$$ViewBinder;

public class AlbumDetailActivityV2$$ViewBinder<T extends AlbumDetailActivityV2> extends AbstractTitleActivity$$ViewBinder<T> {


  /**
   * Does the whole binding pass. It is reached through bind, so the parent's views and then this
   * activity's views are all set before the activity uses any of them.
   */
  @Override
  public void bindLeftBtnClick(ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the title-activity fields it owns are in place before the
    // subclass-specific lookups below.
    super.bindLeftBtnClick(finder, target, source);
    // ButterKnife's findRequiredView throws if the id is not in the layout, and puts the quoted
    // description in its message. castView then casts the view to the field's declared type, here
    // ILImageView.
    target.mILImageView = finder.castView((View) finder.findRequiredView(source, R.id.ilv_album_img, "field 'mILImageView'"), R.id.ilv_album_img, "field 'mILImageView'");
    target.ilvAlbumHead = finder.castView((View) finder.findRequiredView(source, R.id.ilv_album_head, "field 'ilvAlbumHead'"), R.id.ilv_album_head, "field 'ilvAlbumHead'");
    target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvCollection = finder.castView((View) finder.findRequiredView(source, R.id.tv_collection, "field 'tvCollection'"), R.id.tv_collection, "field 'tvCollection'");
    target.tvCommitClass = finder.castView((View) finder.findRequiredView(source, R.id.tv_commit_class, "field 'tvCommitClass'"), R.id.tv_commit_class, "field 'tvCommitClass'");
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.rv_anchor_content, "field 'mRecyclerView'"), R.id.rv_anchor_content, "field 'mRecyclerView'");
    target.mPt2FrameLayout = finder.castView((View) finder.findRequiredView(source, R.id.ptr_anchor_content, "field 'mPt2FrameLayout'"), R.id.ptr_anchor_content, "field 'mPt2FrameLayout'");
    target.iv_bg = finder.castView((View) finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'"), R.id.iv_bg, "field 'iv_bg'");
    target.ivAddCollection = finder.castView((View) finder.findRequiredView(source, R.id.iv_add_collection, "field 'ivAddCollection'"), R.id.iv_add_collection, "field 'ivAddCollection'");
    target.ivAddClass = finder.castView((View) finder.findRequiredView(source, R.id.iv_add_class, "field 'ivAddClass'"), R.id.iv_add_class, "field 'ivAddClass'");
    target.mAppBarLayout = finder.castView((View) finder.findRequiredView(source, R.id.tab_mama_tab_bar, "field 'mAppBarLayout'"), R.id.tab_mama_tab_bar, "field 'mAppBarLayout'");
    target.mTitleImage = finder.castView((View) finder.findRequiredView(source, R.id.iv_album_detail_title, "field 'mTitleImage'"), R.id.iv_album_detail_title, "field 'mTitleImage'");
    target.mRelativeLayout = finder.castView((View) finder.findRequiredView(source, R.id.rl_album_scroll, "field 'mRelativeLayout'"), R.id.rl_album_scroll, "field 'mRelativeLayout'");
    target.mRelativeLayoutTitle = finder.castView((View) finder.findRequiredView(source, R.id.rl_album_detail_title, "field 'mRelativeLayoutTitle'"), R.id.rl_album_detail_title, "field 'mRelativeLayoutTitle'");
    target.lnlHeadContent = finder.castView((View) finder.findRequiredView(source, R.id.lnl_album_detail_head_content, "field 'lnlHeadContent'"), R.id.lnl_album_detail_head_content, "field 'lnlHeadContent'");
    target.tvNewTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_album_detail_title, "field 'tvNewTitle'"), R.id.tv_album_detail_title, "field 'tvNewTitle'");
    target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.tv_album_player_count = finder.castView((View) finder.findRequiredView(source, R.id.tv_album_player_count, "field 'tv_album_player_count'"), R.id.tv_album_player_count, "field 'tv_album_player_count'");
    target.tv_album_player_list = finder.castView((View) finder.findRequiredView(source, R.id.tv_album_player_list, "field 'tv_album_player_list'"), R.id.tv_album_player_list, "field 'tv_album_player_list'");
    target.tvAlbumFrom = finder.castView((View) finder.findRequiredView(source, R.id.tv_album_from, "field 'tvAlbumFrom'"), R.id.tv_album_from, "field 'tvAlbumFrom'");
    target.llAddCollection = finder.castView((View) finder.findRequiredView(source, R.id.ll_add_collection, "field 'llAddCollection'"), R.id.ll_add_collection, "field 'llAddCollection'");
    target.llAddClass = finder.castView((View) finder.findRequiredView(source, R.id.ll_add_class, "field 'llAddClass'"), R.id.ll_add_class, "field 'llAddClass'");
    // Reused for the three views that need both a field and a click listener. The found view is
    // kept so the same instance can be cast into the field and given the listener.
    View view;
    view = finder.findRequiredView(source, R.id.ll_album_author, "field 'llAlbumAuthor' and method 'onViewClicked'");
    target.llAlbumAuthor = finder.castView(view, R.id.ll_album_author, "field 'llAlbumAuthor'");
    // Each debouncing listener filters rapid repeated taps before doClick runs. A tap on the
    // author row calls the no-argument onViewClicked, which runs the album's extension command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    target.llExtendsPlay = finder.castView((View) finder.findRequiredView(source, R.id.ll_extends_play, "field 'llExtendsPlay'"), R.id.ll_extends_play, "field 'llExtendsPlay'");
    // The back button and the share container both route to onViewClick(view). That method tells
    // them apart by view id, so the same handler serves both.
    view = finder.findRequiredView(source, R.id.iv_album_detail_title_back, "field 'ivAlbumDetailTitleBack' and method 'onViewClick'");
    target.ivAlbumDetailTitleBack = finder.castView(view, R.id.iv_album_detail_title_back, "field 'ivAlbumDetailTitleBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    // The share icon itself gets no listener. Taps reach the share handler through its container,
    // rlvAlbumDetailTitleShare, bound next.
    target.ivAlbumDetailTitleShare = finder.castView((View) finder.findRequiredView(source, R.id.iv_album_detail_title_share, "field 'ivAlbumDetailTitleShare'"), R.id.iv_album_detail_title_share, "field 'ivAlbumDetailTitleShare'");
    view = finder.findRequiredView(source, R.id.rlv_album_detail_title_share, "field 'rlvAlbumDetailTitleShare' and method 'onViewClick'");
    target.rlvAlbumDetailTitleShare = finder.castView(view, R.id.rlv_album_detail_title_share, "field 'rlvAlbumDetailTitleShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
  }

  /**
   * Nulls each field that bindLeftBtnClick assigned, after super clears the parent's fields, so
   * the activity no longer holds references to the views.
   */
  @Override
  public void unbindViews(T target) {
    super.unbindViews(target);
    target.mILImageView = null;
    target.ilvAlbumHead = null;
    target.tvName = null;
    target.tvCollection = null;
    target.tvCommitClass = null;
    target.mRecyclerView = null;
    target.mPt2FrameLayout = null;
    target.iv_bg = null;
    target.ivAddCollection = null;
    target.ivAddClass = null;
    target.mAppBarLayout = null;
    target.mTitleImage = null;
    target.mRelativeLayout = null;
    target.mRelativeLayoutTitle = null;
    target.lnlHeadContent = null;
    target.tvNewTitle = null;
    target.tv_title = null;
    target.tv_album_player_count = null;
    target.tv_album_player_list = null;
    target.tvAlbumFrom = null;
    target.llAddCollection = null;
    target.llAddClass = null;
    target.llAlbumAuthor = null;
    target.llExtendsPlay = null;
    target.ivAlbumDetailTitleBack = null;
    target.ivAlbumDetailTitleShare = null;
    target.rlvAlbumDetailTitleShare = null;
  }

  /**
   * Delegates entirely to bindLeftBtnClick. Overriding that method is what controls what gets
   * bound.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    bindLeftBtnClick(finder, target, source);
  }

  /**
   * Delegates entirely to unbindViews, mirroring bind.
   */
  @Override
  public void unbind(T target) {
    unbindViews(target);
  }
}
