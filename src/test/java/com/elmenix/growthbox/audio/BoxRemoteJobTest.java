/*
 * Checks that, with a box linked, the audio player's remote keys change what the box plays and its
 * volume, and that the collect dialog files the playing track in a box category. Two tracks are
 * filed on the server first, and then the player is opened on one of them. Each later step waits
 * for the title, the device manager or the server to show the change before the next step runs.
 * The box is stopped in the finally block, so a failed wait still ends it.
 */
package com.elmenix.growthbox.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.audio.activity.AudioPlayerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import boxstub.BoxStandIn;

import java.util.List;

/**
 * J20: in box mode the player's remote keys drive the box over MQTT; the collect panel files the track in
 * a box category.
 */
public class BoxRemoteJobTest extends AudioTestBase {

    @Test
    public void keysAndVolumeDriveTheBox() throws Exception {
        BoxStandIn box = linkBox();
        try {
            AiDeviceManager.getInstance().setNotifyEnabled(true);
            // Track 1011 goes to listen type 2 and story 1031 to type 3. When the story plays, the
            // collect dialog therefore finds exactly one category already marked for it.
            serverSays("content/device/audioCollection", "musicId=1011&action=1&listenType=2"); // 英语
            serverSays("content/device/audioCollection", "musicId=1031&action=1&listenType=3"); // 故事
            AudioPlayerActivity screen = launch(new Intent(app, AudioPlayerActivity.class)
                    .putExtra("album_id", "101").putExtra("music_id", "1011").putExtra("type", "1"));
            TextView title = screen.findViewById(R.id.tv_audio_title);
            waitUntil("the track on the box", () -> "小星星".contentEquals(title.getText()));
            screen.findViewById(R.id.rl_device_remoter_story).performClick();
            waitUntil("the box's story", () -> "小红帽".contentEquals(title.getText()));
            screen.findViewById(R.id.rl_device_remoter_up).performClick();
            waitUntil("the box's louder volume", () -> "60".equals(AiDeviceManager.getInstance().getCollectionId()));

            screen.findViewById(R.id.iv_box_collect).performClick();
            RecyclerView categories = ShadowDialog.getLatestDialog().findViewById(R.id.rv_box_collect_list);
            // A RecyclerView makes no view holders until it is measured and laid out. Without
            // these two calls, findViewHolderForAdapterPosition gives null for every row.
            categories.measure(0, 0);
            categories.layout(0, 0, 800, 200);
            assertEquals("the story's own category alone is marked", List.of(false, false, false, true), List.of(
                    marked(categories, 0), marked(categories, 1), marked(categories, 2), marked(categories, 3)));
            View song = categories.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("儿歌", ((TextView) song.findViewById(R.id.tv_box_collect_text)).getText().toString());
            song.performClick();
            // Tapping row 0 is expected to file the story under type 4. The wait asks the server's
            // listen list for that type again and again until 1031 appears in it.
            waitUntil("the story in the box's first category", () -> serverSays("content/device/listenList", "type=4").contains("1031"));
        } finally {
            box.stop();
        }
    }

    private static boolean marked(RecyclerView categories, int row) {
        // The row must already be laid out, or the view holder lookup gives null. Robolectric's
        // drawable shadow keeps the resource id a drawable was created from, so a button counts as
        // marked only when its background came from the select image.
        View button = categories.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_box_collect_button);
        return shadowOf(button.getBackground()).getCreatedFromResId() == R.mipmap.img_box_collect_check_select;
    }
}
