/*
 * Assigns the invite-code screen's three views to its fields and sends clicks on tv_commit to
 * onViewClick, passing the clicked view. bind, unbind and the overridden base methods all lead to
 * bindTarget and unbindTarget, and each of those runs the base class step first.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity$$ViewBinder;

public class InviteFamilyHomeActivity$$ViewBinder<T extends InviteFamilyHomeActivity> extends AbstractTitleActivity$$ViewBinder {

    @Override
    public void bindLeftBtnClick(ButterKnife.Finder finder, AbstractTitleActivity target, Object source) {
        bindTarget(finder, (T) target, source);
    }

    public void bindTarget(final ButterKnife.Finder finder, final T target, Object object) {
        super.bindLeftBtnClick(finder, target, object);
        View view;
        // etCode and tvCommitBg have no handler, so each is found and cast in one step. A missing
        // id makes findRequiredView fail with the quoted field description.
        target.etCode = (EditText) finder.castView((View) finder.findRequiredView(object, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
        target.tvCommitBg = (TextView) finder.castView((View) finder.findRequiredView(object, R.id.tv_commit_bg, "field 'tvCommitBg'"), R.id.tv_commit_bg, "field 'tvCommitBg'");
        view = (View) finder.findRequiredView(object, R.id.tv_commit, "field 'tvCommit' and method 'onViewClick'");
        target.tvCommit = (TextView) finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
        // Passing the view lets onViewClick switch on its id. The debouncing listener drops rapid
        // repeat taps, so a quick double tap sends one commit request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbindViews(AbstractTitleActivity target) {
        unbindTarget((T) target);
    }

    /**
     * Nulls the three fields after the base unbind, so none of these views stays reachable through
     * the activity.
     */
    public void unbindTarget(T target) {
        super.unbindViews(target);
        target.etCode = null;
        target.tvCommitBg = null;
        target.tvCommit = null;
    }

    @Override
    public void bind(ButterKnife.Finder finder, Object target, Object source) {
        bindTarget(finder, (T) target, source);
    }

    @Override
    public void unbind(Object target) {
        unbindTarget((T) target);
    }
}
