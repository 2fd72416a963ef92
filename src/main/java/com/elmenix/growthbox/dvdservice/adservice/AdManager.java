/*
 * Decides when to open AdActivity: after the splash screen, and when the app returns from the
 * background at least four hours after the last ad. It registers activity lifecycle callbacks
 * once, marks the app as in background when no activity resumes within 3 s of a pause, and on a
 * qualifying resume posts a show-ad message 300 ms later. That message refreshes the stored ad
 * through AdUpdateIntentService when the last refresh is over five minutes old or missing. It then
 * opens AdActivity if getAdData finds a current ad whose image is on disk.
 */
package com.elmenix.growthbox.dvdservice.adservice;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.pririfen.dvdimageloader.ImageCache;
import com.pririfen.dvdimageloader.ImageLoader;
import com.elmenix.growthbox.dvdbusiness.context.GrowthApplication;
import com.elmenix.growthbox.dvdbusiness.course.activity.DVDCourseLiveActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.SplashActivity;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class AdManager {
    private boolean inBackground;
    private Handler handler;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    private Reference<Activity> currentActivity;
    /**
     * Starts at 0, so the first qualifying return from the background after process start always
     * passes the four-hour check.
     */
    private long lastShowTime = 0;
    /**
     * Set when SplashActivity resumes; the next non-exempt resume then schedules an ad without a
     * background check, and handleShowAd clears it.
     */
    private boolean fromSplash;

    private AdManager() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 进入后台
                    case 10086:
                        setInBackground(true);
                        break;
                    // 展示广告
                    case 10010:
                        handleShowAd();
                        break;
                    default:
                }
            }
        };
    }

    private void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    public static AdManager getInstance() {
        AdManager manager = AdManagerHolder.INSTANCE;
        manager.registerLifecycleCallbacks();
        return manager;
    }

    /**
     * Starts watching the screens, so the ad can pop up after the splash screen or on a return
     * from the background.
     */
    public static void triggerAdPop() {
        getInstance();
    }

    private void handleShowAd() {
        if (AdLocalDataManager.getInstance().isSplashExpired()) {
            // It is set in onActivityResumed just before this message is posted; the weak
            // reference may still have been cleared.
            Activity activity = currentActivity.get();
            if (activity == null || activity.isFinishing()) return;

            try {
                Intent service = new Intent(activity, AdUpdateIntentService.class);
                activity.startService(service);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        long nowTime = System.currentTimeMillis();
        // 距上次展示超过4小时
        if (fromSplash || (nowTime - lastShowTime) > 14400000L) {
            fromSplash = false;
            // fromSplash is cleared before the ad checks, so a splash with no showable ad does not
            // leave it set for later resumes.
            if (getAdData() == null || !TextUtils.equals(getAdData().getIsShow(), "1")) return;

            Activity activity = currentActivity.get();
            if (activity == null || activity.isFinishing()) return;
            setLastShowTime(nowTime);

            if (!(activity instanceof DVDCourseLiveActivity)) {
                Intent intent = new Intent(activity, AdActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
    }

    private void registerLifecycleCallbacks() {
        if (lifecycleCallbacks != null)
            return;
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Any resume within 3 s of a pause cancels the pending background message, so
                // switching between screens never counts as leaving the app.
                handler.removeMessages(10086);

                if (!(activity instanceof AdExemptActivity)) {
                    // Example: splash resumes first with both flags false, so nothing is posted
                    // and fromSplash becomes true; the next screen's resume then posts the show-ad
                    // message.
                    if (inBackground || fromSplash) {
                        handler.removeMessages(10010);
                        currentActivity = new WeakReference<Activity>(activity);
                        handler.sendEmptyMessageDelayed(10010, 300);
                    }
                }

                if (!(activity instanceof SplashActivity)) setInBackground(false);
                else fromSplash = true;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                handler.sendEmptyMessageDelayed(10086, 3000L);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
        GrowthApplication.getInstance().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public AdData getAdData() {
        AdData adData = AdLocalDataManager.getInstance().loadAdData();
        if (adData == null) return null;

        ImageCache<File> cache = ImageLoader.getDiskCache(GrowthApplication.getInstance());

        long now = System.currentTimeMillis();
        long startTime = adData.getStartTime() * 1000L;
        long endTime = adData.getEndTime() * 1000L;
        // Times are stored in seconds; the window excludes both ends, so an ad is valid only
        // strictly after startTime and strictly before endTime.
        if (now <= startTime || now >= endTime) return null;

        String imagePath = adData.getBannerImage();
        if (TextUtils.isEmpty(imagePath)) return null;

        File file = cache.get(imagePath);
        if (file != null && file.exists()) {
            adData.set_imageUri(Uri.fromFile(file));
            return adData;
        } else {
            // With no cached file the image is downloaded and null returned, so the ad can appear
            // only on a later call once the image is in the disk cache.
            ImageLoader.download(GrowthApplication.getInstance(), imagePath);
        }

        return null;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    /**
     * Marker interface: activities implementing it never schedule an ad when they resume.
     */
    public interface AdExemptActivity {

    }

    private static class AdManagerHolder {
        private static final AdManager INSTANCE = new AdManager();
    }

}
