/*
 * Tracks live activities in one list: onActivityCreated appends and onActivityDestroyed removes,
 * and the other lifecycle callbacks do nothing. Queries read the newest entry as the current
 * activity and the oldest as the root. The finish methods only call finish(), so entries leave the
 * list later, when each activity is destroyed. Several lookups are aliases of getCurrentActivity
 * or isActivityExist.
 */
package com.elmenix.growthbox.dvdsupport.util.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first. It is fed by registering the instance with
 * Application.registerActivityLifecycleCallbacks.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStack instance = new ActivityStack();

    /**
     * Ordered by creation time; the list itself is never handed out, and getActivities returns a
     * copy.
     */
    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    /**
     * The newest activity, or null when none is open.
     */
    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public Activity getTopActivity() {
        return getCurrentActivity();
    }

    public Activity currentActivity() {
        return getCurrentActivity();
    }

    public Context getCurrentContext() {
        return getCurrentActivity();
    }

    /**
     * The oldest activity, or null when none is open.
     */
    public Activity getRootActivity() {
        return activities.isEmpty() ? null : activities.get(0);
    }

    public List<Activity> getActivities(ActivityFilter filter) {
        List<Activity> result = new ArrayList<>();
        for (Activity activity : activities) {
            // A null filter keeps every activity; the result is a new list in stack order.
            if (filter == null || !filter.filter(activity)) {
                result.add(activity);
            }
        }
        return result;
    }

    public boolean isActivityExist(Class<? extends Activity> cls) {
        for (Activity activity : activities) {
            // Exact class match: a subclass of cls does not count.
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    public boolean hasActivity(Class<? extends Activity> cls) {
        return isActivityExist(cls);
    }

    public boolean containsActivity(Class<? extends Activity> cls) {
        return isActivityExist(cls);
    }

    public void finishActivity(Class<? extends Activity> cls) {
        // Loops over a copy, so the list can change during the loop without breaking the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    public void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public void finishAllExcept(Class<? extends Activity> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != cls) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the activities above the newest one of the given class; all of them when there is
     * none.
     */
    public void popUntil(Class<? extends Activity> cls) {
        // With A, B and C open, popUntil(A) finishes C then B, and popUntil(D) finishes all three.
        for (int i = activities.size() - 1; i >= 0; i--) {
            // Indexing the live list works because finish() does not remove an entry right away;
            // the entry leaves when onActivityDestroyed runs.
            Activity activity = activities.get(i);
            if (activity.getClass() == cls) {
                return;
            }
            activity.finish();
        }
    }

    /**
     * Finishes every activity above the root one.
     */
    public void backToRoot() {
        // Stops before index 0, so with one activity or none open nothing is finished.
        for (int i = activities.size() - 1; i > 0; i--) {
            activities.get(i).finish();
        }
    }

    /**
     * Keeps only the newest activity; the ones below it are finished.
     */
    public void reset() {
        // With nothing open, current is null and the loop has nothing to finish.
        Activity current = getCurrentActivity();
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != current) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the search screens: the activities whose class name holds "Search".
     */
    public void finishSearchActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            // Matches on the simple class name and is case-sensitive: SearchActivity and
            // VideoSearchList match, searchPage does not.
            if (activity.getClass().getSimpleName().contains("Search")) {
                activity.finish();
            }
        }
    }

    /**
     * Brackets a page switch inside one activity; no activity opens or closes during it, so the
     * stack is left as it is.
     */
    public void beginTransition() {
    }

    public void endTransition() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A recreated activity, for example after rotation, is a new instance appended at the end.
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // remove uses equals, which for activities is identity, so only this instance leaves the
        // list.
        activities.remove(activity);
    }
}
