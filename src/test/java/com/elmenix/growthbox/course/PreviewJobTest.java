/*
 * Checks the two photo previews. A list of chosen photos handed to PreviewUtil.startSimpleActivity
 * opens a pager on the given photo. A picture a teacher sends into a live class opens a
 * single-page preview when tapped. Both tests read the pager's page count and position label, then
 * close through the title's back button; photo() supplies real JPEG files for both.
 */
package com.elmenix.growthbox.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.activity.DVDCourseLiveActivity;
import com.elmenix.growthbox.dvdbusiness.course.previewutil.PreviewActivity;
import com.elmenix.growthbox.dvdbusiness.course.previewutil.PreviewUtil;
import com.elmenix.growthbox.dvdbusiness.home.activity.SimplePreviewPhotoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** J29: the picture previews: the pages of chosen photos (feedback) and of a class's pictures. */
public class PreviewJobTest extends CourseTestBase {

    @Test
    public void previewsTheChosenPhotos() throws Exception {
        // as the feedback screen hands its photos over (a real start copies the list there and then)
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // List.of is immutable, so the two paths are copied into an ArrayList; the last argument
        // asks the pager to open on the second photo, index 1.
        PreviewUtil.startSimpleActivity(screen.getWindow().getDecorView(), screen, new ArrayList<>(List.of(photo(), photo())), 1);
        SimplePreviewPhotoActivity preview = launch(nextStarted(screen));
        ViewPager pager = preview.findViewById(R.id.viewpager_course_preview);
        TextView count = preview.findViewById(R.id.tv_course_preview_count);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(0);
        // The label is the one-based page over the total, so page 0 of 2 reads 1/2.
        assertEquals("1/2", count.getText().toString());
        tap(preview.findViewById(R.id.iv_preview_title_back));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void previewsAPictureOfTheClass() throws Exception {
        startBroker();
        signIn();
        try (Teacher teacher = new Teacher("202")) {
            DVDCourseLiveActivity room = enter("202");
            waitForText(room, "每天固定十五分钟就很好。");
            waitForIm();
            teacher.picture(new File(photo()));
            ListView list = room.findViewById(R.id.rcy_course_message_content);
            // The adapter may still be unset when the wait starts; the wait ends once the count
            // reaches 1 + 3 with the picture among the messages.
            waitUntil("the picture in the class", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 3);
            find(list, "");
            tap(list.getChildAt(1 + 2).findViewById(R.id.iv_course_image_message));

            PreviewActivity preview = launch(nextStarted(room));
            ViewPager pager = preview.findViewById(R.id.viewpager_course_preview);
            assertEquals(1, pager.getAdapter().getCount());
            assertEquals("1/1", ((TextView) preview.findViewById(R.id.tv_course_preview_count)).getText().toString());
            tap(preview.findViewById(R.id.iv_preview_title_back));
            waitUntil("the preview closed", preview::isFinishing);
        }
    }

    /**
     * Writes a blank 400 by 400 bitmap as a JPEG at quality 90 into a temp file under the app's
     * cache directory; the stream is closed before the path is returned, so the file is complete
     * when read.
     */
    private String photo() throws Exception {
        File photo = File.createTempFile("photo", ".jpg", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo.getPath();
    }
}
