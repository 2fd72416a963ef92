package com.elmenix.growthbox.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.activity.MqttWeiChatActivity;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.WeiChatListContent;
import com.elmenix.growthbox.dvdbusiness.utils.DevicePrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import boxstub.BoxStandIn;

/** J21: hold to talk sends a clip to the box; the box's messages arrive, play unread in order and stay in the history. */
public class VoiceChatJobTest extends AudioTestBase {

    @Test
    public void talksWithTheBox() throws Exception {
        // Every media source in the shadow MediaPlayer reports a 300 ms duration and a 10 ms
        // preparation delay, so each clip finishes quickly.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 10));
        // The permission is granted before the chat opens, so this test does not go through the
        // permission request that the other test checks.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        microphone();
        BoxStandIn box = linkBox();
        try {
            MqttWeiChatActivity chat = Robolectric.buildActivity(MqttWeiChatActivity.class).setup().get();
            ListView list = chat.findViewById(R.id.rlv_mqtt_wei_chat_content);
            // The button is held for 1500 ms. The clip's length comes from this wall-clock wait.
            hold(chat.findViewById(R.id.wcv_mqtt_wei_chat_record), 1500);
            // The clip must be the list's only item, and its send status must be "2".
            waitUntil("the clip sent", () -> list.getCount() == 1 && "2".equals(item(list, 0).getSendStatus()));
            // A second chat activity reads the stored history. One entry there shows the clip was
            // saved, not just kept in the first screen's list.
            ListView history = Robolectric.buildActivity(MqttWeiChatActivity.class).setup().get()
                    .findViewById(R.id.rlv_mqtt_wei_chat_content);
            waitUntil("the clip in the history", () -> history.getCount() == 1);
            String clip = item(history, 0).getMsg().getUrl();

            // The box sends the same clip url twice, so the list grows from 1 to 3 items.
            box.chatMessage(clip, 1);
            box.chatMessage(clip, 1);
            waitUntil("the box's messages", () -> list.getCount() == 3);
            // Only the message at position 1 is tapped. The wait also requires position 2 to be
            // read, so playback must go on to the next unread message by itself.
            list.getAdapter().getView(1, null, list).findViewById(R.id.rly_wei_chat_left_content).performClick();
            waitUntil("both played", () -> item(list, 1).isRead() && item(list, 2).isRead());
            // The stored last read time must equal the time of the last message played, the one at
            // position 2.
            assertEquals(Long.parseLong(item(list, 2).getMsg().getTime()), (long) DevicePrefs.getBoxLastReadMsgTime());

            // reopened, the chat shows the box's messages too, on the box's side
            ListView again = Robolectric.buildActivity(MqttWeiChatActivity.class).setup().get()
                    .findViewById(R.id.rlv_mqtt_wei_chat_content);
            waitUntil("the box's messages in the history", () -> again.getCount() == 3);
            assertEquals(android.view.View.VISIBLE, again.getAdapter().getView(2, null, again).findViewById(R.id.rly_wei_chat_left_content).getVisibility());
        } finally {
            box.stop();
        }
    }

    @Test
    public void asksForTheMicrophoneOnFirstOpen() {
        // No permission is granted in this test, so opening the chat must request exactly
        // RECORD_AUDIO.
        MqttWeiChatActivity chat = Robolectric.buildActivity(MqttWeiChatActivity.class).setup().get();
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO},
                shadowOf(chat).getLastRequestedPermission().requestedPermissions);
    }

    /** Holds the talk button for a while; the microphone fills the clip. */
    private static void hold(android.view.View talk, long millis) throws Exception {
        // Both events use this uptime as their down time. The up event's event time is the uptime
        // at release, so the gesture spans about millis.
        long down = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        long end = System.currentTimeMillis() + millis;
        // The wait runs on wall-clock time, so the microphone has real time to fill the clip
        // before the up event.
        waitUntil("the talk", () -> System.currentTimeMillis() > end);
        talk.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private static WeiChatListContent item(ListView list, int i) {
        // The adapter's items are taken to be WeiChatListContent; any other type fails the cast.
        return (WeiChatListContent) list.getAdapter().getItem(i);
    }
}
