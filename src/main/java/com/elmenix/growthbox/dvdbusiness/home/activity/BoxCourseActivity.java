/*
 * Hosts one ScheduleFragment in the fl_mine_course container of the activity_mine_course layout,
 * and adds it when the views are set up.
 */
package com.elmenix.growthbox.dvdbusiness.home.activity;

import android.support.v4.app.FragmentTransaction;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractAppCompatActivity;
import com.elmenix.growthbox.dvdbusiness.home.fragment.ScheduleFragment;

public class BoxCourseActivity extends AbstractAppCompatActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_course;
    }

    @Override
    protected void initViewsAndEvents() {

        // The tag lookup stops a second copy being added when a fragment with that tag is already
        // attached, for example after the system recreates the activity and restores its
        // fragments.
        if (getSupportFragmentManager().findFragmentByTag("ScheduleFragment") == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fl_mine_course, new ScheduleFragment(), "ScheduleFragment");
            ft.commit();
        }
    }
}
