/*
 * Connects each @Bind field of MineTitleView to its view by id inside the inflated layout. It also
 * attaches debounced click listeners that forward to onViewClick for the head image and the three
 * stat blocks. unbind sets every bound field back to null but leaves the click listeners on the
 * views.
 */
package com.elmenix.growthbox.dvdbusiness.home.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;

/**
 * The fields it fills have no access modifier and sit in the same package, which lets this class
 * assign them directly; T allows subclasses of MineTitleView to reuse the same binder.
 */
public class MineTitleView$$ViewBinder<T extends com.elmenix.growthbox.dvdbusiness.home.view.MineTitleView>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_mine_study, "field 'ivMineStudy'");
        // castView casts to the declared type of the target field, so a layout view of the wrong
        // class fails here with the description in the error.
        target.ivMineStudy = finder.castView(view, R.id.iv_mine_study, "field 'ivMineStudy'");
        view = finder.findRequiredView(source, R.id.iv_mine_music, "field 'ivMineMusic'");
        target.ivMineMusic = finder.castView(view, R.id.iv_mine_music, "field 'ivMineMusic'");
        view = finder.findRequiredView(source, R.id.iv_mine_time, "field 'ivMineTime'");
        target.ivMineTime = finder.castView(view, R.id.iv_mine_time, "field 'ivMineTime'");
        view = finder.findRequiredView(source, R.id.tv_study_title, "field 'tvStudyTitle'");
        target.tvStudyTitle = finder.castView(view, R.id.tv_study_title, "field 'tvStudyTitle'");
        view = finder.findRequiredView(source, R.id.tv_study_day, "field 'tvStudyDay'");
        target.tvStudyDay = finder.castView(view, R.id.tv_study_day, "field 'tvStudyDay'");
        view = finder.findRequiredView(source, R.id.tv_music_title, "field 'tvMusicTitle'");
        target.tvMusicTitle = finder.castView(view, R.id.tv_music_title, "field 'tvMusicTitle'");
        view = finder.findRequiredView(source, R.id.tv_music_day, "field 'tvMusicDay'");
        target.tvMusicDay = finder.castView(view, R.id.tv_music_day, "field 'tvMusicDay'");
        view = finder.findRequiredView(source, R.id.tv_time_title, "field 'tvTimeTitle'");
        target.tvTimeTitle = finder.castView(view, R.id.tv_time_title, "field 'tvTimeTitle'");
        view = finder.findRequiredView(source, R.id.tv_time_day, "field 'tvTimeDay'");
        target.tvTimeDay = finder.castView(view, R.id.tv_time_day, "field 'tvTimeDay'");
        view = finder.findRequiredView(source, R.id.ll_play_history_list, "field 'llPlayHistoryList'");
        target.llPlayHistoryList = finder.castView(view, R.id.ll_play_history_list, "field 'llPlayHistoryList'");
        // The head image is both a bound field and a click source, so the same view is first cast
        // into the field and then given a listener.
        view = finder.findRequiredView(source, R.id.ilv_mien_head, "field 'ilvMienHead' and method 'onViewClick'");
        target.ilvMienHead = finder.castView(view, R.id.ilv_mien_head, "field 'ilvMienHead'");
        // DebouncingOnClickListener ignores further clicks until the re-enable runnable it posts
        // to the view has run, so a quick double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_mien_name, "field 'tvMienName'");
        target.tvMienName = finder.castView(view, R.id.tv_mien_name, "field 'tvMienName'");
        view = finder.findRequiredView(source, R.id.tv_mien_baby_year, "field 'tvMienBabyYear'");
        target.tvMienBabyYear = finder.castView(view, R.id.tv_mien_baby_year, "field 'tvMienBabyYear'");
        view = finder.findRequiredView(source, R.id.tv_edit_info, "field 'tvEditInfo'");
        target.tvEditInfo = finder.castView(view, R.id.tv_edit_info, "field 'tvEditInfo'");
        view = finder.findRequiredView(source, R.id.tv_study_day_unit, "field 'tvStudyDayUnit'");
        target.tvStudyDayUnit = finder.castView(view, R.id.tv_study_day_unit, "field 'tvStudyDayUnit'");
        view = finder.findRequiredView(source, R.id.tv_music_day_unit, "field 'tvMusicDayUnit'");
        target.tvMusicDayUnit = finder.castView(view, R.id.tv_music_day_unit, "field 'tvMusicDayUnit'");
        view = finder.findRequiredView(source, R.id.tv_time_day_unit, "field 'tvTimeDayUnit'");
        target.tvTimeDayUnit = finder.castView(view, R.id.tv_time_day_unit, "field 'tvTimeDayUnit'");
        // ll_time, ll_study and ll_music have no fields, only click bindings. All three call the
        // same onViewClick, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.ll_time, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.ll_study, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.ll_music, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ivMineStudy = null;
        target.ivMineMusic = null;
        target.ivMineTime = null;
        target.tvStudyTitle = null;
        target.tvStudyDay = null;
        target.tvMusicTitle = null;
        target.tvMusicDay = null;
        target.tvTimeTitle = null;
        target.tvTimeDay = null;
        target.llPlayHistoryList = null;
        target.ilvMienHead = null;
        target.tvMienName = null;
        target.tvMienBabyYear = null;
        target.tvEditInfo = null;
        target.tvStudyDayUnit = null;
        target.tvMusicDayUnit = null;
        target.tvTimeDayUnit = null;
    }
}
