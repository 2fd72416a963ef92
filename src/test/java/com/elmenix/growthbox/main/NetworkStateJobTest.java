/*
 * Drives MainActivity through network changes and checks two reactions: the Baby tab's no-network
 * banner, and the mobile-data dialog shown while a track plays. Every change goes through the
 * private network helper, which swaps the active NetworkInfo and then broadcasts
 * CONNECTIVITY_ACTION. The banner test alternates a missing network with mobile and Wi-Fi, so both
 * connected types are shown to hide the banner and a loss is shown to bring it back.
 */
package com.elmenix.growthbox.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.AudioPlayerManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.PlayerServiceManager;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

/** J40: the network state drives the Baby tab's no-network banner and the player's mobile-data prompt. */
public class NetworkStateJobTest extends MainTestBase {

    @Test
    public void bannerFollowsTheNetwork() {
        signUp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner view exists only after the Baby tab has been built, so it is looked up once
        // it appears. That single View instance is then watched through every later change.
        waitUntil("the Baby tab", () -> main.findViewById(R.id.tv_notice_no_net) != null);
        View banner = main.findViewById(R.id.tv_notice_no_net);
        // A null active network is the disconnected case; it is the only input expected to show
        // the banner.
        network(null);
        waitUntil("the banner", () -> banner.getVisibility() == View.VISIBLE);
        // The mobile network is reported as CONNECTED and available, so the banner is expected to
        // go even without Wi-Fi.
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED));
        waitUntil("the banner to go", () -> banner.getVisibility() == View.GONE);
        network(null);
        waitUntil("the banner again", () -> banner.getVisibility() == View.VISIBLE);
        // Wi-Fi comes after a second loss, which proves that each connected type hides the banner
        // on its own.
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        waitUntil("the banner to go", () -> banner.getVisibility() == View.GONE);
    }

    @Test
    public void mobileDataPausesThePlayerAndAsks() {
        signUp();
        AiDeviceManager.getInstance().setNotifyEnabled(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        // A one-element array lets the service callback hand the player back to the test thread,
        // because a lambda can only capture effectively final locals.
        AudioPlayerManager[] player = new AudioPlayerManager[1];
        PlayerServiceManager.getInstance().runWhenConnected(service -> (player[0] = service.getPlayer()).playMusic("102", "1022", "1"));
        // Playback counts as running when getPlayerState returns 2, the same value awaited again
        // after the dialog is confirmed.
        waitUntil("the track to play", () -> player[0] != null && player[0].getPlayerState() == 2);
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED));
        Dialog ask = shownDialog(R.id.content_text);
        assertEquals("未使用WiFi，是否使用流量播放？", ((TextView) ask.findViewById(R.id.content_text)).getText().toString());
        // The state must already have left 2 before the user answers, so the switch to mobile
        // pauses playback rather than waiting for a choice.
        assertNotEquals(2, player[0].getPlayerState());
        // Confirming with right_btn is expected to resume the same player instance, which puts its
        // state back to 2.
        tap(ask.findViewById(R.id.right_btn));
        waitUntil("the track to play again", () -> player[0].getPlayerState() == 2);
    }

    /** The system changes the active network and tells the receivers. */
    private void network(NetworkInfo info) {
        // The shadow is updated before the broadcast, so a receiver that reads the active network
        // while handling it sees the new value and not the previous one.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
