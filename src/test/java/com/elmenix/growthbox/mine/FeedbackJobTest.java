/*
 * Drives the feedback screen from start to finish. An empty submit is refused with a toast and the
 * screen stays open. The typed text is then edited in the middle, and two batches of two photos
 * come back from the picker. One photo is removed, and the last submit closes the screen with a
 * thanks toast. Both helpers read the grid's current rows, so they work only after the test has
 * set the pictures field.
 */
package com.elmenix.growthbox.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.home.activity.FeedBackActivity;
import com.zhihu.matisse.Matisse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** J34: feedback text with up to four photos from the picker is uploaded and sent as a complaint. */
public class FeedbackJobTest extends MineTestBase {

    /**
     * The photo grid is null until the test looks it up, so cell and pick must not run before
     * that.
     */
    private RecyclerView pictures;

    private View cell(int i, int id) {
        // find is called for its side effect: it measures the grid and lays it out, so the
        // adapter's rows exist as child views before getChildAt. Its result is ignored.
        find(pictures, "");
        return pictures.getChildAt(i).findViewById(id);
    }

    /** Taps "+" and, as the picker returns its choice, hands back n new photos. */
    private void pick(FeedBackActivity screen, int n) throws Exception {
        // The last row is the "+" cell while fewer than four photos are shown, so this tap opens
        // the picker.
        cell(pictures.getAdapter().getItemCount() - 1, R.id.fl_to_choose_pic).performClick();
        Intent picker = nextStarted(screen);
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File photo = File.createTempFile("photo", ".jpg", app.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // Each temp file holds a real 400x400 JPEG, so the screen gets an image it can
                // decode at every returned path.
                Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(photo.getPath());
        }
        // The picker's reply is fed to the screen as if the picker had finished with these paths.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
    }

    @Test
    public void feedbackWithPhotos() throws Exception {
        signIn();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        pictures = feedback.findViewById(R.id.rcl_feedback_upload_pic);
        click(feedback, R.id.right_btn2);
        assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        // a word typed in the middle keeps the cursor where it was typed
        EditText input = feedback.findViewById(R.id.et_feedback_input);
        input.setText("盒子声音有点小");
        input.setSelection(2);
        // Inserting at the cursor position pushes the cursor one place right, from 2 to 3.
        input.getText().insert(2, "的");
        assertEquals("盒子的声音有点小", input.getText().toString());
        assertEquals(3, input.getSelectionStart());
        pick(feedback, 2);
        // Two photos plus the "+" cell give three rows.
        assertEquals(3, pictures.getAdapter().getItemCount());
        pick(feedback, 2);
        assertEquals("four photos and no \"+\"", 4, pictures.getAdapter().getItemCount());
        // Removing the first photo leaves three, so the "+" cell comes back as the fourth row, at
        // index 3.
        cell(0, R.id.iv_img_delete).performClick();
        assertEquals(View.VISIBLE, cell(3, R.id.fl_to_choose_pic).getVisibility());

        click(feedback, R.id.right_btn2);
        waitUntil("the feedback sent", feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }
}
