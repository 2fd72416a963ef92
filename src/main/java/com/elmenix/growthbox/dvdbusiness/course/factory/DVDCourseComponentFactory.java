/*
 * Creates the live countdown and barrage course components, each a new instance bound to the given
 * root view; the barrage component also receives the activity. No state is kept, so every call
 * builds a fresh component.
 */
package com.elmenix.growthbox.dvdbusiness.course.factory;

import android.app.Activity;
import android.view.View;

import com.elmenix.growthbox.dvdbusiness.course.component.DVDCourseLiveBarrageComponent;
import com.elmenix.growthbox.dvdbusiness.course.component.DVDCourseLiveCountdownComponent;

/**
 * 课程组件工厂
 */
public class DVDCourseComponentFactory {

    public DVDCourseLiveCountdownComponent createCountdownComponent(View root) {
        return new DVDCourseLiveCountdownComponent(root);
    }

    public DVDCourseLiveBarrageComponent createDVDCourseBarrageComponent(Activity activity,
                                                                         View root) {
        return new DVDCourseLiveBarrageComponent(activity, root);
    }
}
