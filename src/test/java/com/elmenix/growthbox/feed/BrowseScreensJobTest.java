/*
 * Opens the browse screens through the app's module commands and checks each shows the server's
 * data for what it was handed: categories, an age group, picture books, announcers. The second
 * test first records choices on the server, a followed announcer and a collected album. It then
 * expects the own-anchor and box-hearing screens to list them, and BoxMusicListActivity to open
 * one page per type, on the page for the type it is handed. A complaint sent from
 * ComplaintActivity closes that screen.
 */
package com.elmenix.growthbox.feed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceApi2;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.baby.BabyRequests;
import com.elmenix.growthbox.dvdbusiness.baby.activity.ComplaintActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;
import com.elmenix.growthbox.dvdbusiness.mine.activity.BoxMusicListActivity;

import org.junit.Test;

import java.io.IOException;
import java.util.stream.IntStream;

/** J18: each browse screen a command opens shows what its caller handed it, or what the user chose for it. */
public class BrowseScreensJobTest extends FeedTestBase {

    /** Runs each command (module, action, params) and waits for its screen to show the text. */
    private void opensShowing(MainActivity main, String[][] cases) {
        // Each case holds the module, action, params JSON and a text the opened screen must show;
        // cases run in order, each opening a new screen.
        for (String[] c : cases) {
            View root = command(main, c[0], c[1], c[2]).getWindow().getDecorView();
            waitUntil(c[1] + " showing " + c[3], () -> shows(root, c[3]));
        }
    }

    @Test
    public void browseScreensShowWhatTheyAreHanded() {
        signIn();
        MainActivity main = main();
        String[][] cases = {
                {"Baby", "goAllCategory", "{}", "英语"},
                {"Baby", "goCategory", "{\"categoryId\":\"c2\",\"categoryTitle\":\"故事\"}", "成语故事"},
                {"Baby", "goAgeCategory", "{\"ageGroupId\":\"g1\",\"title\":\"0-3岁\"}", "动物儿歌"},
                {"Baby", "goPictureBookHome", "{}", "三只小猪"},
                {"Baby", "goAnchorList", "{\"type\":\"1\"}", "育儿专家王老师"},
                {"Baby", "goAnchorDetails", "{\"announcerId\":\"a2\"}", "英文字母歌"},
                {"Mama", "openAgeCategory", "{\"ageGroupId\":\"g2\",\"ageGroupName\":\"3-6岁\"}", "亲子阅读的方法"}};
        opensShowing(main, cases);

        // The complaint screen is started directly with the album's id and a complaint type.
        Activity complaint = launch(new Intent(main, ComplaintActivity.class).putExtra("complaint_id", "103").putExtra("complaint_type", "1"));
        ((EditText) complaint.findViewById(R.id.et_complaint_input)).setText("声音太小");
        tap(complaint.findViewById(R.id.tv_complaint_submit));
        waitUntil("the complaint to be sent", complaint::isFinishing);
    }

    @Test
    public void ownAnchorsAndBoxListShowWhatTheUserChose() throws IOException {
        signIn();
        // The requests run before the main screen opens, so the screens that follow read these
        // choices from the server.
        BabyRequests.followAnnouncer("a1", "1").execute();
        AiDeviceApi2.collectAlbum("103", "1", "1").execute();
        MainActivity main = main();
        tab(main, 4, "MineFragment", 0);
        // The Mine tab is shown, and the box must be connected before the box-hearing screen is
        // opened.
        waitUntil("the box", () -> AiDeviceManager.getInstance().isConnected());
        String[][] cases = {
                {"Baby", "goAnchorList", "{\"type\":\"3\"}", "小鹿姐姐"},
                {"Person", "enterMyAnchor", "{}", "小鹿姐姐"},
                {"Person", "enterBoxHearing", "{}", "睡前故事"}};
        opensShowing(main, cases);

        // the box's list has a page per type; the type the player hands opens on its page
        AiDeviceApi2.collectAlbum("104", "1", "3").execute();
        Activity box = launch(new Intent(main, BoxMusicListActivity.class).putExtra("albumId", "3"));
        ViewPager pages = box.findViewById(R.id.vp_box_music);
        // The pager's adapter is set only once the types arrive, so it is checked for null first;
        // there are four types.
        waitUntil("a page per type", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4);
        assertEquals("英语", pages.getAdapter().getPageTitle(1));
        assertEquals("儿歌", pages.getAdapter().getPageTitle(3));
        assertEquals(2, pages.getCurrentItem());
        waitUntil("the type's own album", () -> shows(pages, "成语故事"));
        // Of the pages laid out, exactly one shows 成语故事, so the album is listed on its own type's
        // page only.
        assertEquals(1, IntStream.range(0, pages.getChildCount()).filter(i -> shows(pages.getChildAt(i), "成语故事")).count());
    }
}
