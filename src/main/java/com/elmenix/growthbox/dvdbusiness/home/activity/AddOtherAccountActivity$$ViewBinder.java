/*
 * Binds AddOtherAccountActivity's name and password inputs and its submit view after the base
 * title binding. Taps on submit go to onViewClicked through a debouncing listener, and unbindViews
 * clears the three fields after the superclass clears its own.
 */
package com.elmenix.growthbox.dvdbusiness.home.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity$$ViewBinder;

public class AddOtherAccountActivity$$ViewBinder<T extends AddOtherAccountActivity> extends AbstractTitleActivity$$ViewBinder<T> {
    @Override
    public void bindLeftBtnClick(ButterKnife.Finder finder, final T target, Object source) {
        super.bindLeftBtnClick(finder, target, source);
        // Each required lookup fails with the quoted field description if the id is missing, so
        // these ids must exist in the activity's layout.
        target.etFillInAccountName = finder.castView((View) finder.findRequiredView(source, R.id.et_fill_in_account_name, "field 'etFillInAccountName'")
                , R.id.et_fill_in_account_name, "field 'etFillInAccountName'");
        target.etFillInAccountPwd = finder.castView((View) finder.findRequiredView(source, R.id.et_fill_in_account_pwd, "field 'etFillInAccountPwd'")
                , R.id.et_fill_in_account_pwd, "field 'etFillInAccountPwd'");


        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_submit_of_add_account, "field 'tvSubmitOfAddAccount' and method 'onViewClicked'");
        target.tvSubmitOfAddAccount = (TextView) finder.castView(view, R.id.tv_submit_of_add_account, "field 'tvSubmitOfAddAccount'");
        // Debouncing drops a second click that arrives right after the first, so a quick double
        // tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbindViews(T target) {
        super.unbindViews(target);

        target.etFillInAccountName = null;
        target.etFillInAccountPwd = null;
        target.tvSubmitOfAddAccount = null;
    }
}
