/*
 * Fixes the onCreate order: initView, then afterInitView, which records that view setup finished,
 * then initData. Subclasses override these hooks rather than onCreate.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

import android.os.Bundle;
import android.view.View;

@Deprecated
public class BnBaseActivity extends ManageableActivity {

    private boolean isPostInitView;

    protected void afterInitView() {
        isPostInitView = true;
    }

    /**
     * Unchecked cast: asking for the wrong view type fails with ClassCastException where the
     * result is assigned.
     */
    protected <V extends View> V findChildViewById(View parentView, int childViewId) {
        return (V) parentView.findViewById(childViewId);
    }


    protected void initData() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    public boolean isPostInitView() {
        return isPostInitView;
    }

    protected <V extends View> V inflate(int layoutId) {
        // Inflates with a null parent, so the root's XML layout params are not applied until the
        // view is added to a parent.
        return (V) getLayoutInflater().inflate(layoutId, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
        afterInitView();
        initData();
    }
}
