/*
 * Walks through a live course room against a running broker and a scripted teacher. It checks the
 * history and popularity, the barrage, and comments going both ways, including the empty and
 * too-frequent refusals. It then checks new teacher messages, two voices played one after the
 * other, what is kept for the next visit, and that a room the user has left stops updating. A
 * second test checks the on-air clock of a class that is still going on. Messages arrive
 * asynchronously, so each step waits for the screen before the next one starts.
 */
package com.elmenix.growthbox.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.activity.DVDCourseLiveActivity;
import com.elmenix.growthbox.dvdbusiness.course.manager.DVDCourseMediaPlayerManage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseVoiceMessage;
import com.elmenix.growthbox.dvdservice.chat.listener.ChatMessageListener;
import com.elmenix.growthbox.dvdservice.im.RongIMManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** J27: the live course room: history, comments both ways, the teacher's live messages and voices played in order, the time on air. */
public class LiveCourseJobTest extends CourseTestBase {

    @Test
    public void attendsAClass() throws Exception {
        // Every media source reports a 300 ms length and a 10 ms preparation delay. The two voices
        // therefore finish quickly, and the later waits for playback to move on and to end can
        // succeed.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 10));
        startBroker();
        signIn();
        // Try-with-resources closes the teacher even when an assertion fails partway through.
        try (Teacher teacher = new Teacher("201")) {
            DVDCourseLiveActivity room = enterFromMomTab("如何培养宝宝的语言能力");
            ListView list = room.findViewById(R.id.rcy_course_message_content);
            waitForText(room, "如何培养宝宝的语言能力");
            waitForText(room, "多和宝宝说话是最好的方法。");
            // the class's popularity: the listeners who entered it, this user among them
            assertTrue(((TextView) waitForText(room, "人气")).getText().toString().matches("[1-9]\\d*人气"));
            waitForText(room, "开课时间 2025年12月06日 13:46"); // the class is over: its start, Beijing time

            // the barrage shows the parents' questions; a tap on one opens the comments
            View barrage = room.findViewById(R.id.rcy_course_barrage_message);
            waitUntil("a question in the barrage", () -> find(barrage, "老师，宝宝一岁还不说话正常吗？") != null);
            // The tap goes to the text's grandparent, the row view that holds the question, rather
            // than to the text itself.
            tap((View) find(barrage, "老师，宝宝一岁还不说话正常吗？").getParent().getParent());
            View comments = room.findViewById(R.id.comment_course);
            assertTrue(comments.isShown());
            EditText input = room.findViewById(R.id.edt_course_input_content);
            input.setText("谢谢老师 很有用");
            waitForIm();
            tap(room.findViewById(R.id.tv_course_input_viewer_send));
            // next gives the next message the teacher side receives in the course's discuss room.
            // Its content arrives URL-encoded, which is why it is passed through Uri.decode before
            // the comparison.
            JSONObject comment = teacher.next("course201_discuss");
            assertEquals("谢谢老师 很有用", Uri.decode(comment.getString("content")));
            View commentList = room.findViewById(R.id.rcy_course_comment);
            waitUntil("the comment in the list", () -> find(commentList, "谢谢老师 很有用") != null);
            // A sent comment clears the input. The next tap therefore sends an empty comment,
            // which is refused with a toast.
            assertEquals("", input.getText().toString());
            tap(room.findViewById(R.id.tv_course_input_viewer_send));
            assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
            input.setText("再问一个问题");
            tap(room.findViewById(R.id.tv_course_input_viewer_send));
            // A second comment straight after the first is refused and left in the input for
            // another try.
            assertEquals("one comment in ten seconds", "发布过于频繁", ShadowToast.getTextOfLatestToast());
            assertEquals("再问一个问题", input.getText().toString());
            tap(room.findViewById(R.id.bn_course_comment_close));

            teacher.say("下课前再提醒一句");
            waitForText(room, "下课前再提醒一句");
            // The count is taken before the voice is sent. The wait then sees exactly one new row,
            // and that row sits at adapter position shown.
            int shown = list.getAdapter().getCount();
            teacher.voice(2);
            waitUntil("the new voice", () -> list.getAdapter().getCount() == shown + 1);
            // first is the earlier voice at adapter position 3, and second is the row the teacher
            // just added.
            DVDCourseVoiceMessage first = (DVDCourseVoiceMessage) list.getAdapter().getItem(1 + 2);
            DVDCourseVoiceMessage second = (DVDCourseVoiceMessage) list.getAdapter().getItem(shown);
            tap(room.findViewById(R.id.rl_course_player_device_phone)); // the box is on line: the phone is chosen to play
            find(list, "");
            View bubble = list.getChildAt(1 + 2).findViewById(R.id.rl_course_voice_message_content);
            int[] name = new int[2];
            int[] at = new int[2];
            list.getChildAt(1 + 2).findViewById(R.id.tv_course_voice_message_name).getLocationInWindow(name);
            bubble.getLocationInWindow(at);
            // In window coordinates, the bubble's top must be at least 10 pixels below the top of
            // the speaker's name.
            assertTrue("the voice bubble below its speaker's name", at[1] >= name[1] + 10);
            tap(bubble);
            DVDCourseMediaPlayerManage player = DVDCourseMediaPlayerManage.getDVDCourseMediaPlayerManage();
            // Tapping the first bubble plays it, and the player then goes on to the second voice
            // by itself. Once both have played, playback stops and both are marked read with state
            // 1.
            waitUntil("the first voice", () -> player.isPlaying && first.getUri().toString().equals(player.playingPath));
            waitUntil("the next voice", () -> second.getUri().toString().equals(player.playingPath));
            waitUntil("both heard", () -> !player.isPlaying && first.getReadState() == 1 && second.getReadState() == 1);

            // what was said in this visit is there in the next
            leave();
            DVDCourseLiveActivity again = enter("201");
            waitForText(again, "下课前再提醒一句");
            View barrageAgain = again.findViewById(R.id.rcy_course_barrage_message);
            waitUntil("the own comment in the barrage", () -> find(barrageAgain, "谢谢老师 很有用") != null);
            // the room left hears no more of the class
            int kept = list.getAdapter().getCount();
            List<String> heard = new CopyOnWriteArrayList<>();
            // The listener proves the teacher's message has reached the app. Without it, the count
            // check could pass only because the message had not arrived yet.
            ChatMessageListener app = (message, roomId) -> heard.add(roomId);
            RongIMManager.getInstance().addMessageListener(app);
            teacher.say("明天见");
            waitUntil("the app to hear the teacher", () -> !heard.isEmpty());
            RongIMManager.getInstance().removeMessageListener(app);
            assertEquals(kept, list.getAdapter().getCount());
        }
    }

    @Test
    public void classGoingOnCountsItsTime() {
        signIn();
        DVDCourseLiveActivity room = enter("203"); // started ten minutes before the server
        TextView time = room.findViewById(R.id.tv_course_start_time);
        // The class started ten minutes before the server did, so while the test runs the clock
        // shows minutes from 10 to 59. The next wait then needs the text to change, which shows
        // the clock is ticking.
        waitUntil("the time on air", () -> time.getText().toString().matches("已直播 00 : [1-5]\\d : \\d\\d"));
        String first = time.getText().toString();
        waitUntil("the clock to tick", () -> !first.equals(time.getText().toString()));
    }
}
