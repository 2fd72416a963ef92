/*
 * Opens album 103 with the Audio module's goAlbumInfo command and walks its detail screen. It
 * checks the tracks and announcer, collects the album into the first of the box's lists, then
 * joins the timetable through JoinTimeTableActivity and leaves it again. Last come the two
 * share-panel actions that start the NFC-binding scan and the complaint screen. The album is
 * opened again halfway, so the collected and joined states are read back from the server rather
 * than from the first screen.
 */
package com.elmenix.growthbox.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.baby.activity.AlbumDetailActivity;
import com.elmenix.growthbox.dvdbusiness.baby.activity.ComplaintActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;
import com.elmenix.growthbox.dvdbusiness.qr.QRCaptureActivity;
import com.elmenix.growthbox.dvdbusiness.schedule.activity.JoinTimeTableActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J17: an album's detail with its tracks; collect it to a box list; join the timetable and leave it; share panel: bind NFC, complaint. */
public class AlbumDetailJobTest extends FeedTestBase {

    @Test
    public void albumShowsCollectsAndJoinsTimetable() {
        signIn();
        MainActivity main = main();
        tab(main, 0, "BabyFragment", R.id.rcy_baby_content_list); // the box's status is known from here on
        AlbumDetailActivity album = open(main);
        RecyclerView tracks = list(album.getWindow().getDecorView(), R.id.rv_anchor_content);
        assertEquals(4, tracks.getAdapter().getItemCount()); // its four tracks
        assertEquals("小鹿姐姐", ((TextView) album.findViewById(R.id.tv_name)).getText().toString());

        tap(album.findViewById(R.id.ll_add_collection));
        Dialog lists = ShadowDialog.getLatestDialog();
        RecyclerView types = list(lists.getWindow().getDecorView(), R.id.rv_box_collect_list);
        // The collect dialog lists the box's lists; the first row is chosen.
        tap(types.getChildAt(0));
        TextView collected = album.findViewById(R.id.tv_collection);
        // Collected shows as the label no longer reading 收藏.
        waitUntil("the album in a box list", () -> !"收藏".equals(collected.getText().toString()));

        tap(album.findViewById(R.id.ll_add_class));
        Intent join = nextStarted(album);
        assertEquals(JoinTimeTableActivity.class.getName(), join.getComponent().getClassName());
        // The join screen is started with the album's id as album_id.
        assertEquals("103", join.getStringExtra("album_id"));
        JoinTimeTableActivity joining = launch(join);
        tap(joining.findViewById(R.id.tv_join_time_table));
        TextView timetable = album.findViewById(R.id.tv_commit_class);
        waitUntil("joined", () -> "退出课表".equals(timetable.getText().toString()));

        album = open(main); // the server now has it in the timetable and the collected list
        TextView again = album.findViewById(R.id.tv_commit_class);
        assertEquals("退出课表", again.getText().toString());
        assertNotEquals("收藏", ((TextView) album.findViewById(R.id.tv_collection)).getText().toString());
        tap(album.findViewById(R.id.ll_add_class));
        // On a joined album the timetable button asks for confirmation; the dialog's 退出课表 is
        // tapped to leave.
        tap(tappable(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出课表")));
        waitUntil("left the timetable", () -> "课表".equals(again.getText().toString()));

        // the share panel binds an NFC card to the album or files a complaint about it
        tap(album.findViewById(R.id.rlv_album_detail_title_share));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_bind_nfc));
        // The scan screen starts in NFC-binding mode, with bind_nfc true and the album's id as
        // bind_id.
        Intent scan = nextStarted(album);
        assertEquals(QRCaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("103", scan.getStringExtra("bind_id"));
        assertTrue(scan.getBooleanExtra("bind_nfc", false));
        tap(album.findViewById(R.id.rlv_album_detail_title_share));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_complaint));
        Intent complaint = nextStarted(album);
        assertEquals(ComplaintActivity.class.getName(), complaint.getComponent().getClassName());
        assertEquals("103", complaint.getStringExtra("complaint_id"));
    }

    /**
     * Runs goAlbumInfo for album 103 from the main screen and waits for its title, so the caller
     * gets a loaded screen; each call opens a new screen.
     */
    private AlbumDetailActivity open(MainActivity main) {
        AlbumDetailActivity album = command(main, "Audio", "goAlbumInfo", "{\"albumId\":\"103\"}");
        waitUntil("the album", () -> "睡前故事".equals(((TextView) album.findViewById(R.id.tv_album_detail_title)).getText().toString()));
        return album;
    }
}
