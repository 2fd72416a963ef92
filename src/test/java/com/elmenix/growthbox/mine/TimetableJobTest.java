/*
 * Follows an album through the timetable. Album 101 is added on the server and listed with its
 * progress. The server's own command for the album is run to open its lessons, and the history
 * screen is opened next. A history record's "查看" button opens the album. Finally the album is
 * removed with every lesson, and the test waits until the server no longer lists it. Commands are
 * run from the timetable screen, so each new screen is taken from what that screen started.
 */
package com.elmenix.growthbox.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.baby.activity.AlbumDetailActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.BoxCourseActivity;
import com.elmenix.growthbox.dvdbusiness.schedule.activity.ScheduleDetailActivity;
import com.elmenix.growthbox.dvdbusiness.schedule.activity.ScheduleHistoryActivity;
import com.elmenix.growthbox.dvdbusiness.schedule.api.ScheduleApi;
import com.elmenix.growthbox.dvdsupport.command.CommandFactory;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J36: the timetable lists the albums added to it, opens an album's lessons and the history (whose records open their album), and removes an album. */
public class TimetableJobTest extends MineTestBase {


    /** The first entry of the feed page's item of the template, or null. */
    private static JSONObject first(JSONObject page, String tplId) {
        // Needs a page with a feedList; a missing one gives null from optJSONArray and the loop
        // throws NullPointerException.
        JSONArray feed = page.optJSONArray("feedList");
        for (int i = 0; i < feed.length(); i++) {
            // A linear scan that returns at the first item whose tplId matches, even when later
            // items match too.
            if (tplId.equals(feed.optJSONObject(i).optString("tplId"))) {
                return feed.optJSONObject(i).optJSONArray("dataList").optJSONObject(0);
            }
        }
        return null;
    }

    @Test
    public void timetableDetailHistoryAndRemove() throws Exception {
        signIn();
        ScheduleApi api = HttpServiceFactory.create(ScheduleApi.class);
        // isCommit "1" shows the server took the album into the timetable.
        assertEquals("1", ask(api.addAlbum(params("albumId", "101"))).getString("isCommit"));
        BoxCourseActivity timetable = Robolectric.buildActivity(BoxCourseActivity.class).setup().get();
        waitForText(timetable, "经典儿歌");
        // "已听 0/3" means none of the album's three lessons has been played yet.
        waitForText(timetable, "已听 0/3");

        // The lessons are opened with the command the server itself sends for the album entry, so
        // the test follows the link the app would follow.
        String detail = first(ask(api.getIndexContent(params())), "ai_schedule_detail_album").getJSONObject("command").getString("content");
        CommandFactory.create(timetable, detail).executeCommand();
        ScheduleDetailActivity lessons = launch(nextStarted(timetable));
        waitForText(lessons, "两只老虎");

        // Runs a custom-scheme command string that asks for the history screen, as the app's
        // command handler would.
        CommandFactory.create(timetable, "growthbox://x.Schedule?action=history&params={}").executeCommand();
        ScheduleHistoryActivity history = launch(nextStarted(timetable));
        // The record's text comes from the server's first text record, and its parent is the row
        // that holds the button.
        View record = (View) waitForText(history, first(ask(api.getHistory(params())), "ai_schedule_text_record").getString("displayText")).getParent();
        // its "查看" button opens the album
        View look = record.findViewById(R.id.ll_ai_time_node_title_right);
        assertEquals(View.VISIBLE, look.getVisibility());
        look.performClick();
        assertEquals(AlbumDetailActivity.class.getName(), startedName(history));

        waitForText(timetable, "加入课表"); // the recommended albums' button
        // A width above zero shows the remove button was really laid out, not only present.
        assertTrue(waitForText(timetable, "全部移出").getWidth() > 0);
        click(timetable, R.id.tv_ai_schedule_whole_album_cancel);
        // The remove asks for confirmation, and the dialog's right button confirms it.
        tapDialog(R.id.right_btn);
        // Removal is done once the index page has no album entry left.
        waitUntil("the album removed", () -> first(ask(api.getIndexContent(params())), "ai_schedule_detail_album") == null);
    }
}
