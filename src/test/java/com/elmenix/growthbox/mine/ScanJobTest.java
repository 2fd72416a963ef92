/*
 * Checks what the scan screen does with a scanned code. The extras it is opened with decide
 * whether the code opens the album a QR code names, binds an NFC card, or adds a picture book by
 * ISBN. The scan helper opens the screen and feeds it the code, and each test then reads the
 * screen it started, the toast shown or the server's data.
 */
package com.elmenix.growthbox.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elmenix.growthbox.dvdbusiness.baby.activity.AlbumDetailActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.AddedPictureBookOfMineActivity;
import com.elmenix.growthbox.dvdbusiness.mine.activity.MineNFCActivity;
import com.elmenix.growthbox.dvdbusiness.qr.QRCaptureActivity;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J25: a scanned code goes to the server (bind an NFC card, add a book by ISBN, open what a QR code names). */
public class ScanJobTest extends MineTestBase {

    /** Opens the scan screen as its caller does and hands it the code as zxing's scanner returns it. */
    private QRCaptureActivity scan(Intent extras, String code) {
        QRCaptureActivity capture = launch(extras.setClass(app, QRCaptureActivity.class));
        // nextStarted gives the intent the scan screen started, the scanner itself. receiveResult
        // hands back an OK result whose extras carry the code and its format, as that scanner's
        // result does.
        shadowOf(capture).receiveResult(nextStarted(capture), Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        return capture;
    }

    @Test
    public void qrCodeOpensItsAlbum() {
        signIn();
        // The server keeps what follows the last ?, &, / or = of the code, here 101, an album, so
        // the album screen opens. With 999 nothing matches either an album or a track, and the
        // scan is refused.
        QRCaptureActivity capture = scan(new Intent(), "https://growthbox.example/album?id=101");
        assertEquals(AlbumDetailActivity.class.getName(), startedName(capture));
        waitUntil("the scan screen to close", capture::isFinishing);

        QRCaptureActivity refused = scan(new Intent(), "https://growthbox.example/album?id=999");
        waitUntil("the server's refusal", () -> ShadowToast.showedToast("无法识别的二维码"));
        // When refused, the only screen started is still the scanner, and no second one follows
        // it.
        assertEquals(CaptureActivity.class.getName(), startedName(refused));
        assertNull("the scanner opens once", shadowOf(refused).getNextStartedActivity());
    }

    @Test
    public void nfcCardIsBoundToTheAlbum() throws Exception {
        signIn();
        // These extras make the scan bind the card to album 101 rather than open it, so the NFC
        // list screen follows.
        QRCaptureActivity capture = scan(new Intent().putExtra("bind_id", "101").putExtra("bind_nfc", true)
                .putExtra("is_music", false).putExtra("bind_type", "0"), "NFC-CARD-7");
        assertEquals(MineNFCActivity.class.getName(), startedName(capture));
        // The first card in the family's NFC list must carry exactly the scanned code.
        assertEquals("NFC-CARD-7", ask(mine().getMyNfcList(params())).getJSONArray("feedList").getJSONObject(0)
                .getJSONArray("dataList").getJSONObject(0).getString("nfcContent"));
    }

    @Test
    public void isbnAddsTheBookOrAsksForIt() {
        signIn();
        // 9787000000011 is an ISBN the server's catalogue knows, so the book is added and the scan
        // screen closes. 9787999999999 is unknown, so the screen for adding a book by hand opens
        // instead.
        QRCaptureActivity known = scan(new Intent().putExtra("bind_picture_book_isbn", true), "9787000000011");
        waitUntil("the book added", known::isFinishing);
        assertEquals("已添加《小星星绘本》", ShadowToast.getTextOfLatestToast());
        QRCaptureActivity unknown = scan(new Intent().putExtra("bind_picture_book_isbn", true), "9787999999999");
        assertEquals(AddedPictureBookOfMineActivity.class.getName(), startedName(unknown));
    }
}
