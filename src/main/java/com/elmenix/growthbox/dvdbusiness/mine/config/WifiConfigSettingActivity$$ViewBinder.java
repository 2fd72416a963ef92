/*
 * Connects a WifiConfigSettingActivity to its layout. bindViews looks up five required views by id
 * and stores each in the matching field of the target. Clicks on the cancel and config-box views
 * are routed through debouncing listeners to the target's onViewClick. unbindViews clears the same
 * five fields, so it belongs after bind, and the target's view fields are null afterwards.
 */
package com.elmenix.growthbox.dvdbusiness.mine.config;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmenix.growthbox.R;

public class WifiConfigSettingActivity$$ViewBinder<T extends WifiConfigSettingActivity> implements ButterKnife.ViewBinder {
    @Override
    public void bind(ButterKnife.Finder finder, Object target, Object source) {
        bindViews(finder, (T) target, source);
    }

    public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field and the method that need this view;
        // findRequiredView uses it in the error it raises when the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClick'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not run onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Only these two text fields get no listener: onViewClick handles just the cancel and
        // config-box views.
        target.edWifiName = finder.castView(finder.findRequiredView(source, R.id.ed_wifi_name, "field 'edWifiName'"), R.id.ed_wifi_name, "field 'edWifiName'");
        target.edWifiPassword = finder.castView(finder.findRequiredView(source, R.id.ed_wifi_password, "field 'edWifiPassword'"), R.id.ed_wifi_password, "field 'edWifiPassword'");
        view = finder.findRequiredView(source, R.id.tv_config_box, "field 'tvConfigBox' and method 'onViewClick'");
        target.tvConfigBox = finder.castView(view, R.id.tv_config_box, "field 'tvConfigBox'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tvWifiDetail = finder.castView(finder.findRequiredView(source, R.id.tv_wifi_detail, "field 'tvWifiDetail'"), R.id.tv_wifi_detail, "field 'tvWifiDetail'");
    }

    @Override
    public void unbind(Object target) {
        unbindViews((T) target);
    }

    public void unbindViews(T target) {
        // Only the field references are cleared; the click listeners set in bindViews stay
        // attached to the views.
        target.tvCancel = null;
        target.edWifiName = null;
        target.edWifiPassword = null;
        target.tvConfigBox = null;
        target.tvWifiDetail = null;
    }
}
