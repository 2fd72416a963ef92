/*
 * Copies rvAudioTime and tvTimeClose from an inflated AudioTimeListView layout into the target,
 * and sends clicks on the close text through a DebouncingOnClickListener to target.onViewClick.
 * Both lookups fail with an error naming the field if the id is missing. unbind nulls the two
 * fields but leaves the click listener on the view.
 */
package com.elmenix.growthbox.dvdbusiness.audio.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmenix.growthbox.R;

public class AudioTimeListView$$ViewBinder<T extends com.elmenix.growthbox.dvdbusiness.audio.view.AudioTimeListView>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_audio_time, "field 'rvAudioTime'");
    target.rvAudioTime = finder.castView(view, R.id.rv_audio_time, "field 'rvAudioTime'");
    view = finder.findRequiredView(source, R.id.tv_time_close, "field 'tvTimeClose' and method 'onViewClick'");
    target.tvTimeClose = finder.castView(view, R.id.tv_time_close, "field 'tvTimeClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rvAudioTime = null;
    target.tvTimeClose = null;
  }
}
