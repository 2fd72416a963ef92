/*
 * Binds and unbinds the views of NewOrEditLrcActivity for ButterKnife. bind and unbind cast the
 * target and call the typed overloads. Those run the parent AbstractTitleActivity binder first,
 * then set or clear etFillLrc.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.ButterKnife;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity$$ViewBinder;

public class NewOrEditLrcActivity$$ViewBinder<T extends NewOrEditLrcActivity> extends AbstractTitleActivity$$ViewBinder{
    @Override
    public void bindLeftBtnClick(ButterKnife.Finder finder, AbstractTitleActivity target, Object source) {
        // Cast and pass on to the typed overload, so the parent binder's bindings and etFillLrc
        // are both bound.
        bindLeftBtnClick(finder, (T) (NewOrEditLrcActivity) target, source);
    }

    public void bindLeftBtnClick(ButterKnife.Finder finder, T target, Object source) {
        super.bindLeftBtnClick(finder, target, source);
        // findRequiredView fails when the layout has no R.id.et_fill_lrc; the field text names the
        // field in that error.
        target.etFillLrc = (AppCompatEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_fill_lrc, "field 'etFillLrc'"), R.id.et_fill_lrc, "field 'etFillLrc'");
    }

    @Override
    public void unbindViews(AbstractTitleActivity target) {
        unbindViews((T) (NewOrEditLrcActivity) target);
    }

    public void unbindViews(T target) {
        // Parent views are cleared first, then etFillLrc is set to null.
        super.unbindViews(target);
        target.etFillLrc = null;
    }

    @Override
    public void bind(ButterKnife.Finder finder, Object target, Object source) {
        bindLeftBtnClick(finder, (T) (NewOrEditLrcActivity) target, source);
    }

    @Override
    public void unbind(Object target) {
        unbindViews((T) (NewOrEditLrcActivity) target);
    }
}
