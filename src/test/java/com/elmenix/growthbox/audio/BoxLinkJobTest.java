package com.elmenix.growthbox.audio;

import static org.junit.Assert.assertEquals;

import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import boxstub.BoxStandIn;

/** J26: the app links to the box with the triple from getBoxStatus and follows its reports. */
public class BoxLinkJobTest extends AudioTestBase {

    @Test
    public void linksAndFollowsBoxStatus() throws Exception {
        startBroker();
        signUp();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("box status", () -> "1".equals(AiDeviceManager.getInstance().getStatus()));
    }
}
