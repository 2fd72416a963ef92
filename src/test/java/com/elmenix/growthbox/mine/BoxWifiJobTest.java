/*
 * Checks the box Wi-Fi set-up, in which the phone plays the network name and password as a
 * sequence of tones. openWifiForm makes the system report a Wi-Fi connection with a given SSID and
 * frequency, then waits until the form shows that name. The first test captures every AudioTrack
 * write, decodes one token per buffer with token and compares the result with the expected frame.
 * It then has the box send bindWifi over MQTT until the last set-up screen finishes. The second
 * test covers the empty-password and 5 GHz dialogs and the password remembered per network.
 */
package com.elmenix.growthbox.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceApi2;
import com.elmenix.growthbox.dvdbusiness.h5.BrowserActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;
import com.elmenix.growthbox.dvdbusiness.mine.config.ConfigBoxThreeActivity;
import com.elmenix.growthbox.dvdbusiness.mine.config.ConfigBoxTwoActivity;
import com.elmenix.growthbox.dvdbusiness.mine.config.FAQActivity;
import com.elmenix.growthbox.dvdbusiness.mine.config.WifiConfigHomeActivity;
import com.elmenix.growthbox.dvdbusiness.mine.config.WifiConfigSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import boxstub.BoxStandIn;

/** J23: the phone tells the box its Wi-Fi by sound; the box's bindWifi over MQTT ends the set-up. */
public class BoxWifiJobTest extends MineTestBase {

    /** Opens the set-up from its home screen while the phone is on the Wi-Fi network (as the system reports it). */
    private WifiConfigSettingActivity openWifiForm(String ssid, int frequency) {
        WifiConfigHomeActivity home = Robolectric.buildActivity(WifiConfigHomeActivity.class).setup().get();
        waitForText(home, "配置成长盒子");
        click(home, R.id.bt_config_box);
        WifiConfigSettingActivity form = launch(nextStarted(home));
        // The WifiInfo is set on the WifiManager before the broadcast, so the form reads the new
        // SSID when it handles NETWORK_STATE_CHANGED_ACTION.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setFrequency(frequency);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        EditText name = form.findViewById(R.id.ed_wifi_name);
        waitUntil("the network's name", () -> ssid.equals(name.getText().toString()));
        return form;
    }

    /** The token that one tone of the sound wave carries: its frequency is 1500 + (token + 1) * 20 Hz (-1 start, 256 end). */
    private static int token(byte[] pcm) {
        // The power of one DFT bin is computed for each of the 258 candidate tokens, and the
        // strongest wins. At 44100 Hz, token -1 is 1500 Hz, token 0 is 1520 Hz and token 256 is
        // 6640 Hz.
        int best = 0;
        double bestPower = -1;
        for (int t = -1; t <= 256; t++) {
            double w = 2 * Math.PI * (1500 + (t + 1) * 20) / 44100.0, re = 0, im = 0;
            for (int i = 0; i < pcm.length / 2; i++) {
                // Samples are 16-bit little-endian. The low byte is masked to 0..255, while the
                // shifted high byte keeps its sign, so the short cast gives -32768..32767.
                int sample = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
                re += sample * Math.cos(w * i);
                im += sample * Math.sin(w * i);
            }
            // The comparison is strictly greater, so of equal powers the lower token wins. Because
            // bestPower starts at -1, a silent buffer with power 0 everywhere returns -1.
            if (re * re + im * im > bestPower) {
                bestPower = re * re + im * im;
                best = t;
            }
        }
        return best;
    }

    @Test
    public void soundWaveThenBoxBindsWifi() throws Exception {
        startBroker();
        int userId = Integer.parseInt(signIn().getUserId());
        Robolectric.buildActivity(MainActivity.class).setup();
        BoxStandIn box = BoxStandIn.start(System.getProperty("mqtt.broker.url"), ask(AiDeviceApi2.getBoxStatus()).getJSONObject("topic").getString("deviceName"));
        // The listener adds buffers while the test thread reads the list in waitUntil, so the list
        // is synchronized.
        List<byte[]> tones = Collections.synchronizedList(new ArrayList<>());
        // Each buffer is cloned on arrival so the stored tone cannot change if the written array
        // is later reused.
        ShadowAudioTrack.OnAudioDataWrittenListener ear = (track, data, format) -> tones.add(data.clone());
        ShadowAudioTrack.addAudioDataListener(ear);
        try {
            WifiConfigSettingActivity form = openWifiForm("HomeNet", 2412);
            ((EditText) form.findViewById(R.id.ed_wifi_password)).setText("pass1234");
            click(form, R.id.tv_config_box);
            ConfigBoxTwoActivity two = launch(nextStarted(form));
            click(two, R.id.tv_config_box_next);
            ConfigBoxThreeActivity three = launch(nextStarted(two));

            // start, length + 5, the user id's bytes from the lowest, "ssid\password", end
            byte[] text = "HomeNet\\pass1234".getBytes("UTF-8");
            // "HomeNet\pass1234" is 16 bytes, so the frame has 23 tokens and the length token is
            // 16 + 5 = 21.
            int[] expected = new int[text.length + 7], heard = new int[expected.length];
            expected[0] = -1;
            expected[1] = text.length + 5;
            for (int i = 0; i < 4; i++) {
                // The user id goes low byte first; a user id of 258, for example, gives 2, 1, 0,
                // 0.
                expected[2 + i] = (userId >> (8 * i)) & 0xff;
            }
            for (int i = 0; i < text.length; i++) {
                // Bytes are stored as signed values; all of this text is ASCII, so every token
                // stays within 0..127.
                expected[6 + i] = text[i];
            }
            expected[expected.length - 1] = 256;
            // Each written buffer is taken as one tone, so the first 23 buffers are decoded in
            // order.
            waitUntil("one whole sound wave", () -> tones.size() >= expected.length);
            for (int i = 0; i < heard.length; i++) {
                heard[i] = token(tones.get(i));
            }
            assertArrayEquals(expected, heard);

            click(three, R.id.tv_question);
            assertEquals(FAQActivity.class, launch(nextStarted(three)).getClass());
            click(three, R.id.tv_video);
            BrowserActivity video = launch(nextStarted(three));
            assertEquals("https://guide.example/t-21802.html", shadowOf((WebView) video.findViewById(R.id.wv_h5)).getLastLoadedUrl());
            int[] tries = {0};
            waitUntil("the box to join the Wi-Fi", () -> {
                // bindWifi is sent on the first poll and again on every 25th after it, until the
                // third set-up screen finishes.
                if (tries[0]++ % 25 == 0) {
                    box.bindWifi("HomeNet");
                }
                return three.isFinishing();
            });
        } finally {
            // The listener is removed and the box stopped even when an assertion fails, so no
            // later test receives these tones or this box.
            ShadowAudioTrack.removeAudioDataListener(ear);
            box.stop();
        }
    }

    @Test
    public void passwordAndFiveGigahertzWarningsThenRememberedPassword() {
        signIn();
        // 5180 MHz is a 5 GHz Wi-Fi channel, which is what triggers the 5 GHz warning below.
        WifiConfigSettingActivity form = openWifiForm("Cafe", 5180);
        click(form, R.id.tv_config_box);
        // An empty password first brings up a warning; confirming it still goes on to the next
        // set-up screen.
        assertDialogShows(app.getString(R.string.str_wifi_not_password));
        tapDialog(R.id.right_btn);
        assertEquals(ConfigBoxTwoActivity.class.getName(), startedName(form));

        ((EditText) form.findViewById(R.id.ed_wifi_password)).setText("cafe5678");
        click(form, R.id.tv_config_box);
        assertDialogShows(app.getString(R.string.str_wifi_5g));
        tapDialog(R.id.right_btn);
        nextStarted(form);

        // Reopening the form for the same SSID must fill in the password that was confirmed for it
        // last time.
        form = openWifiForm("Cafe", 5180);
        assertEquals("cafe5678", ((EditText) form.findViewById(R.id.ed_wifi_password)).getText().toString());

        // another network typed in keeps the remembered password of the one the phone is on
        ((EditText) form.findViewById(R.id.ed_wifi_name)).setText("Guest");
        ((EditText) form.findViewById(R.id.ed_wifi_password)).setText("guest999");
        click(form, R.id.tv_config_box);
        nextStarted(form);
        EditText password = openWifiForm("Cafe", 5180).findViewById(R.id.ed_wifi_password);
        assertEquals("cafe5678", password.getText().toString());
    }
}
