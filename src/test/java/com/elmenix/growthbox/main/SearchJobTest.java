/*
 * Exercises the search entry screen and the results screen. Each search is checked only through
 * the search_key extra of the next started intent. The first test keeps one SearchActivity alive
 * across a hot-word tap, a typed search, clearing the history and a voice search. The second opens
 * HomeSearchActivity directly and scrolls its first tab until a second page loads.
 */
package com.elmenix.growthbox.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.speech.EventManagerFactory;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.home.activity.HomeSearchActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.SearchActivity;
import com.elmenix.growthbox.dvdsupport.uikit.recycleLoadmore.RecyclerLoadMoreView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J16: hot words, history and voice on the search screen, which the results cover and give back; result tabs with load-more. */
public class SearchJobTest extends MainTestBase {

    @Test
    public void hotWordTypedAndSpokenSearches() {
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = screen.get();
        ViewGroup hot = search.findViewById(R.id.search_hot_search);
        // The wait requires exactly four hot words; the first is checked by its text and the
        // second is tapped.
        waitUntil("the hot words", () -> hot.getChildCount() == 4);
        assertEquals("儿歌", ((TextView) hot.getChildAt(0)).getText().toString());
        tap(hot.getChildAt(1));
        assertEquals("故事", nextStarted(search).getStringExtra("search_key"));
        // Cycling the lifecycle through pause to resume returns the screen to the front, as
        // happens when a results screen closes. The typed search below then runs on the resumed
        // screen.
        screen.pause().stop().restart().start().resume();

        ((EditText) search.findViewById(R.id.search_edittext)).setText("小");
        tap(search.findViewById(R.id.search_right_tosearch));
        Intent typed = nextStarted(search);
        assertEquals(HomeSearchActivity.class.getName(), typed.getComponent().getClassName());
        assertEquals("小", typed.getStringExtra("search_key"));
        ViewGroup history = search.findViewById(R.id.av_history_search);
        // The two searches made so far are expected to show up in the history list; the check is
        // at least two, not an exact count.
        assertTrue(history.getChildCount() >= 2);
        tap(search.findViewById(R.id.search_first_remove));
        // Confirming the clear dialog hides the whole history section (id_index_search_lny), not
        // just the entries inside it.
        shownDialog(R.id.right_btn).findViewById(R.id.right_btn).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.id_index_search_lny).getVisibility());

        // The voice button is used only with these permissions granted, so they are granted on the
        // application before the tap.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // Sets the phrase that the next voice input recognises. The started intent must carry
        // exactly that phrase.
        EventManagerFactory.say("睡前");
        tap(search.findViewById(R.id.iv_voice_record));
        assertEquals("睡前", nextStarted(search).getStringExtra("search_key"));
        // After the voice search no further activity may be queued, so recognition starts one
        // search, on the final result only.
        assertNull("one search, on the final result only", shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void resultTabsLoadMore() {
        HomeSearchActivity results = launch(new Intent(app, HomeSearchActivity.class).putExtra("search_key", "小"));
        ViewPager pager = results.findViewById(R.id.vp_search_result);
        // The results pager has four tabs; the title of the last one, at index 3, is checked.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("音频", pager.getAdapter().getPageTitle(3));
        // The first page view of the pager holds a RecyclerLoadMoreView, and the RecyclerView
        // inside it is the list that pages.
        RecyclerView list = ((RecyclerLoadMoreView) pager.getChildAt(0).findViewById(R.id.rv_search_result_fragment)).getRecyclerView();
        waitUntil("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        // Scrolling far past the end reaches the bottom and triggers load-more. The count then has
        // to grow from at least 10 to at least 13, which shows a further page was appended.
        list.scrollBy(0, 100000);
        waitUntil("the next page", () -> list.getAdapter().getItemCount() >= 13);
    }
}
