/*
 * Starts the application under Robolectric and checks that its static accessors and
 * AppContextHolder all hand out that one instance.
 */
package com.elmenix.growthbox.dvdbusiness.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.elmenix.growthbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GrowthApplicationTest {

    @Test
    public void applicationStartsAndHandsOutItsContext() {
        GrowthApplication app = (GrowthApplication) RuntimeEnvironment.getApplication();
        assertSame(app, GrowthApplication.getInstance());
        assertSame(app, GrowthApplication.getApp());
        assertSame(app, AppContextHolder.getInstance().getContext());
        // The app name string comes from the app's own resources.
        assertEquals("成长盒子", app.getString(R.string.app_name));
    }
}
