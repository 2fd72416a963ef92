/*
 * Starts the app from the splash screen as a signed-in user. It checks that the feed handed to the
 * home screen over the default EventBus already holds items. The home screen is then launched from
 * the splash's intent and must show the feed with the no-network panel gone. Handover is
 * unregistered in a finally block, so the default bus keeps no subscriber once the test ends.
 */
package com.elmenix.growthbox.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.baby.bean.BabyIndexBean;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.SplashActivity;
import com.elmenix.growthbox.dvdbusiness.home.bean.BabyFragmentFirstPageDataEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J1: a signed-in user goes from the launcher to the main screen with the baby feed preloaded, not covered by the reload page. */
public class SignedInStartJobTest extends AccountTestBase {

    /** Hears what the splash hands on to the home screen. */
    public static class Handover {
        /**
         * Holds the last event heard, or null if none was posted.
         */
        BabyFragmentFirstPageDataEvent event;

        @Subscribe
        public void on(BabyFragmentFirstPageDataEvent event) {
            this.event = event;
        }
    }

    @Test
    public void signedInUserGoesToMainWithPreloadedFeed() {
        signUp();
        Handover handover = new Handover();
        // Registration comes before the splash is built, so the subscriber is in place before
        // anything the splash posts.
        EventBus.getDefault().register(handover);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = nextStarted(splash);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // The event's base response is cast to BabyIndexBean to read the feed list.
            BabyIndexBean feed = (BabyIndexBean) handover.event.getmBaseResponse();
            assertTrue(feed.getData().getFeedList().size() > 0);
            MainActivity main = launch(next);
            RecyclerView list = main.findViewById(R.id.rcy_baby_content_list);
            waitUntil("the feed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
            // The no-network panel must be GONE once the preloaded feed shows.
            assertEquals(View.GONE, main.findViewById(R.id.nly_baby_index_not_net).getVisibility());
        } finally {
            EventBus.getDefault().unregister(handover);
        }
    }
}
