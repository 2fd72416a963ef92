/*
 * Copies the views of an inflated AudioListView layout into the target's fields and sends clicks
 * on three of them to target.onViewClick. bind looks up each id with finder.findRequiredView and
 * casts the result to the field's type. It adds a DebouncingOnClickListener to the close text, the
 * loop row and the order row. unbind nulls the eight fields it filled but leaves the click
 * listeners on the views, and ll_order never gets a field, so unbind has nothing to clear for it.
 */
package com.elmenix.growthbox.dvdbusiness.audio.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmenix.growthbox.R;

public class AudioListView$$ViewBinder<T extends com.elmenix.growthbox.dvdbusiness.audio.view.AudioListView>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted description when source lacks an id, so
   * the inflated layout must contain every view listed here, including ll_order, which only gets a
   * click handler.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_audio_loop, "field 'ivAudioLoop'");
    target.ivAudioLoop = finder.castView(view, R.id.iv_audio_loop, "field 'ivAudioLoop'");
    view = finder.findRequiredView(source, R.id.tv_loop_text, "field 'tvLoopText'");
    target.tvLoopText = finder.castView(view, R.id.tv_loop_text, "field 'tvLoopText'");
    view = finder.findRequiredView(source, R.id.tv_order_name, "field 'tvOrderName'");
    target.tvOrderName = finder.castView(view, R.id.tv_order_name, "field 'tvOrderName'");
    view = finder.findRequiredView(source, R.id.iv_order_icon, "field 'ivOrderIcon'");
    target.ivOrderIcon = finder.castView(view, R.id.iv_order_icon, "field 'ivOrderIcon'");
    view = finder.findRequiredView(source, R.id.rv_audio_list, "field 'rvAudioList'");
    target.rvAudioList = finder.castView(view, R.id.rv_audio_list, "field 'rvAudioList'");
    view = finder.findRequiredView(source, R.id.tv_list_close, "field 'tvListClose' and method 'onViewClick'");
    target.tvListClose = finder.castView(view, R.id.tv_list_close, "field 'tvListClose'");
    // The debouncing listener lets one click through and drops clicks that come in before it has
    // been handled, so a fast double tap on close calls onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pfl_audio_list, "field 'pfl_audio_list'");
    target.pfl_audio_list = finder.castView(view, R.id.pfl_audio_list, "field 'pfl_audio_list'");
    view = finder.findRequiredView(source, R.id.ll_loop, "field 'll_loop' and method 'onViewClick'");
    target.ll_loop = finder.castView(view, R.id.ll_loop, "field 'll_loop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // ll_order is looked up only to attach the click handler; no field keeps it, and onViewClick
    // treats its id as a no-op.
    view = finder.findRequiredView(source, R.id.ll_order, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled, so after this any code that reaches a view through the target, for
   * example stopRefreshing, must check for null.
   */
  @Override public void unbind(T target) {
    target.ivAudioLoop = null;
    target.tvLoopText = null;
    target.tvOrderName = null;
    target.ivOrderIcon = null;
    target.rvAudioList = null;
    target.tvListClose = null;
    target.pfl_audio_list = null;
    target.ll_loop = null;
  }
}
