/*
 * Shows a full-screen launch screen and then opens the next screen, chosen from the stored user. A
 * user whose visitor status is anything but "0" gets home content fetched first, and the first of
 * three events ends the wait: a response, a failure, or a 3000 ms timer. Any other user, including
 * none, waits 1000 ms and goes to AccountActivity. The Timer, the main-thread Handler and the
 * shared timeout flag decide which path calls jumpToNext. onDestroy cancels both pending jumps.
 * The screen also starts the ad update service and triggers the ad pop.
 */
package com.elmenix.growthbox.dvdbusiness.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;

import com.elmenix.growthbox.dvdbusiness.baby.BabyRequests;
import com.elmenix.growthbox.dvdbusiness.baby.bean.BabyIndexBean;
import com.elmenix.growthbox.dvdbusiness.home.bean.BabyFragmentFirstPageDataEvent;
import com.elmenix.growthbox.dvdbusiness.login.activity.AccountActivity;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.accountservice.UserModel;
import com.elmenix.growthbox.dvdservice.adservice.AdUpdateIntentService;
import com.elmenix.growthbox.dvdservice.adservice.AdManager;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class SplashActivity extends AppCompatActivity implements AdManager.AdExemptActivity {

    /**
     * Bound to the main looper so that a delayed jump through jumpRunnable runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            jumpToNext();
        }
    };
    private AccountManager accountManager;
    /**
     * Created with the activity. It is set to null once the timeout fires, so that later cancel
     * calls skip it.
     */
    private Timer timer = new Timer();
    private UserModel userModel;

    /**
     * Chooses the destination again from userModel using the same visitor-status test as onCreate.
     * It then finishes, so Back does not return to the launch screen.
     */
    private void jumpToNext() {
        if (userModel != null && !TextUtils.equals(userModel.getVisitorStatus(), "0")) {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            // A zero enter and exit animation makes the change of screen immediate.
            overridePendingTransition(0, 0);
        } else {
            startActivity(new Intent(SplashActivity.this, AccountActivity.class));
            overridePendingTransition(0, 0);
        }
        finish();
    }

    /**
     * Races the home-content request against a 3000 ms timer. The one-element array works as a
     * mutable flag that both anonymous classes can share. Once the timer sets it, late network
     * callbacks do nothing.
     */
    private void loadHomeData() {
        final long currentTimeMillis = System.currentTimeMillis();
        final retrofit2.Call apiCall = BabyRequests.getBabyContent("1");
        final boolean[] timedOut = {false};

        // After 3000 ms the call is cancelled and the jump happens from the timer thread. The flag
        // is set so that a response arriving afterwards does not jump a second time.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (apiCall != null) {
                    apiCall.cancel();
                }
                jumpToNext();
                timer = null;
                timedOut[0] = true;
            }
        }, 3000);

        HttpRetrofitUtil.enqueueWithClass(apiCall, BabyIndexBean.class,
                new HttpResponse() {
                    @Override
                    public void success(Object t) {
                        handleResponse((BaseResponse) t);
                    }

                    public void handleResponse(BaseResponse response) {
                        // Only acts when the timer has not already jumped. The timer is cancelled
                        // after posting, so it cannot fire a second jump.
                        if (!timedOut[0] /*超时未处理*/) {
                            if (response instanceof BabyIndexBean) {
                                // A sticky post keeps the prefetched data available to a
                                // subscriber that registers after MainActivity opens.
                                EventBus.getDefault().postSticky(new BabyFragmentFirstPageDataEvent(
                                        response));
                            }
                            if (timer != null) {
                                timer.cancel();
                            }
                            jumpToNext();
                        }

                    }

                    @Override
                    public void fail(BaseResponse response) {
                        if (!timedOut[0]) {

                            // A very fast failure still keeps the splash visible for a while. For
                            // example, a failure at 200 ms jumps at about 1200 ms, while a failure
                            // at 800 ms jumps at once.
                            if ((System.currentTimeMillis() - currentTimeMillis) < 500) {
                                handler.postDelayed(jumpRunnable, 1000);
                            } else {
                                jumpToNext();
                            }
                            if (timer != null) {
                                timer.cancel();
                            }
                        }

                    }
                }
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        accountManager = AccountManager.getAccountManager(this);
        userModel = accountManager.getUserModel();
        // Same test as jumpToNext, so a user who will land on MainActivity is the only one whose
        // home data is prefetched.
        if (userModel != null && !TextUtils.equals(userModel.getVisitorStatus(), "0")) {
            loadHomeData();
        } else {
            handler.postDelayed(jumpRunnable, 1000);
        }

        Intent startAdIntentService = new Intent(this, AdUpdateIntentService.class);
        // A failure to start the ad service is printed and ignored, so launch carries on.
        try {
            startService(startAdIntentService);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdManager.triggerAdPop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending delayed jump, so no activity is started after this one is gone.
        if (handler != null && jumpRunnable != null) {
            handler.removeCallbacks(jumpRunnable);
        }
        if (timer != null) {
            timer.cancel();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics pause and resume calls are kept in pairs across the activity lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
