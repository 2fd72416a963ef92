/*
 * Drives SettingActivity and reads each result back from the box server through the basics object
 * of getBoxStatus. openSettings signs in, then waits for the reported version and for the OkHttp
 * dispatcher to go idle. That way later checks only see the changes the test makes. Each test then
 * changes settings by clicks, list options or touches, and waitForBox polls until the server
 * reports the expected string.
 */
package com.elmenix.growthbox.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceApi2;
import com.elmenix.growthbox.dvdbusiness.home.activity.AboutActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.SettingActivity;
import com.elmenix.growthbox.dvdbusiness.qr.QRCaptureActivity;
import com.elmenix.growthbox.dvdbusiness.utils.DVDConfigActivity;
import com.elmenix.growthbox.dvdbusiness.utils.DevicePrefs;
import com.elmenix.growthbox.dvdsupport.http.bean.OkHttpClientManager;
import com.elmenix.growthbox.dvdsupport.util.DateUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** J22: the box settings screen sends each setting to the box's server and shows what the box reports. */
public class BoxSettingsJobTest extends MineTestBase {

    private SettingActivity openSettings() {
        signIn();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView version = settings.findViewById(R.id.tv_setting_version);
        waitUntil("the box's basics", () -> "100".contentEquals(version.getText()));
        // showing the basics flips the toggles, whose listeners send the same values back; let those land first
        waitUntil("the echoed settings", () -> OkHttpClientManager.getOkHttp().dispatcher().runningCallsCount() == 0);
        return settings;
    }

    private static JSONObject basics() {
        return ask(AiDeviceApi2.getBoxStatus()).optJSONObject("basics");
    }

    private static void waitForBox(String key, String value) {
        // The whole box status is fetched on every poll, so each check sees the server's latest
        // value for that key.
        waitUntil(key + " = " + value, () -> value.equals(basics().optString(key)));
    }

    /** Taps the n-th option of the bottom list dialog. */
    private static void chooseOption(int n) {
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_option_list)).getChildAt(n).findViewById(R.id.tv_selection).performClick();
    }

    @Test
    public void togglesAlarmAndSoundReachTheBox() {
        SettingActivity settings = openSettings();
        // Each of the four toggles is clicked once, and the expected values below are their
        // flipped states. They therefore depend on the state the box starts in.
        click(settings, R.id.tlb_setting_bluetooth);
        click(settings, R.id.tlb_setting_lighting);
        click(settings, R.id.tlb_setting_lock);
        click(settings, R.id.tlb_setting_course);
        waitForBox("bluetooth", "1");
        waitForBox("lighting", "0");
        waitForBox("lock", "1");
        waitForBox("courseAlarm", "0");

        // the picker opens at the current hour, also when the other half of the day was saved last
        String hour = DateUtil.formatHours(System.currentTimeMillis() / 1000);
        // Stores the half-day value that the current hour does not give. At hour 14, for example,
        // 14 > 11 stores 1, so the picker must still open at 14.
        DevicePrefs.setClockAmPm(Integer.parseInt(hour) > 11 ? 1 : 2);
        click(settings, R.id.lnl_setting_clock);
        tapDialog(R.id.tv_information_time_picker_finish);
        waitForBox("alarm", "1");
        // The clock text begins with the hour exactly as DateUtil formats it, followed by " : ".
        assertTrue(((TextView) settings.findViewById(R.id.tv_setting_clock)).getText().toString().startsWith(hour + " : "));

        click(settings, R.id.lnl_sound_effect);
        // Option index 2 is expected to set soundType 2 on the box and to show its label on
        // screen.
        chooseOption(2);
        waitForBox("soundType", "2");
        waitForText(settings, "纯净人声");
    }

    @Test
    public void shutDownFirmwareCacheAboutAndDebug() throws Exception {
        File cached = new File(app.getCacheDir(), "cached.bin");
        // 2 << 20 is 2,097,152 bytes, which the cache line shows as "2.00 MB".
        Files.write(cached.toPath(), new byte[2 << 20]);
        SettingActivity settings = openSettings();
        waitForText(settings, "2.00 MB");
        long now = SystemClock.uptimeMillis();
        // The standby toggle is reached with a raw ACTION_DOWN at (1, 1) rather than a click, and
        // that touch is what brings up the shutdown options read by chooseOption.
        settings.findViewById(R.id.tlb_setting_standby).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        chooseOption(1);
        waitForBox("boot", "0");
        // Option 1 turns boot off and records "10" as the selected shutdown time in shutdown_time.
        assertEquals("10", basics().optJSONObject("shutdown_time").optString("select"));
        TextView left = settings.findViewById(R.id.tv_shut_down_time_left);
        waitUntil("the countdown", () -> left.getText().toString().endsWith("后关机"));
        // another choice ends the countdown for good
        now = SystemClock.uptimeMillis();
        settings.findViewById(R.id.tlb_setting_standby).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        chooseOption(0);
        // About 2.5 seconds of wall-clock time covers two countdown ticks, so a countdown that
        // kept running would have shown the label again.
        long ticks = System.currentTimeMillis() + 2500;
        waitUntil("two ticks", () -> System.currentTimeMillis() > ticks);
        assertEquals(View.GONE, left.getVisibility());

        click(settings, R.id.lnl_setting_version);
        tapDialog(R.id.tv_new_firm_ware_up);
        waitForBox("version", "101");

        click(settings, R.id.fl_clear);
        tapDialog(R.id.right_btn);
        // After the clear the size shows "0M", and the cache file written at the start must be
        // gone.
        waitForText(settings, "0M");
        assertFalse(cached.exists());

        click(settings, R.id.fl_about);
        assertEquals(AboutActivity.class.getName(), startedName(settings));
        click(settings, R.id.fl_config);
        DVDConfigActivity debug = launch(nextStarted(settings));
        RecyclerView rows = debug.findViewById(R.id.rv_global_config);
        // The debug list's row is found by its text, and tapping it must start the QR scanner.
        find(rows, "扫一扫").performClick();
        assertEquals(QRCaptureActivity.class.getName(), startedName(debug));
    }
}
