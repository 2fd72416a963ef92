/*
 * Sends the teacher's room commands through the Teacher object and watches the live room react. A
 * popularity number changes, the barrage is hidden and shown again, and a deleted-class notice
 * closes the room with a result. A second test signs the same user in from another connection and
 * expects a signed-out dialog whose button closes the room. Each test starts the broker and waits
 * for the IM (waitForIm) before anything is sent.
 */
package com.elmenix.growthbox.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.activity.DVDCourseLiveActivity;
import com.elmenix.growthbox.dvdbusiness.course.view.DVDCourseLiveLoginOutDialog;
import com.elmenix.growthbox.dvdservice.accountservice.UserModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J27: the teacher's room commands over the IM (popularity, comments on and off, the class deleted); signed in elsewhere. */
public class RoomCommandJobTest extends CourseTestBase {

    @Test
    public void teacherCommandsChangeTheRoom() throws Exception {
        startBroker();
        signIn();
        try (Teacher teacher = new Teacher("202")) {
            DVDCourseLiveActivity room = enter("202");
            waitForText(room, "亲子阅读的方法");
            waitForIm();
            View barrage = room.findViewById(R.id.rl_course_barrage_parent);
            assertTrue(barrage.isShown());

            // The value from classInfo.pv is shown with the 人气 suffix, so 42 reads 42人气.
            teacher.command("RC_DVK_PV", new JSONObject().put("classInfo", new JSONObject().put("pv", "42")));
            waitForText(room, "42人气");
            // A comment value of 0 turns the barrage off and 1 turns it back on.
            teacher.command("RC_DVK_ALLOWCOMMENT", new JSONObject().put("classInfo", new JSONObject().put("comment", "0")));
            waitUntil("the barrage hidden", () -> !barrage.isShown());
            teacher.command("RC_DVK_ALLOWCOMMENT", new JSONObject().put("classInfo", new JSONObject().put("comment", "1")));
            waitUntil("the barrage shown", barrage::isShown);

            teacher.command("RC_DVK_DELETECLASS", new JSONObject().put("deleteCourseInfo", new JSONObject().put("teacherUserId", "a3")));
            waitUntil("the deleted-class notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog notice = ShadowDialog.getLatestDialog();
            assertTrue(find(notice.getWindow().getDecorView(), "该课程已被删除") != null);
            // Back leaves the room open; the dialog's right button is what closes it below.
            notice.onBackPressed();
            assertFalse(room.isFinishing());
            tap(notice.findViewById(R.id.right_btn));
            assertTrue(room.isFinishing());
            // The room finishes with result code 1001 and hands the deleted class's id back as
            // courseId.
            assertEquals(1001, shadowOf(room).getResultCode());
            assertEquals("202", shadowOf(room).getResultIntent().getStringExtra("courseId"));
        }
    }

    @Test
    public void signingInOnAnotherPhoneClosesTheRoom() throws Exception {
        startBroker();
        UserModel me = signIn();
        try (Teacher otherPhone = new Teacher("202")) {
            DVDCourseLiveActivity room = enter("202");
            waitForIm();
            otherPhone.signIn(me.getUserId());
            waitUntil("the signed-out notice", () -> ShadowDialog.getLatestDialog() instanceof DVDCourseLiveLoginOutDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.course_live_login_out));
            assertTrue(room.isFinishing());
        }
    }
}
