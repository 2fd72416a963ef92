/*
 * Builds one feed page by hand with an item for every template id in FeedTemplateFactory, parses
 * it with FeedParser, and lays it out through FeedAdapter in a bare activity. Each item's data
 * fills every text field with T- and its id, and every link with the same command. Each rendered
 * row is then checked for its text, and for the screen it starts when tapped child by child. The
 * expectations name the picture-only ids, the one id rendered as EmptyFeedItem, and the few ids
 * that open something other than BabyAllClassActivity.
 */
package com.elmenix.growthbox.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.FeedParser;
import com.elmenix.growthbox.dvdservice.feedService.adapter.FeedAdapter;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.EmptyFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.template.FeedTemplateFactory;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** J14: every template of FeedTemplateFactory renders its item from a feed page, and a tap runs its command. */
public class FeedTemplateJobTest extends FeedTestBase {

    /**
     * One command for every item and button; it is what makes BabyAllClassActivity the screen a
     * tap is expected to open by default.
     */
    static final String COMMAND = "growthbox://x.Baby?action=goAllCategory&params=%7B%7D";

    @Test
    public void everyTemplateRendersItsItemAndRunsItsCommand() {
        signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> feed = new ArrayList<>();
        // The ids are sorted through a TreeMap, so the feed's order, and so the first failing id,
        // is the same on every run.
        for (String tpl : new TreeMap<>(FeedTemplateFactory.templateIds).keySet()) {
            // Copied into a LinkedHashMap because Map.of is immutable and the loops below add
            // keys.
            Map<String, Object> data = new LinkedHashMap<>(Map.of("command", Map.of("content", COMMAND), "albumId", "101", "musicId", "1011", "time", "60"));
            for (String key : "title name soundName courseTitle albumName scheduleTitle displayText message voiceName tapeName announcerName dateName".split(" ")) {
                data.put(key, "T-" + tpl);
            }
            for (String key : "btnLink rightBtnLink deleteBtnLink".split(" ")) {
                data.put(key, COMMAND);
            }
            // Each item carries the data twice, so templates that lay out a list of entries get
            // more than one.
            feed.add(Map.of("tplId", tpl, "title", "T-" + tpl, "command", Map.of("content", COMMAND), "dataList", List.of(data, data)));
        }
        // A first page with no further pages, in the shape FeedParser reads from the server.
        String page = new Gson().toJson(Map.of("code", 0, "data", Map.of("pageIndex", "1", "pageMore", "0", "feedList", feed)));
        List<BaseFeedItemContent> items = FeedParser.parseFeedFlow(page).getData().getFeedList();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        list.setAdapter(new FeedAdapter(items, host));
        layOut(list);
        // pictures and numbers only: the slide, series image, book covers, day/year totals, teachers' row, sound cards
        List<String> noText = List.of("ai_slide_0", "ai_slide_2", "ai_series_course_1", "ai_book_list_1", "ai_history_daily_record",
                "ai_history_year_record", "ai_mama_follow_0", "ai_sound_1");
        // An id not listed must open BabyAllClassActivity; an empty name means the taps start
        // nothing.
        Map<String, String> opens = new TreeMap<>(Map.of("ai_configure_0", "WifiConfigHomeActivity", // the box's state decides
                "ai_mama_follow_0", "MineClassroomActivity", "ai_book_list_1", "", "ai_slide_2", ""));
        for (int i = 0; i < items.size(); i++) {
            String tpl = items.get(i).getTplId();
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(tpl, "ai_slide_2".equals(tpl), item instanceof EmptyFeedItem); // the one id without a class
            assertEquals(tpl, !noText.contains(tpl), withText(item, "T-" + tpl) != null);
            if ("ai_mama_follow_0".equals(tpl)) { // four teachers beside the row's 54 dp
                // Each teacher's image gets a quarter of the screen after 54 dp: on a 1080 px
                // screen where 54 dp is 162 px, (1080 - 162) / 4 = 229.
                assertEquals((ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(54)) / 4, item.findViewById(R.id.ilv_course3_img).getWidth());
            }
            Intent next = tapUntilStarted(host, item);
            // Compares simple class names, since the regex strips the package; no started screen
            // counts as the empty name.
            assertEquals(tpl, opens.getOrDefault(tpl, "BabyAllClassActivity"), next == null ? "" : next.getComponent().getClassName().replaceAll(".*\\.", ""));
        }
    }

    /** Taps the item's tappable views in order until one starts a screen. */
    private static Intent tapUntilStarted(Activity host, View view) {
        // Depth first: the view is clicked if it has a listener, then each child in turn, stopping
        // at the first started activity; the result is null if nothing starts one.
        Intent next = null;
        if (view.hasOnClickListeners()) {
            view.performClick();
            next = shadowOf(host).getNextStartedActivity();
        }
        for (int i = 0; next == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            next = tapUntilStarted(host, ((ViewGroup) view).getChildAt(i));
        }
        return next;
    }
}
