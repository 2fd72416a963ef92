/*
 * Runs the ad update service once to fetch and store the start ad and its image. It then opens
 * AdActivity three times on that stored ad: a skip finishes it, a tap on the image finishes it and
 * starts an album detail screen, and leaving it alone finishes it when the countdown ends. The
 * three activities read the ad that AdLocalDataManager and AdManager hold, so the fetch has to
 * come first.
 */
package com.elmenix.growthbox.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.adservice.AdActivity;
import com.elmenix.growthbox.dvdservice.adservice.AdData;
import com.elmenix.growthbox.dvdservice.adservice.AdLocalDataManager;
import com.elmenix.growthbox.dvdservice.adservice.AdManager;
import com.elmenix.growthbox.dvdservice.adservice.AdUpdateIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

/** J39: the start ad is fetched with its image, then shown with a countdown; skip closes it, a tap runs its command. */
public class StartAdJobTest extends MainTestBase {

    @Test
    public void adIsFetchedShownSkippedAndTapped() {
        // handleIntent runs the service's work once on the test thread. The stored ad and its
        // downloaded image are still awaited below.
        Robolectric.buildIntentService(AdUpdateIntentService.class, new Intent(app, AdUpdateIntentService.class)).create()
                .handleIntent();
        waitUntil("the ad and its image", () -> {
            AdData ad = AdLocalDataManager.getInstance().loadAdData();
            return ad != null && ad.getLocalImagePath() != null && new File(ad.getLocalImagePath()).length() > 0;
        });
        // AdActivity reads the ad through AdManager, so the test also waits until that manager has
        // it.
        waitUntil("the image in the image cache", () -> AdManager.getInstance().getAdData() != null);

        AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
        View skip = ad.findViewById(R.id.rl_ad_skip_btn);
        // The skip button shows together with the countdown, and the timer text starts with the
        // skip label.
        waitUntil("the countdown", () -> skip.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) ad.findViewById(R.id.tv_timer_tip)).getText().toString().startsWith("跳过"));
        tap(skip);
        assertTrue(ad.isFinishing());

        AdActivity again = Robolectric.buildActivity(AdActivity.class).setup().get();
        waitUntil("the image", () -> again.findViewById(R.id.rl_ad_skip_btn).getVisibility() == View.VISIBLE);
        tap(again.findViewById(R.id.iv_ad_bg));
        assertTrue(again.isFinishing());
        Intent album = nextStarted(again);
        // The ad's command leads to an album detail screen; the class name is only matched by
        // substring, and it is also the assertion message.
        assertTrue(album.getComponent().getClassName(), album.getComponent().getClassName().contains("AlbumDetail"));

        AdActivity waited = Robolectric.buildActivity(AdActivity.class).setup().get();
        // With no tap at all, finishing alone shows that the countdown closes the screen.
        waitUntil("the countdown to end", waited::isFinishing);
    }
}
