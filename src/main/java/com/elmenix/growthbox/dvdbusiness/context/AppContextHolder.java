/*
 * Process-wide singleton that holds the application context, so code without a Context of its own
 * can reach one. getContext returns null until setContext has been called.
 */
package com.elmenix.growthbox.dvdbusiness.context;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand; filled by GrowthApplication
 * before anything else runs.
 */
public class AppContextHolder {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private Context context;

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        // Keeps the application context rather than the one passed in, so no Activity is held for
        // the life of the process.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
