/*
 * Publishes a 1.1.0 release on the test server, opens About from Settings and checks the current
 * version, the new release's title and notes, and that download opens the APK URL. The finally
 * block puts 1.0.0 back, after which About hides the download.
 */
package com.elmenix.growthbox.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.home.activity.AboutActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J35: Setting → About shows this version and the notes of a newer release, with its download; without one, no download. */
public class AboutJobTest extends MainTestBase {

    @Test
    public void aboutShowsVersionAndReleaseNotes() {
        signUp();
        server.releaseApp("1.1.0", "新增绘本馆");
        try {
            SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
            // The new-version mark shows that the release check has returned before About is
            // opened.
            waitUntil("the version check", () -> setting.findViewById(R.id.iv_new_version).getVisibility() == View.VISIBLE);
            tap(setting.findViewById(R.id.fl_about));
            Intent next = nextStarted(setting);
            assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
            AboutActivity about = launch(next);
            assertEquals("当前版本 1.0.0", text(about, R.id.tv_detail));
            assertEquals("新版本1.1.0", text(about, R.id.tv_update_version_new_title));
            assertEquals("新增绘本馆", text(about, R.id.tv_update_version_content));
            tap(about.findViewById(R.id.tv_download));
            Intent download = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertTrue(download.getDataString().endsWith("/files/app.apk"));
        } finally {
            // Restores the release that matches the installed version, so this test and later
            // tests see no update.
            server.releaseApp("1.0.0", "首个版本");
        }
        // A fresh About screen with no newer release shows no download.
        assertEquals(View.GONE, launch(new Intent(app, AboutActivity.class)).findViewById(R.id.tv_download).getVisibility());
    }

    private static String text(AboutActivity about, int id) {
        return ((TextView) about.findViewById(id)).getText().toString();
    }
}
