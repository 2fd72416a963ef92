/*
 * Links the app to a BoxStandIn and checks how it reacts to the box's quit and unbind reports. A
 * quit naming this phone's own device id, followed by removeBind, must drop the link without
 * signing out. A quit naming another phone must start the account screen with its "dialog" extra
 * set.
 */
package com.elmenix.growthbox.audio;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.login.activity.AccountActivity;
import com.elmenix.growthbox.dvdbusiness.utils.AppConfig;

import org.junit.Test;

import boxstub.BoxStandIn;

/** J26: the app links to the box with the triple from getBoxStatus and follows what the box reports. */
public class BoxLinkJobTest extends AudioTestBase {

    @Test
    public void linksAndFollowsBoxReports() throws Exception {
        BoxStandIn box = linkBox();
        try {
            box.quit(AppConfig.getInstance().getDeviceId());
            box.removeBind();
            waitUntil("unbind", () -> AiDeviceManager.getInstance().isNotConnected());
            // Drains every intent started so far and checks that none of them opened the account
            // screen.
            for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
                assertNotEquals("a quit for this phone keeps it signed in", new ComponentName(home, AccountActivity.class), next.getComponent());
            }
            box.quit("another-phone");
            // started() passes over other intents until the account screen appears, and that
            // intent's "dialog" extra must be true.
            assertTrue(started(home, AccountActivity.class).getBooleanExtra("dialog", false));
        } finally {
            box.stop();
        }
    }
}
