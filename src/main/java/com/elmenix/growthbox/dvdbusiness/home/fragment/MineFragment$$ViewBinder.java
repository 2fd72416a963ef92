/*
 * Connects MineFragment's view fields and click handling to its inflated layout. bind looks up
 * each id in source, stores the cast view in the matching field on target, and gives each
 * clickable row a listener that forwards to target.onViewClick. unbind clears the same fields.
 * bind must run after the layout exists and before the fragment reads its fields; unbind is the
 * matching teardown for when the views go away.
 */
package com.elmenix.growthbox.dvdbusiness.home.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmenix.growthbox.R;

/**
 * T is bounded by MineFragment so its fields and onViewClick can be reached directly, which
 * requires those members to be non-private.
 */
public class MineFragment$$ViewBinder<T extends com.elmenix.growthbox.dvdbusiness.home.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mtv_title, "field 'mtvTitle'");
        target.mtvTitle = finder.castView(view, R.id.mtv_title, "field 'mtvTitle'");
        view = finder.findRequiredView(source, R.id.mtv_tab, "field 'mtvTab'");
        target.mtvTab = finder.castView(view, R.id.mtv_tab, "field 'mtvTab'");
        // This row is both stored in a field and made clickable, so the description names both
        // uses to make a missing-view error point at each.
        view = finder.findRequiredView(source, R.id.ll_play_history, "field 'llPlayHistory' and method 'onViewClick'");
        target.llPlayHistory = finder.castView(view, R.id.ll_play_history, "field 'llPlayHistory'");
        // DebouncingOnClickListener ignores further clicks, on any view using it, until the main
        // thread has handled the re-enable step it posts after a click. A quick double tap
        // therefore opens one screen. The clicked view is passed on so onViewClick can branch on
        // its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClick'");
        target.llSetting = finder.castView(view, R.id.ll_setting, "field 'llSetting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onViewClick'");
        target.llFeedback = finder.castView(view, R.id.ll_feedback, "field 'llFeedback'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_wifi_per_setting_num, "field 'tvWifiPerSettingNum'");
        target.tvWifiPerSettingNum = finder.castView(view, R.id.tv_wifi_per_setting_num, "field 'tvWifiPerSettingNum'");
        view = finder.findRequiredView(source, R.id.tv_wifi_current_name, "field 'tv_wifi_current_name'");
        target.tv_wifi_current_name = finder.castView(view, R.id.tv_wifi_current_name, "field 'tv_wifi_current_name'");
        view = finder.findRequiredView(source, R.id.tv_connect, "field 'tvConnect'");
        target.tvConnect = finder.castView(view, R.id.tv_connect, "field 'tvConnect'");
        view = finder.findRequiredView(source, R.id.iv_new_record, "field 'ivNewRecord'");
        target.ivNewRecord = finder.castView(view, R.id.iv_new_record, "field 'ivNewRecord'");
        view = finder.findRequiredView(source, R.id.iv_new_version, "field 'ivNewVersion'");
        target.ivNewVersion = finder.castView(view, R.id.iv_new_version, "field 'ivNewVersion'");
        view = finder.findRequiredView(source, R.id.ll_course, "field 'llCourse' and method 'onViewClick'");
        target.llCourse = finder.castView(view, R.id.ll_course, "field 'llCourse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // From here on the rows are click targets only, with no field, so unbind has nothing of
        // theirs to clear.
        view = finder.findRequiredView(source, R.id.ll_recording, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_wifi, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_box, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_invitation, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_nfc_card, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mtvTitle = null;
        target.mtvTab = null;
        target.llPlayHistory = null;
        target.llSetting = null;
        target.llFeedback = null;
        target.tvWifiPerSettingNum = null;
        target.tv_wifi_current_name = null;
        target.tvConnect = null;
        target.ivNewRecord = null;
        target.ivNewVersion = null;
        target.llCourse = null;
    }
}
