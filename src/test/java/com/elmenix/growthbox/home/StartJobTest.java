/*
 * Starts the splash screen as a fresh install would, with no user signed in. It checks that the
 * splash starts the ad update service and then the account screen, and launches that screen to
 * show it opens.
 */
package com.elmenix.growthbox.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elmenix.growthbox.AppTestBase;
import com.elmenix.growthbox.dvdbusiness.home.activity.SplashActivity;
import com.elmenix.growthbox.dvdbusiness.login.activity.AccountActivity;
import com.elmenix.growthbox.dvdservice.adservice.AdUpdateIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J1: the launcher sends a new install to the account screens and starts the ad update. */
public class StartJobTest extends AppTestBase {

    @Test
    public void newInstallGoesToAccountScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first service the app's shadow recorded as started.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AdUpdateIntentService.class.getName(), service.getComponent().getClassName());
        Intent next = nextStarted(splash);
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        launch(next);
    }
}
