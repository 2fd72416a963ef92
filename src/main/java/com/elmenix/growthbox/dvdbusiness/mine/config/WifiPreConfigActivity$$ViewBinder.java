/*
 * Wires the activity's Wi-Fi form views and click handlers from the layout. bind delegates to
 * bindLeftBtnClick, which first lets the base title binder do its work. It then looks up each
 * required view by id and casts it into the matching activity field. For the config button, the
 * eye icon and the right title button it installs a debouncing listener that forwards to
 * onViewClick. unbind delegates to unbindViews, which clears the base binder's fields and then the
 * five view fields set here.
 */
package com.elmenix.growthbox.dvdbusiness.mine.config;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity$$ViewBinder;

public class WifiPreConfigActivity$$ViewBinder<T extends WifiPreConfigActivity> extends AbstractTitleActivity$$ViewBinder<T> {
    @Override
    public void bindLeftBtnClick(final ButterKnife.Finder finder, final T activity, Object source) {
        // The base binder runs first, so the title-bar views are bound before this activity's own
        // views.
        super.bindLeftBtnClick(finder, activity, source);

        // findRequiredView throws when the id is absent from the layout and uses the quoted
        // description in its message, so a missing id fails at bind time rather than as a later
        // null field.
        activity.edWifiName = finder.castView(finder.findRequiredView(source, R.id.ed_wifi_name, "field 'edWifiName'"), R.id.ed_wifi_name, "field 'edWifiName'");
        activity.edWifiPassword = finder.castView(finder.findRequiredView(source, R.id.ed_wifi_password, "field 'edWifiPassword'"), R.id.ed_wifi_password, "field 'edWifiPassword'");
        View configBoxView = finder.findRequiredView(source, R.id.tv_config_box, "field 'tvConfigBox' and method 'onViewClick'");
        activity.tvConfigBox = finder.castView(configBoxView, R.id.tv_config_box, "field 'tvConfigBox'");
        configBoxView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                activity.onViewClick(clickView);

            }
        });
        activity.tvWifiDetail = finder.castView(finder.findRequiredView(source, R.id.tv_wifi_detail, "field 'tvWifiDetail'"), R.id.tv_wifi_detail, "field 'tvWifiDetail'");
        View eyesView = finder.findRequiredView(source, R.id.iv_eyes, "field 'iv_eyes' and method 'onViewClick'");
        activity.iv_eyes = finder.castView(eyesView, R.id.iv_eyes, "field 'iv_eyes'");
        eyesView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                activity.onViewClick(clickView);
            }

        });
        ((View) finder.findRequiredView(source, R.id.right_btn2, "method 'onViewClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                activity.onViewClick(clickView);
            }
        });
    }

    @Override
    public void unbindViews(T target) {
        super.unbindViews(target);
        target.edWifiName = null;
        target.edWifiPassword = null;
        target.tvConfigBox = null;
        target.tvWifiDetail = null;
        target.iv_eyes = null;

    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindLeftBtnClick(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }
}
