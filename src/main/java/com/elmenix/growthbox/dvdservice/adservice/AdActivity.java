/*
 * Full-screen host for the launch ad. onCreate puts an AdFragment into the layout, the fragment
 * calls back showAd once its views exist, and showAd either loads the cached ad image or closes
 * the screen. Skipping, the countdown ending or tapping the ad all finish the activity; a tap also
 * runs the ad's command.
 */
package com.elmenix.growthbox.dvdservice.adservice;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdsupport.command.BaseCommand;
import com.elmenix.growthbox.dvdsupport.command.CommandFactory;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

/**
 * Implementing AdExemptActivity keeps AdManager from scheduling another ad when this screen
 * resumes.
 */
public class AdActivity extends FragmentActivity implements AdManager.AdExemptActivity, AdListener {
    private AdFragment adFragment;
    private AdData adData;

    private void showAdFragment() {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            adFragment = new AdFragment();
            // The listener must be set before the commit, because the fragment's onCreateView
            // calls showAd on it.
            adFragment.setAdListener(this);
            transaction.setCustomAnimations(R.anim.fragment_default_in, R.anim.fragment_default_out);
            transaction.replace(R.id.fl_launch, adFragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAd() {
        if (isFinishing()) return;
        AdManager manager = AdManager.getInstance();
        adData = manager == null ? null : manager.getAdData();

        // No ad data or no cached image URI means nothing can be shown, so the screen closes at
        // once.
        if (adData == null || adData.get_imageUri() == null) {
            finish();
        } else {
            adFragment.loadAdImage(adData.get_imageUri());
            // Recording the show time restarts AdManager's four-hour gap before the next ad.
            manager.setLastShowTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onSkip() {
        finish();
        overridePendingTransition(0, R.anim.activity_finish);
    }

    @Override
    public void onAdClick() {
        finish();
        overridePendingTransition(0, R.anim.activity_finish);
        String cmd = adData == null ? null : adData.getCmd();
        Context context = ActivityStack.getInstance().getCurrentContext();
        // Falls back to the application context when ActivityStack has no current context, since
        // this activity has already finished.
        BaseCommand command = CommandFactory.create(context == null ? getApplicationContext() : context, cmd);

        if (command != null && command.checkVersion(true)) {
            command.executeCommand();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_layout);
        showAdFragment();
    }

}
