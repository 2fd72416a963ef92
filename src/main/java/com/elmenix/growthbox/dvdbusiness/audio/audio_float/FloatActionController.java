/*
 * A process-wide facade over the floating player window. init stores the single instance and must
 * run before getInstance. attachFloatWindow registers a receiver for ACTION_CLOSE_SYSTEM_DIALOGS
 * and creates the FloatWindowManager, passing this controller as the layout's callback. Until
 * attachFloatWindow runs, every delegating method does nothing and isShowing reports false. Layout
 * events are relayed to whichever FloatCallback was set last, and showFloatWindow and
 * hideFloatWindow also emit onFloatStart and onFloatStop themselves.
 */
package com.elmenix.growthbox.dvdbusiness.audio.audio_float;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.elmenix.growthbox.dvdbusiness.audio.audio_float.callback.FloatCallback;
import com.elmenix.growthbox.dvdbusiness.audio.audio_float.receiver.HomeWatcherReceiver;
import com.elmenix.growthbox.dvdbusiness.audio.bean.MediaPlayerListChild;

public class FloatActionController implements FloatCallback {

    /**
     * Replaced on every init call and never cleared.
     */
    private static FloatActionController instance;

    private HomeWatcherReceiver homeWatcher;

    private FloatWindowManager floatWindowManager;
    private Context context;
    private FloatCallback callback;

    private FloatActionController(Context app) {
        context = app;
    }

    /**
     * Throws IllegalStateException when init has not run yet.
     */
    public static FloatActionController getInstance() {

        if (instance == null)
            throw new IllegalStateException("FloatActionController is not init!!!");

        return instance;
    }

    /**
     * Each call builds a fresh controller with no window, receiver or callback, and discards the
     * previous instance.
     */
    public static void init(Context app) {
        instance = new FloatActionController(app);
    }

    public void setCallback(FloatCallback callback) {
        this.callback = callback;
    }

    public void setMediaPlayerListChild(MediaPlayerListChild mediaPlayerListChild) {
        if (floatWindowManager != null) {
            floatWindowManager.setMediaPlayerListChild(mediaPlayerListChild);
        }
    }

    public void setTranslucent(boolean translucent) {
        if (floatWindowManager != null) {
            floatWindowManager.setTranslucent(translucent);
        }
    }

    /**
     * Each call registers a new receiver and creates and adds a new window; nothing here checks
     * for an earlier attach.
     */
    public void attachFloatWindow() {

        homeWatcher = new HomeWatcherReceiver();
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(homeWatcher, homeFilter);

        floatWindowManager = new FloatWindowManager();
        floatWindowManager.createFloatWindow(context, this);
    }

    /**
     * 隐藏
     */
    public void disappear(boolean disappear) {
        if (floatWindowManager != null)
            floatWindowManager.disappear(disappear);
    }

    /**
     * The callback gets onFloatStart even when no window manager exists yet.
     */
    public void showFloatWindow() {
        if (floatWindowManager != null)
            floatWindowManager.showWindow();

        if (callback != null)
            callback.onFloatStart();

    }


    /**
     * Removes the window, then notifies onFloatStop; the callback fires even when no window
     * exists.
     */
    public void hideFloatWindow() {

        if (floatWindowManager != null)
            floatWindowManager.removeWindow();

        if (callback != null)
            callback.onFloatStop();
    }

    /**
     * These FloatCallback methods are called by the layout, because this controller was passed as
     * its callback in attachFloatWindow, and each forwards to the outer callback when one is set.
     */
    @Override
    public void onFloatClick() {
        if (callback != null)
            callback.onFloatClick();
    }

    @Override
    public void onFloatUpdate() {
        if (callback != null)
            callback.onFloatUpdate();
    }

    @Override
    public void onFloatStart() {

        if (callback != null)
            callback.onFloatStart();

    }

    @Override
    public void onFloatStop() {
        if (callback != null) {
            callback.onFloatStop();
        }
    }

    /**
     * Reports the manager's isAdded flag, not on-screen visibility; it is false before attach.
     */
    public boolean isShowing() {
        if (floatWindowManager != null)
            return floatWindowManager.isShowing();
        return false;
    }

    /**
     * Calls refreshStart, which puts the layout into its onPaused state.
     */
    public void startRefresh() {
        if (floatWindowManager != null) {
            floatWindowManager.refreshStart();
        }
    }

    /**
     * Calls updateLayout, which puts the layout into its onStopped state.
     */
    public void updateFloatWindow() {
        if (floatWindowManager != null) {
            floatWindowManager.updateLayout();
        }
    }

    /**
     * Calls refreshStop, which puts the layout into its onPlaying state.
     */
    public void stopRefresh() {
        if (floatWindowManager != null) {
            floatWindowManager.refreshStop();
        }
    }

}
