package com.elmenix.growthbox.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceApi2;
import com.elmenix.growthbox.dvdbusiness.home.activity.AboutActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.SettingActivity;
import com.elmenix.growthbox.dvdbusiness.qr.QRCaptureActivity;
import com.elmenix.growthbox.dvdbusiness.utils.DVDConfigActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J22: the box settings screen sends each setting to the box's server and shows what the box reports. */
public class BoxSettingsJobTest extends MineTestBase {

    private SettingActivity openSettings() {
        signIn();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView version = settings.findViewById(R.id.tv_setting_version);
        waitUntil("the box's basics", () -> "100".equals(version.getText().toString()));
        return settings;
    }

    private static JSONObject basics() {
        return ask(AiDeviceApi2.getBoxStatus()).optJSONObject("basics");
    }

    private static void waitForBox(String key, String value) {
        waitUntil(key + " = " + value, () -> value.equals(basics().optString(key)));
    }

    /** Taps the n-th option of the bottom list dialog that is showing. */
    private static void chooseOption(int n) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.ll_option_list)).getChildAt(n).performClick();
    }

    @Test
    public void togglesReachTheBox() {
        SettingActivity settings = openSettings();
        click(settings, R.id.tlb_setting_bluetooth);
        click(settings, R.id.tlb_setting_lighting);
        click(settings, R.id.tlb_setting_lock);
        click(settings, R.id.tlb_setting_course);
        waitForBox("bluetooth", "1");
        waitForBox("lighting", "0");
        waitForBox("lock", "1");
        waitForBox("courseAlarm", "0");

        click(settings, R.id.lnl_setting_clock);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_information_time_picker_finish).performClick();
        waitForBox("alarm", "1");

        click(settings, R.id.lnl_sound_effect);
        chooseOption(2);
        waitForBox("soundType", "2");
        TextView effect = settings.findViewById(R.id.tv_sound_effect);
        waitUntil("the effect's name", () -> "纯净人声".contentEquals(effect.getText()));
    }

    @Test
    public void shutDownFirmwareCacheAboutAndDebug() {
        SettingActivity settings = openSettings();
        View standBy = settings.findViewById(R.id.tlb_setting_standby);
        long now = SystemClock.uptimeMillis();
        standBy.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        chooseOption(1);
        waitForBox("boot", "0");
        assertEquals("10", basics().optJSONObject("shutdown_time").optString("select"));
        TextView left = settings.findViewById(R.id.tv_shut_down_time_left);
        waitUntil("the countdown", () -> left.getText().toString().endsWith("后关机"));

        click(settings, R.id.lnl_setting_version);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_new_firm_ware_up).performClick();
        waitForBox("version", "101");

        click(settings, R.id.fl_clear);
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        TextView cache = settings.findViewById(R.id.tv_cache_size);
        waitUntil("the cache cleared", () -> "0M".contentEquals(cache.getText()));

        click(settings, R.id.fl_about);
        assertEquals(AboutActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        click(settings, R.id.fl_config);
        Intent config = nextStarted(settings);
        assertEquals(DVDConfigActivity.class.getName(), config.getComponent().getClassName());
        DVDConfigActivity debug = launch(config);
        RecyclerView rows = debug.findViewById(R.id.rv_global_config);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 2).itemView.performClick();
        assertEquals(QRCaptureActivity.class.getName(), nextStarted(debug).getComponent().getClassName());
    }
}
