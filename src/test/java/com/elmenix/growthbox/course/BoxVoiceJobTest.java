package com.elmenix.growthbox.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.course.activity.DVDCourseLiveActivity;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseVoiceMessage;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;


import boxstub.BoxStandIn;

/** J27: with the box chosen as the output, a tapped voice of the class plays on the box, and the voices after it in order. */
public class BoxVoiceJobTest extends CourseTestBase {

    @Test
    public void playsTheVoiceOnTheBox() throws Exception {
        startBroker();
        signIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The box id is the third segment of the box status's pull topic. For a topic a/b/c,
        // split("/")[2] gives c.
        BoxStandIn box = BoxStandIn.start(System.getProperty("mqtt.broker.url"), boxStatus().getTopic().getPullTopic().split("/")[2]);
        try {
            // The status is sent again on every poll until AiDeviceManager reports connected, so a
            // status sent before the app listened is not lost.
            waitUntil("the box online", () -> {
                box.boxStatus("1", null);
                return AiDeviceManager.getInstance().isConnected();
            });
            try (Teacher teacher = new Teacher("201")) {
                DVDCourseLiveActivity room = enter("201");
                ListView list = room.findViewById(R.id.rcy_course_message_content);
                waitForText(room, "多和宝宝说话是最好的方法。");
                waitForIm();
                // shown counts the messages already in the list, so the teacher's two voices land
                // at positions shown and shown + 1.
                int shown = list.getAdapter().getCount();
                teacher.voice(1);
                teacher.voice(1);
                waitUntil("the teacher's two voices", () -> list.getAdapter().getCount() == shown + 2);
                tap(room.findViewById(R.id.rl_course_player_device_box));
                // Selecting the row and idling the looper brings it among the list's children. Its
                // child index is its position minus the first visible position: with shown 12 and
                // first visible 10, the index is child 2.
                list.setSelection(shown);
                shadowOf(Looper.getMainLooper()).idle();
                tap(list.getChildAt(shown - list.getFirstVisiblePosition()).findViewById(R.id.rl_course_voice_message_content));
                DVDCourseVoiceMessage first = (DVDCourseVoiceMessage) list.getAdapter().getItem(shown);
                DVDCourseVoiceMessage next = (DVDCourseVoiceMessage) list.getAdapter().getItem(shown + 1);
                // Playing alone is not enough: the voice must also be marked read.
                waitUntil("the voice playing on the box", () -> first.isPlay() && first.getReadState() == 1);
                // The box status must carry the tapped voice's uuid and course 201, showing that
                // the play request went to the box.
                assertEquals(first.getUuid(), boxStatus().getCourse().getUuid());
                assertEquals("201", boxStatus().getCourse().getCourseId());
                // the box plays the next voice once the first is over, then tells the class is over
                waitUntil("the next voice on the box", () -> next.isPlay() && !first.isPlay() && next.getReadState() == 1);
                waitUntil("the voices over", () -> !next.isPlay());
            }
        } finally {
            box.stop();
        }
    }
}
