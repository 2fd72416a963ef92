/*
 * Binds AboutActivity's version-update views after the base title binding and routes taps on the
 * download view to onViewClicked. unbindViews later clears the same fields.
 */
package com.elmenix.growthbox.dvdbusiness.home.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity$$ViewBinder;

public class AboutActivity$$ViewBinder<T extends AboutActivity> extends AbstractTitleActivity$$ViewBinder<T> {
    @Override
    public void bindLeftBtnClick(ButterKnife.Finder finder, final T target, Object source) {
        super.bindLeftBtnClick(finder, target, source);
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, so each id here must exist in the activity's layout.
        target.tvUpdateVersionNewTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_update_version_new_title, "field 'tvUpdateVersionNewTitle'")
                , R.id.tv_update_version_new_title, "field 'tvUpdateVersionNewTitle'");
        target.tvUpdateVersionContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_update_version_content, "field 'tvUpdateVersionContent'")
                , R.id.tv_update_version_content, "field 'tvUpdateVersionContent'");


        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onViewClicked'");
        target.tvDownload = (TextView) finder.castView(view, R.id.tv_download, "field 'tvDownload'");
        // The debouncing listener drops a click that arrives right after another, so one quick
        // double tap triggers a single download attempt.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbindViews(T target) {
        // The superclass clears its own fields first, then this class clears the three fields it
        // set during binding.
        super.unbindViews(target);

        target.tvUpdateVersionNewTitle = null;
        target.tvUpdateVersionContent = null;
        target.tvDownload = null;
    }
}
