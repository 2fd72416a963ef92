/*
 * Checks a sleep timer end to end. A track is started through the player service, and an alarm is
 * scheduled 30 minutes ahead through AlarmScheduler. Firing that alarm in the shadow alarm manager
 * must then move the audio player from state 2 to state 3.
 */
package com.elmenix.growthbox.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;

import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.AudioPlayerManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.PlayerServiceManager;
import com.elmenix.growthbox.dvdbusiness.audio.util.AlarmScheduler;
import com.elmenix.growthbox.dvdbusiness.db.bean.AlarmTimeLimitDb;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

/** J41: a sleep timer set for 30 minutes stops the phone's playback when its alarm goes off. */
public class SleepTimerJobTest extends AudioTestBase {

    @Test
    public void alarmStopsPlayback() {
        signUp();
        AiDeviceManager.getInstance().setNotifyEnabled(false);
        AudioPlayerManager[] player = new AudioPlayerManager[1];
        PlayerServiceManager.getInstance().runWhenConnected(service -> (player[0] = service.getPlayer()).playMusic("101", "1011", "1"));
        waitUntil("the track to play", () -> player[0] != null && player[0].getAudioPlayer().getState() == 2);

        // 30 * 60 * 1000L is 1,800,000 ms. The L suffix makes the arithmetic long, so the sum with
        // currentTimeMillis stays a long.
        long at = System.currentTimeMillis() + 30 * 60 * 1000L;
        new AlarmScheduler(app).scheduleAlarm(new AlarmTimeLimitDb(7L, "定时关闭", "", "", "", "", at, "", 0, true, "", "audio_timing_close"));
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The scheduler must pass the record's time unchanged to AlarmManager as the trigger time.
        assertEquals(at, alarm.getTriggerAtMs());
        // The alarm is fired at once rather than after 30 minutes. The stop follows
        // asynchronously, so the test waits for state 3 instead of asserting it directly.
        alarms.fireAlarm(alarm);
        waitUntil("playback to stop", () -> player[0].getAudioPlayer().getState() == 3);
    }
}
