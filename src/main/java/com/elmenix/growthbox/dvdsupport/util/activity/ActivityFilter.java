/*
 * ActivityStack.getActivities calls it once per open activity, oldest first, and treats a null
 * filter as keeping every activity.
 */
package com.elmenix.growthbox.dvdsupport.util.activity;

import android.app.Activity;

/**
 * Picks activities out of the {@link ActivityStack}: an activity for which filter returns true is
 * left out.
 */
public interface ActivityFilter {

    boolean filter(Activity activity);
}
