/*
 * Plays albums on the phone through AudioPlayerActivity and the player held by
 * PlayerServiceManager, with ShadowMediaPlayer giving every track a fixed length. openPlayer()
 * sets that length, signs up, turns the box notify flag off and waits for the given title. It must
 * run first, because it fills the screen, title and player fields that the tests use. The seek
 * tests go through dragTo(), which lays the seek bar out at 10 pixels per second of a minute's
 * track and touches it at the wanted second. The waits name player state 2 as playing, and a pause
 * gives state 3.
 */
package com.elmenix.growthbox.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.audio.activity.AudioPlayerActivity;
import com.elmenix.growthbox.dvdbusiness.audio.playback.AudioPlayerManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.PlayerServiceManager;
import com.elmenix.growthbox.dvdbusiness.mine.config.WifiConfigHomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * J19: the player screen plays an album on the phone: skip, pause, seek, playlist panel, loop modes,
 * progress to the server, notification close; box mode needs a bound box.
 */
public class AudioPlayerJobTest extends AudioTestBase {

    /**
     * Set by openPlayer for the test that called it; null before that.
     */
    private AudioPlayerActivity screen;
    private TextView title;
    private AudioPlayerManager player;

    private void openPlayer(String albumId, String musicId, int trackMillis, String playing) {
        // Every data source reports trackMillis as its duration and a preparation delay of 10 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(trackMillis, 10));
        signUp();
        // The player opens with the box notify flag off, and the box-mode test checks that it is
        // still off once the Wi-Fi set-up screen starts.
        AiDeviceManager.getInstance().setNotifyEnabled(false);
        screen = launch(new Intent(app, AudioPlayerActivity.class)
                .putExtra("album_id", albumId).putExtra("music_id", musicId).putExtra("type", "1"));
        title = screen.findViewById(R.id.tv_audio_title);
        player = PlayerServiceManager.getInstance().getPlayer();
        // contentEquals compares the title's CharSequence without converting it first.
        waitUntil(playing + " to show", () -> playing.contentEquals(title.getText()));
    }

    @Test
    public void playsSkipsAndPausesOnPhone() {
        openPlayer("103", "1031", 60000, "小红帽");
        waitUntil("the first track to play", () -> player.getPlayerState() == 2);
        screen.findViewById(R.id.iv_play_next).performClick();
        waitUntil("the next track to play", () -> "三只小猪".contentEquals(title.getText()) && player.getPlayerState() == 2);
        // By the time the next track plays, the server's play data must name the first track,
        // 1031.
        assertTrue(serverSays("content/center/getPlayData", "").contains("\"voiceId\":\"1031\""));
        screen.findViewById(R.id.iv_audio_play).performClick();
        // Tapping play while the track plays pauses at once: the state becomes 3 and the button is
        // no longer selected.
        assertEquals(3, player.getPlayerState());
        assertFalse(screen.findViewById(R.id.iv_audio_play).isSelected());
    }

    @Test
    public void playlistPanelPlaysTheTappedTrack() {
        openPlayer("101", "1011", 60000, "小星星");
        screen.findViewById(R.id.iv_audio_list).performClick();
        RecyclerView list = screen.findViewById(R.id.rv_audio_list);
        // The list is laid out at 480 by 800 so that findViewHolderForAdapterPosition has holders
        // to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 2 is the third of the three tracks.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitUntil("the tapped track to play", () -> "数鸭子".contentEquals(title.getText()) && player.getPlayerState() == 2);
    }

    @Test
    public void dragOnTheSeekBarSeeks() {
        openPlayer("101", "1011", 60000, "小星星");
        long t = dragTo(45);
        // Had playback restarted at zero, getTotalDuration could reach 45000 ms only after 45 s of
        // uptime; the assertion below rules that out.
        waitUntil("the seek to 0:45", () -> player.getTotalDuration() >= 45000);
        assertTrue("played on from 0:45, not from the start", SystemClock.uptimeMillis() - t < 45000);
    }

    @Test
    public void listLoopMovesOnAndSingleLoopRepeats() {
        openPlayer("101", "1011", 60000, "小星星");
        // The drag lands one second before the end, so the track finishes and the list moves on to
        // the next title.
        dragTo(59);
        waitUntil("the list to move on", () -> "两只老虎".contentEquals(title.getText()) && player.getPlayerState() == 2);
        // One tap switches the loop mode, so the same track must start again when it ends.
        screen.findViewById(R.id.iv_play_mode_switch).performClick();
        long t = dragTo(59);
        // More than three seconds after a drag to 0:59, the one remaining second is over, so state
        // 2 with the same title means the track restarted.
        waitUntil("the track to end and start again", () -> SystemClock.uptimeMillis() - t > 3000 && player.getPlayerState() == 2);
        assertEquals("两只老虎", title.getText().toString());
    }

    /** Drags the seek bar of a minute's track to the second given; returns the time of the drag. */
    private long dragTo(int second) {
        SeekBar bar = screen.findViewById(R.id.seek_bar_audio);
        waitUntil("the progress of a minute's track", () -> player.getPlayerState() == 2 && bar.getMax() == 60);
        // The width is 600 pixels of track plus the padding, so with a max of 60 each second is 10
        // pixels: second 45 is touched at paddingLeft + 450.
        bar.measure(View.MeasureSpec.makeMeasureSpec(600 + bar.getPaddingLeft() + bar.getPaddingRight(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, bar.getMeasuredWidth(), 40);
        // The uptime is taken before the touch, so callers measure elapsed time from the seek
        // itself.
        long t = SystemClock.uptimeMillis();
        // The down and up events share the same x and time, so they form a tap with no move events
        // between them.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getPaddingLeft() + second * 10, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getPaddingLeft() + second * 10, 20, 0));
        return t;
    }

    @Test
    public void notificationCloseButtonPausesPlayback() {
        openPlayer("101", "1011", 60000, "小星星");
        waitUntil("the track to play", () -> player.getPlayerState() == 2);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The notification is looked up by id 0x801. Its remote view is inflated into a new
        // FrameLayout so the close button can be clicked like any view.
        Notification shown = shadowOf(manager).getNotification(0x801);
        shown.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.rl_notification_close).performClick();
        // The notification is gone once the close click has been handled, and the player must then
        // be paused.
        waitUntil("the close button", () -> shadowOf(manager).getNotification(0x801) == null);
        assertEquals(3, player.getPlayerState());
    }

    @Test
    public void boxModeWithoutABoundBoxLeadsToWifiSetUp() {
        openPlayer("101", "1011", 60000, "小星星");
        // With no box bound, choosing the box device opens a dialog, and its right_btn leads to
        // the Wi-Fi set-up screen.
        screen.findViewById(R.id.rl_audio_player_device_box).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        started(screen, WifiConfigHomeActivity.class);
        assertFalse(AiDeviceManager.getInstance().isNotifyEnabled());
    }
}
