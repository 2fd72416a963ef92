/*
 * Binds SettingTimeListView's two annotated fields to views found in the given source and routes
 * taps on the close text to onViewClick. unbind clears both fields.
 */
package com.elmenix.growthbox.dvdbusiness.audio.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.elmenix.growthbox.R;

public class SettingTimeListView$$ViewBinder<T extends SettingTimeListView> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, so the layout must contain both ids.
        target.rvAudioTime = (RecyclerView) finder.castView(
                (View) finder.findRequiredView(source, R.id.rv_audio_time, "field 'rvAudioTime'"),
                R.id.rv_audio_time,
                "field 'rvAudioTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_time_close, "field 'tvTimeClose' and method 'onViewClick'");
        target.tvTimeClose = (TextView) finder.castView(view, R.id.tv_time_close, "field 'tvTimeClose'");
        // DebouncingOnClickListener lets quick repeated taps reach onViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rvAudioTime = null;
        target.tvTimeClose = null;
    }
}
