/*
 * Checks the main screen's bottom tabs, its back-press exit and its update dialog. Each tab is
 * clicked in turn, and the test waits until that tab's fragment, found by tag, is visible while
 * every other tab's fragment is not; the middle slot holds no views. A second test publishes a
 * newer release, checks the dialog's text and download, and restores 1.0.0 afterwards.
 */
package com.elmenix.growthbox.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J9: the main screen's tabs, app update check and exit. (Its box link: MineTabJobTest.) */
public class MainJobTest extends MainTestBase {

    @Test
    public void tabsSwitchAndBackTwiceExits() {
        signUp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.custom_tab_container);
        // Index 2 is null in both arrays, because that slot has no children and no fragment.
        String[] titles = {"宝宝", "亲子", null, "绘本馆", "我的"};
        String[] tags = {"BabyFragment", "MomFragment", null, "PictureBookFragment", "MineFragment"};
        assertTrue(shown(main, tags[0]));
        for (int i = 0; i < titles.length; i++) {
            ViewGroup tab = (ViewGroup) tabs.getChildAt(i);
            if (titles[i] == null) {
                assertEquals(0, tab.getChildCount());
                continue;
            }
            // Child 1 of each tab is its title.
            assertEquals(titles[i], ((TextView) tab.getChildAt(1)).getText().toString());
            tab.performClick();
            String tag = tags[i];
            waitUntil(titles[i], () -> shown(main, tag));
            for (String other : tags) {
                // Null and the current tag are skipped; every other fragment must be hidden.
                assertTrue(other == null || other.equals(tag) || !shown(main, other));
            }
        }
        // The first back press only shows a toast and keeps the screen; the second one finishes
        // it.
        main.onBackPressed();
        assertEquals("再次点击返回键退出App", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void newReleaseOffersUpdate() {
        signUp();
        server.releaseApp("1.1.0", "更快的播放");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The update dialog is recognised by its content view and waited for, since it appears
            // only after the release check returns.
            Dialog dialog = shownDialog(R.id.tv_update_content);
            assertEquals("更快的播放", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
            assertTrue(((TextView) dialog.findViewById(R.id.tv_update_title)).getText().toString().endsWith("1.1.0"));
            dialog.findViewById(R.id.tv_update_confirm).performClick();
            Intent download = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertTrue(download.getDataString().endsWith("/files/app.apk"));
            // Confirming both starts the download and dismisses the dialog.
            assertFalse(dialog.isShowing());
        } finally {
            server.releaseApp("1.0.0", "首个版本");
        }
    }

    private static boolean shown(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        // isVisible is false for a hidden fragment, so a tab that was switched away from counts as
        // not shown.
        return f != null && f.isVisible();
    }
}
