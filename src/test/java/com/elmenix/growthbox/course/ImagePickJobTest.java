/*
 * Checks the photo picker with a limit of 2. Three real JPEG files are served through a fake media
 * store provider. The picker must show them as 110 dp cells under a 48 dp title bar. It must
 * refuse to complete with nothing picked and refuse a third pick. The preview must open the picked
 * photos, and tapping a cell must open all of them from that cell. The result must return the
 * picked paths with result code 100.
 */
package com.elmenix.growthbox.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.activity.SkanV2Activity;
import com.elmenix.growthbox.dvdbusiness.course.previewutil.PreviewActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.SimplePreviewPhotoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** J29: pick photos from the phone's pictures, up to the limit the caller gives. */
public class ImagePickJobTest extends CourseTestBase {

    /** The phone's media store, holding the pictures this test takes (rows of path and size, oldest first). */
    public static class Pictures extends ContentProvider {
        /**
         * Static so the test can fill the list and the provider that Robolectric builds can read
         * it. The test clears it first because it outlives each test.
         */
        static final List<File> FILES = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns only the DATA and SIZE columns, whatever projection, selection or order is
            // asked, with rows in list order.
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE});
            for (File file : FILES) {
                rows.addRow(new Object[]{file.getPath(), file.length()});
            }
            return rows;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picksUpToTheLimit() throws Exception {
        Pictures.FILES.clear();
        for (int i = 0; i < 3; i++) {
            // Three real 200x200 JPEG files in the cache directory, so the grid has pictures to
            // decode. Their list order is their creation order.
            File photo = File.createTempFile("photo", ".jpg", app.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Pictures.FILES.add(photo);
        }
        // Registers Pictures under the media store's authority, so the picker's MediaStore queries
        // reach it.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        // IMAGE_MAX_SELECT sets the limit to 2 photos.
        SkanV2Activity picker = Robolectric.buildActivity(SkanV2Activity.class,
                new Intent(app, SkanV2Activity.class).putExtra(SkanV2Activity.IMAGE_MAX_SELECT, 2)).setup().get();
        // the user allows what the picker asks for
        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so every requested
        // permission reads as granted.
        int[] granted = new int[asked.requestedPermissions.length];
        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        GridView grid = picker.findViewById(R.id.gv_goods);
        waitUntil("the pictures", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // the title bar keeps its height at the top, the grid and its bottom bar show below it
        View bar = picker.findViewById(R.id.rl_titlebar);
        // 48 dp in pixels: at density 1.0 that is 48 px, at 1.5 it is 72 px.
        assertEquals(Math.round(48 * picker.getResources().getDisplayMetrics().density), bar.getHeight());
        assertTrue(grid.isShown() && grid.getHeight() > 0 && picker.findViewById(R.id.tv_preview).getHeight() > 0);
        // each cell keeps its 110 dp and shows its picture
        ImageView image = grid.getChildAt(0).findViewById(R.id.child_image);
        // The first cell must be 110 dp tall, for example 165 px at density 1.5.
        assertEquals(Math.round(110 * picker.getResources().getDisplayMetrics().density), grid.getChildAt(0).getHeight());
        waitUntil("the cell's picture", () -> image.getDrawable() != null);
        find(grid, "");
        // Completing with nothing picked must only show a toast.
        tap(picker.findViewById(R.id.tv_complete));
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // Cells 0 and 1 get picked. The third tap is over the limit of 2 and only shows the toast.
        for (int i = 0; i < 3; i++) {
            tap(grid.getChildAt(i).findViewById(R.id.fl_checked));
        }
        assertEquals("最多只能选择2张", ShadowToast.getTextOfLatestToast());
        // Unpicking cell 0 and then picking cell 2 leaves cells 1 and 2 picked.
        grid.getChildAt(0).findViewById(R.id.fl_checked).performClick();
        grid.getChildAt(2).findViewById(R.id.fl_checked).performClick();
        // 预览 shows the two picked, a tap on a picture shows the whole grid from that picture
        String first = Pictures.FILES.get(2).getPath(), second = Pictures.FILES.get(1).getPath(), third = Pictures.FILES.get(0).getPath();
        tap(picker.findViewById(R.id.tv_preview));
        Intent picked = nextStarted(picker);
        assertEquals(SimplePreviewPhotoActivity.class.getName(), picked.getComponent().getClassName());
        // The preview gets only the picked paths, in grid order, and opens at position 0.
        assertEquals(List.of(second, third), picked.getStringArrayListExtra(PreviewActivity.PARAMETER));
        assertEquals(0, picked.getIntExtra(PreviewActivity.CURRENT_POSITION, -1));
        tap(grid.getChildAt(2).findViewById(R.id.framelayout));
        Intent all = nextStarted(picker);
        // Tapping cell 2's picture passes all three paths and starts at position 2.
        assertEquals(List.of(first, second, third), all.getStringArrayListExtra(PreviewActivity.PARAMETER));
        assertEquals(2, all.getIntExtra(PreviewActivity.CURRENT_POSITION, -1));
        SimplePreviewPhotoActivity preview = launch(picked);
        // The count shows position 1 of the 2 picked photos.
        assertEquals("1/2", ((TextView) preview.findViewById(R.id.tv_course_preview_count)).getText().toString());
        picker.findViewById(R.id.tv_complete).performClick();
        // Completing with photos picked sets result code 100.
        assertEquals(100, shadowOf(picker).getResultCode());
        // newest first: the grid shows the last picture taken at the top
        assertEquals(List.of(second, third),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("com.pririfen.seller.OUTPUT_IMAGES"));
    }
}
