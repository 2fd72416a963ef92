/*
 * Binds the single record-name EditText into edNickName after the parent's views, and clears it
 * after the parent's fields on unbind.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import butterknife.ButterKnife;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity$$ViewBinder;

public class RecordNameEditActivity$$ViewBinder<T extends RecordNameEditActivity> extends AbstractTitleActivity$$ViewBinder<T>
{
    /**
     * ed_record_name is required; if it is missing, the finder reports the field description.
     */
    public void bindLeftBtnClick(ButterKnife.Finder finder, final T target, Object source) {
        super.bindLeftBtnClick(finder, target, source);
        target.edNickName =
                finder.castView(finder.findRequiredView(source, R.id.ed_record_name, "field 'edNickName'"),
                        R.id.ed_record_name, "field 'edNickName'");
    }

    public void unbindViews(T target) {
        super.unbindViews(target);
        target.edNickName = null;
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
