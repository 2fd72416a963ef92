/*
 * Binds the seven views of a HomeSearchActivity by ID and connects the cancel and clear views to
 * its onViewClick. bind finds each required view in source, casts it into the matching field and,
 * for the two clickable views, attaches a DebouncingOnClickListener that passes the clicked view
 * on. unbind nulls each of the seven fields that bind set, but it does not remove the click
 * listeners from the views.
 */
package com.elmenix.growthbox.dvdbusiness.home.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdsupport.uikit.tablayout.SlidingTabLayout;

public class HomeSearchActivity$$ViewBinder<T extends HomeSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused so that the same found view receives both its field and its click listener.
    View view;
    view = finder.findRequiredView(source, R.id.tv_search_cancel, "field 'tvSearchCancel' and method 'onViewClick'");
    target.tvSearchCancel = finder.castView(view, R.id.tv_search_cancel, "field 'tvSearchCancel'");
    // DebouncingOnClickListener drops a click that comes right after another before it re-enables,
    // so a rapid double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Views without a click handler are found and cast in a single expression.
    target.indexSearchImg = finder.castView(finder.findRequiredView(source, R.id.index_search_img, "field 'indexSearchImg'"), R.id.index_search_img, "field 'indexSearchImg'");
    view = finder.findRequiredView(source, R.id.search_text_del, "field 'searchTextDel' and method 'onViewClick'");
    target.searchTextDel = finder.castView(view, R.id.search_text_del, "field 'searchTextDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.searchEditText = finder.castView(finder.findRequiredView(source, R.id.search_edittext, "field 'searchEditText'"), R.id.search_edittext, "field 'searchEditText'");
    target.mainSearchRly = finder.castView(finder.findRequiredView(source, R.id.main_search_rly, "field 'mainSearchRly'"), R.id.main_search_rly, "field 'mainSearchRly'");
    target.stlSearchSliding = finder.castView(finder.findRequiredView(source, R.id.stl_search_sliding, "field 'stlSearchSliding'"), R.id.stl_search_sliding, "field 'stlSearchSliding'");
    target.vpSearchResult = finder.castView(finder.findRequiredView(source, R.id.vp_search_result, "field 'vpSearchResult'"), R.id.vp_search_result, "field 'vpSearchResult'");
  }

  @Override
  public void unbind(T target) {
    // Nulls each field set in bind so the binder holds no views once the screen is torn down.
    target.tvSearchCancel = null;
    target.indexSearchImg = null;
    target.searchTextDel = null;
    target.searchEditText = null;
    target.mainSearchRly = null;
    target.stlSearchSliding = null;
    target.vpSearchResult = null;
  }
}
