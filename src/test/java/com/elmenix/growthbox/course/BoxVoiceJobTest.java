package com.elmenix.growthbox.course;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.course.activity.DVDCourseLiveActivity;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseVoiceMessage;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;


import boxstub.BoxStandIn;

/** J27: with the box chosen as the output, a tapped voice of the class plays on the box. */
public class BoxVoiceJobTest extends CourseTestBase {

    @Test
    public void playsTheVoiceOnTheBox() throws Exception {
        startBroker();
        signIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        BoxStandIn box = BoxStandIn.start(System.getProperty("mqtt.broker.url"), boxStatus().getTopic().getPullTopic().split("/")[2]);
        try {
            waitUntil("the box online", () -> {
                box.boxStatus("1", null);
                return AiDeviceManager.getInstance().isConnected();
            });
            DVDCourseLiveActivity room = enter("201");
            ListView list = room.findViewById(R.id.rcy_course_message_content);
            waitUntil("the class", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 3);
            tap(room.findViewById(R.id.rl_course_player_device_box));
            find(list, "");
            tap(list.getChildAt(1 + 2).findViewById(R.id.rl_course_voice_message_content));
            DVDCourseVoiceMessage voice = (DVDCourseVoiceMessage) list.getAdapter().getItem(1 + 2);
            waitUntil("the voice playing on the box", () -> voice.isPlay() && voice.getReadState() == 1);
            assertEquals(voice.getUuid(), boxStatus().getCourse().getUuid());
            assertEquals("201", boxStatus().getCourse().getCourseId());
        } finally {
            box.stop();
        }
    }
}
