/*
 * Base screen whose onCreate runs in a fixed order: intent extras first, then the layout and its
 * ButterKnife bindings, and initViewsAndEvents last, so subclasses can use the extras and the
 * bound views there.
 */
package com.elmenix.growthbox.dvdbusiness.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: reads the intent extras, sets the layout named by
 * getContentViewLayoutID, binds the ButterKnife fields and then hands over to initViewsAndEvents.
 */
public abstract class AbstractAppCompatActivity extends AppCompatActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras);
        }
        // A layout id of 0 skips both setContentView and binding, which leaves the subclass to
        // build its own views in initViewsAndEvents.
        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
            ButterKnife.bind(this);
        }
        initViewsAndEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the view fields, so the destroyed activity's views are not held past
        // this point.
        ButterKnife.unbind(this);
    }

    /**
     * Called before the layout is set, only when the intent carries extras.
     */
    protected void getBundleExtras(Bundle extras) {
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents();
}
