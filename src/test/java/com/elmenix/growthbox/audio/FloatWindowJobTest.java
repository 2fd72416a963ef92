/*
 * Follows one track from playback to the home screen's float window. After sign-up, with device
 * notifications turned off, it starts a track through the player service and waits for it to play.
 * It then brings MainActivity through focus, pause and resume, and finds the FloatLayout among the
 * views the window manager holds. Tapping that layout must start AudioPlayerActivity on the same
 * music id, with the float window named as the source.
 */
package com.elmenix.growthbox.audio;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.audio.activity.AudioPlayerActivity;
import com.elmenix.growthbox.dvdbusiness.audio.audio_float.view.FloatLayout;
import com.elmenix.growthbox.dvdbusiness.audio.playback.AudioPlayerManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.PlayerServiceManager;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** J19: the float window on the home screen shows the last track and opens the player on it. */
public class FloatWindowJobTest extends AudioTestBase {

    @Test
    public void floatOpensThePlayer() {
        signUp();
        AiDeviceManager.getInstance().setNotifyEnabled(false);
        // A one-element array lets the lambda given to runWhenConnected hand the player back to
        // the test. It stays null until the service connects, which is why the wait below checks
        // for null before it reads the state.
        AudioPlayerManager[] player = new AudioPlayerManager[1];
        PlayerServiceManager.getInstance().runWhenConnected(service -> (player[0] = service.getPlayer()).playMusic("102", "1022", "1"));
        // The wait ends only when getPlayerState returns 2, the state that the wait's label calls
        // playing.
        waitUntil("the track to play", () -> player[0] != null && player[0].getPlayerState() == 2);

        // The home screen gets the window focus, then the user comes back to it from another screen.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        // The pause and resume after the focus change stand for the user coming back to home from
        // another screen.
        MainActivity main = home.pause().resume().get();
        WindowManager windows = app.getSystemService(WindowManager.class);
        View[] shown = new View[1];
        // Each poll scans every view in the shadow window manager and keeps the last FloatLayout
        // found. The wait ends only once that view is actually shown, not merely added.
        waitUntil("the float window", () -> {
            for (View v : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
                shown[0] = v instanceof FloatLayout ? v : shown[0];
            }
            return shown[0] != null && shown[0].isShown();
        });
        shown[0].findViewById(R.id.fl_audio_float).performClick();
        Intent open = started(main, AudioPlayerActivity.class);
        // 1022 is the music id given to playMusic above, so the player opens on the track that was
        // playing.
        assertEquals("1022", open.getStringExtra("music_id"));
        assertEquals("floatWindow", open.getStringExtra("TAG_FROM"));
    }
}
