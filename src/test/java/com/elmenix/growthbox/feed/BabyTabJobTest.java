/*
 * Works the baby tab's feed against the server: a first page of ten items, each category block's
 * change button, pulling up for the last page, pulling down to refresh, and the bar's three
 * buttons. A second test breaks the server and expects a reload view. A third runs a BoxStandIn on
 * the MQTT broker to put the box off line and back and watch the set-up card come and go. boxName
 * asks AiDeviceManager for the box the server assigned, so the BoxStandIn reports as that box.
 */
package com.elmenix.growthbox.feed;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.BoxBaseStatus;
import com.elmenix.growthbox.dvdbusiness.mine.config.WifiConfigHomeActivity;
import com.elmenix.growthbox.dvdservice.feedService.adapter.FeedAdapter;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdbusiness.baby.activity.BabyAllClassActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.SearchActivity;
import com.elmenix.growthbox.dvdbusiness.home.fragment.BabyFragment;
import com.elmenix.growthbox.dvdbusiness.qr.QRCaptureActivity;
import com.pririfen.ptr.Pt2FrameLayout;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import boxstub.BoxStandIn;

/** J10: the baby tab's feed pages, refreshes and changes a category; its bar opens search, scan and all classes. */
public class BabyTabJobTest extends FeedTestBase {

    @Test
    public void feedPagesRefreshesAndChanges() {
        signIn();
        MainActivity main = main();
        BabyFragment baby = tab(main, 0, "BabyFragment", R.id.rcy_baby_content_list);
        View root = baby.getView();
        RecyclerView list = list(root, R.id.rcy_baby_content_list);
        assertEquals(10, list.getAdapter().getItemCount());

        // "换一换" on a category block asks the server for its next albums, each block on its own
        // (the block's data is watched: a re-layout meanwhile could bind the template to another block)
        for (int at : new int[]{3, 4, 3}) {
            // The block's data object is taken before the tap; the wait compares its first title
            // with the one read from the screen beforehand.
            BaseFeedItemContent block = ((FeedAdapter) list.getAdapter()).getFeedList().get(at);
            String first = firstTitle(root, at);
            block(root, at).findViewById(R.id.lnl_ai_tile_0_all).performClick();
            waitUntil("changed albums", () -> !first.equals(block.getDataList().get(0).getTitle()));
            assertEquals(block.getDataList().get(0).getTitle(), firstTitle(root, at));
        }

        // pulling up at the end of the list loads page 2
        list.scrollToPosition(9);
        list(root, R.id.rcy_baby_content_list);
        View load = (View) list.getParent();
        // Swipes up from y 400 to y 50 on the list's parent, the layout that loads more when
        // pulled at the end.
        drag(load, 400, 50);
        // page 2 is the last: its two rows, then the end-of-list footer
        waitUntil("page 2", () -> list.getAdapter().getItemCount() == 13);
        assertEquals(-2, list.getAdapter().getItemViewType(12));

        // a pull down refreshes (at once: ultra-ptr's scroll animation re-posts itself at the same instant under the paused looper)
        ((Pt2FrameLayout) root.findViewById(R.id.ptr_baby_content)).autoRefresh(true, 0);
        // The refresh replaces the list with page 1, so the count drops back to 10.
        waitUntil("page 1 again", () -> list.getAdapter().getItemCount() == 10);

        root.findViewById(R.id.tv_baby_search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        root.findViewById(R.id.lnl_baby_code).performClick();
        assertEquals(QRCaptureActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        root.findViewById(R.id.lnl_baby_class).performClick();
        assertEquals(BabyAllClassActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void unreachableServerShowsReloadThatLoadsTheFeed() throws Exception {
        // Runs the shared outage check for tab 0 with its no-network view and content list,
        // expecting ten items after the reload.
        reloadsAfterOutage(0, "BabyFragment", R.id.nly_baby_index_not_net, R.id.rcy_baby_content_list, 10);
    }

    @Test
    public void boxStatusCardFollowsTheBox() throws Exception {
        startBroker();
        signIn();
        MainActivity main = main();
        BabyFragment baby = tab(main, 0, "BabyFragment", R.id.rcy_baby_content_list);
        View root = baby.getView();
        BoxStandIn box = BoxStandIn.start(System.getProperty("mqtt.broker.url"), boxName());
        try {
            // the box goes off line: a card under the first item offers to set it up
            waitUntil("the box card", () -> {
                box.boxStatus("0", null);
                return shows(root, "成长盒子未连接，点我配置");
            });
            tap(tappable(withText(root, "成长盒子未连接，点我配置")));
            assertEquals(WifiConfigHomeActivity.class.getName(), nextStarted(main).getComponent().getClassName());
            waitUntil("the card gone", () -> {
                box.boxStatus("1", null);
                return !shows(root, "成长盒子未连接，点我配置");
            });
            // The card going away leaves the feed at its ten items.
            assertEquals(10, list(root, R.id.rcy_baby_content_list).getAdapter().getItemCount());
        } finally {
            // The BoxStandIn is stopped even when a wait fails.
            box.stop();
        }
    }

    /** The box the server names for the signed-in user, as the app reads it. */
    private static String boxName() {
        // Filled from the callback; a failure leaves it null, so the wait below never succeeds.
        AtomicReference<BoxBaseStatus> status = new AtomicReference<>();
        AiDeviceManager.getInstance().getBoxStatus(new AiDeviceManager.ResultCallback<BoxBaseStatus>() {
            public void onSuccess(BoxBaseStatus response) {
                status.set(response);
            }

            public void onFailed(BaseResponse response) {
            }
        });
        waitUntil("the box status", () -> status.get() != null);
        return status.get().getData().getTopic().getDeviceName();
    }

    /** A category block (ai_sound_2, from 3 on: under the slides, icons and ages). */
    private static View block(View root, int at) {
        // Only a laid-out position has a view holder; otherwise findViewHolderForAdapterPosition
        // returns null and this throws.
        return list(root, R.id.rcy_baby_content_list).findViewHolderForAdapterPosition(at).itemView;
    }

    private static String firstTitle(View root, int at) {
        RecyclerView cells = block(root, at).findViewById(R.id.rv_sound_view);
        // The title of the block's first album cell as drawn on screen.
        return ((TextView) cells.getChildAt(0).findViewById(R.id.tv_sound_title)).getText().toString();
    }

    private static void drag(View view, float fromY, float toY) {
        // One gesture on one time base: down at fromY, ten moves 10 ms apart each a tenth of the
        // way, and up at 120 ms; from 400 to 50 the first move lands at 365, with x fixed at 100.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
