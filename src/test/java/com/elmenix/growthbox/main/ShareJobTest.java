/*
 * Opens three screens that each show a share panel dialog and checks what each panel entry does.
 * The WeChat and QQ entries start an ACTION_CHOOSER whose EXTRA_INTENT carries the share text. On
 * the picture-book panel ll_share_download copies that text's last line to the clipboard, and on
 * the history panel the same id saves an image under external storage. The album panel also offers
 * a complaint entry that opens a complaint screen. Each panel is found through showing or
 * shownDialog by a view id that the panel contains.
 */
package com.elmenix.growthbox.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.baby.activity.AlbumDetailActivityV2;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;
import com.elmenix.growthbox.dvdbusiness.mine.activity.MineHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** J38: the share panels hand a target on to Android's share sheet, copy the link or save the image. */
public class ShareJobTest extends MainTestBase {

    @Test
    public void pictureBookPanelSharesAndCopiesLink() {
        signUp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.custom_tab_container)).getChildAt(3).performClick();
        View[] share = new View[1];
        // The lambda stores the button it finds in the array, so the later steps can tap it again.
        waitUntil("the picture books", () -> (share[0] = main.findViewById(R.id.right_btn)) != null);
        // The tap is repeated on every poll, because a tap may show no panel until the books have
        // loaded. The loop stops as soon as a dialog containing rcl_add_account is showing.
        waitUntil("the books, then the share panel", () -> {
            tap(share[0]);
            return showing(R.id.rcl_add_account) != null;
        });
        Dialog panel = showing(R.id.rcl_add_account);
        tap(panel.findViewById(R.id.ll_share_we_chat));
        Intent chooser = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享到微信", chooser.getStringExtra(Intent.EXTRA_TITLE));
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("的绘本馆") && text.contains("/share/books"));
        // Choosing a share target dismisses the panel, which is why a second tap on the button is
        // needed below.
        assertFalse(panel.isShowing());

        tap(share[0]);
        Dialog again = shownDialog(R.id.rcl_add_account);
        // On this panel the ll_share_download entry is labelled as copying the link; the history
        // test uses the same id for saving an image.
        assertEquals("复制链接", ((TextView) again.findViewById(R.id.iv_share_text)).getText().toString());
        tap(again.findViewById(R.id.ll_share_download));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold the share text after its last newline, which is the link that
        // follows the title lines. With no newline, lastIndexOf gives -1 and the whole text is
        // expected.
        assertEquals(text.substring(text.lastIndexOf('\n') + 1), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void albumPanelSharesToQqAndOffersComplaint() {
        signUp();
        AlbumDetailActivityV2 album = launch(new Intent(app, AlbumDetailActivityV2.class).putExtra("albumId", "101"));
        View share = album.findViewById(R.id.rlv_album_detail_title_share);
        // The share tap is retried until the album has loaded and its panel, the one holding the
        // complaint entry, is showing.
        waitUntil("the album, then the share panel", () -> {
            tap(share);
            return showing(R.id.ll_share_complaint) != null;
        });
        Dialog panel = showing(R.id.ll_share_complaint);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.ll_share_complaint).getVisibility());
        tap(panel.findViewById(R.id.ll_share_qq));
        Intent chooser = nextStarted(album);
        assertEquals("分享到QQ", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("经典儿歌"));

        tap(share);
        // Reopening the panel and picking the complaint entry starts a screen whose class name
        // ends in ComplaintActivity.
        tap(shownDialog(R.id.ll_share_complaint).findViewById(R.id.ll_share_complaint));
        Intent complaint = nextStarted(album);
        assertTrue(complaint.getComponent().getClassName().endsWith("ComplaintActivity"));
    }

    @Test
    public void historyCardPanelSavesImage() {
        signUp();
        // The image is saved to external storage, so storage is reported as mounted before the
        // history screen opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MineHistoryActivity history = Robolectric.buildActivity(MineHistoryActivity.class).setup().get();
        tap(history.findViewById(R.id.right_btn2));
        Dialog panel = shownDialog(R.id.ilv_panel_img);
        assertEquals("下载到本地", ((TextView) panel.findViewById(R.id.iv_share_text)).getText().toString());
        tap(panel.findViewById(R.id.ll_share_download));
        File dir = new File(Environment.getExternalStorageDirectory(), "examplevendor");
        // listFiles returns null until the directory exists. A non-empty first file is required
        // because a file can appear before its bytes are written.
        waitUntil("the saved image", () -> dir.listFiles() != null && dir.listFiles().length > 0 && dir.listFiles()[0].length() > 0);
    }
}
