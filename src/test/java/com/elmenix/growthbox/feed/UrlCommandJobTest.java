package com.elmenix.growthbox.feed;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;
import com.elmenix.growthbox.dvdsupport.util.PageRouter;

import org.junit.Test;

/** J15: growthbox://x.Name?action=...&params=... runs DVD<Name>Command's action. */
public class UrlCommandJobTest extends FeedTestBase {

    @Test
    public void eachCommandRunsItsAction() {
        signIn();
        MainActivity main = main();
        // List id 0 skips the row wait, because only the tab's view is needed.
        tab(main, 4, "MineFragment", 0); // the mine tab opens the person screens
        // Each row holds the command name, the action, the JSON params and the started class
        // relative to the dvdbusiness package.
        String[][] cases = {
                {"Audio", "goAlbumInfo", "{\"albumId\":\"101\"}", "baby.activity.AlbumDetailActivity"},
                {"Baby", "goAllCategory", "{}", "baby.activity.BabyAllClassActivity"},
                {"Browser", "open", "{\"url\":\"http://127.0.0.1/help\"}", "h5.H5BrowserActivity"},
                {"Device", "configureDevice", "{}", "mine.config.WifiConfigSettingActivity"},
                {"Mama", "openListenCourse", "{}", "course.activity.RecentListenCourseActivity"},
                {"Person", "enterMyCollection", "{}", "mine.activity.MineCollectionActivity"},
                {"ScanCode", "goNFCEmpty", "{}", "mine.activity.MineNFCActivity"},
                {"Schedule", "history", "{}", "schedule.activity.ScheduleHistoryActivity"}};
        for (String[] c : cases) {
            // The command name is the failure message, so a failing row names itself.
            assertEquals(c[0], "com.elmenix.growthbox.dvdbusiness." + c[3], run(main, c[0], c[1], c[2]).getComponent().getClassName());
        }
        PageRouter.openPage(main, "growthbox://x.BrowserTouch?action=copyText&params=" + Uri.encode("{\"text\":\"邀请码 123456\"}"));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the first item of the clipboard's primary clip.
        assertEquals("邀请码 123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
