/*
 * Screen showing activity_lrc_edit_or_new with one edit text that NewOrEditLrcActivity$$ViewBinder
 * fills; initViewsAndEvents adds nothing.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import android.support.v7.widget.AppCompatEditText;

import butterknife.Bind;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;

public class NewOrEditLrcActivity extends AbstractTitleActivity {
    /**
     * Left package-private so the binder in the same package can assign it.
     */
    @Bind(R.id.et_fill_lrc)
    AppCompatEditText etFillLrc;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_lrc_edit_or_new;
    }

    @Override
    protected void initViewsAndEvents() {
    }
}
