/*
 * Checks the guest role in a live class. The server makes the new user a guest of course 201. The
 * user taps a question in the barrage to bring it into the comments, where an answer button must
 * show. Tapping that button must add the question to the class messages and publish it to the live
 * room. After the teacher's delete-guest command, the user's role must change and the answer
 * button must disappear. A question asked live in the discussion room must stay listed throughout.
 */
package com.elmenix.growthbox.course;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.activity.DVDCourseLiveActivity;
import com.elmenix.growthbox.dvdbusiness.course.factory.DVDCourseMessageFactory;
import com.elmenix.growthbox.dvdservice.accountservice.UserModel;

import org.json.JSONObject;
import org.junit.Test;

/** J27: a guest of the class answers a parent's comment into the class; the teacher takes the guest role away. */
public class GuestJobTest extends CourseTestBase {

    @Test
    public void guestAnswersUntilRemoved() throws Exception {
        startBroker();
        UserModel me = signIn();
        // The guest role is set on the server before the room is entered.
        server.makeGuest(mobile, "201");
        try (Teacher teacher = new Teacher("201")) {
            DVDCourseLiveActivity room = enter("201");
            View barrage = room.findViewById(R.id.rcy_course_barrage_message);
            waitUntil("a question in the barrage", () -> find(barrage, "老师，宝宝一岁还不说话正常吗？") != null);
            // The question's text view sits two levels below the barrage item, so its grandparent
            // is what gets tapped.
            tap((View) find(barrage, "老师，宝宝一岁还不说话正常吗？").getParent().getParent());
            ListView comments = room.findViewById(R.id.rcy_course_comment);
            waitForIm();
            // A question from the discussion room checks that live comments arrive next to the
            // tapped one.
            teacher.ask("宝宝几岁开始认字？");
            waitUntil("the live question", () -> find(comments, "宝宝几岁开始认字？") != null);
            // The answer button is looked up in the question's own row, not anywhere in the
            // comments list.
            View answer = row(find(comments, "老师，宝宝一岁还不说话正常吗？"), comments).findViewById(R.id.bnl_course_comment_ask);
            assertEquals(View.VISIBLE, answer.getVisibility());
            ListView list = room.findViewById(R.id.rcy_course_message_content);
            waitForText(room, "多和宝宝说话是最好的方法。");
            // shown counts the class messages before the answer, so a count of shown + 1 means
            // exactly one message was added.
            int shown = list.getAdapter().getCount();
            tap(answer);
            waitUntil("the answer in the class", () -> list.getAdapter().getCount() == shown + 1);
            find(list, "");

            // The answer must reach the live room with the question text URL-encoded and userAsk
            // "1" in the info object of its extra string.
            JSONObject sent = teacher.next("course201_live");
            assertEquals("老师，宝宝一岁还不说话正常吗？", Uri.decode(sent.getString("content")));
            assertEquals("1", new JSONObject(sent.getString("extra")).getJSONObject("info").getString("userAsk"));
            // The command names the signed-in user's id as the guest to remove.
            teacher.command("RC_DVK_DELETEGUEST", new JSONObject().put("guestInfo", new JSONObject().put("userId", me.getUserId())));
            // currentUserRole is static, and the wait ends when it equals "2".
            waitUntil("the guest role taken", () -> DVDCourseMessageFactory.currentUserRole.equals("2"));
            // The question is tapped again so its comment row is rebuilt under the new role.
            tap((View) find(barrage, "老师，宝宝一岁还不说话正常吗？").getParent().getParent());
            waitUntil("no answer button", () -> {
                View question = find(comments, "老师，宝宝一岁还不说话正常吗？");
                return question != null && row(question, comments).findViewById(R.id.bnl_course_comment_ask).getVisibility() == View.GONE;
            });
            waitUntil("the live question still there", () -> find(comments, "宝宝几岁开始认字？") != null);
        }
    }

    /** The list's row that holds the view. */
    private static View row(View view, ListView list) {
        // Climbs parents until one is the list itself. The view must be inside the list.
        return view.getParent() == list ? view : row((View) view.getParent(), list);
    }
}
