/*
 * Checks the bridge between a web page and the app in the H5 browser. The test plays the page's
 * side by calling the JsBridge receiver with the codes the app asked for. A title is asked with
 * 201, which sets the screen's title, and share info is asked with 200, which opens the share
 * panel. Method URLs such as savePic and app command URLs are passed through
 * shouldOverrideUrlLoading. A later share from an album screen must use its own title and none of
 * the page's share info.
 */
package com.elmenix.growthbox.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.baby.activity.AlbumDetailActivity;
import com.elmenix.growthbox.dvdbusiness.h5.H5BrowserActivity;
import com.elmenix.growthbox.dvdbusiness.h5.JsBridge;
import com.elmenix.growthbox.dvdbusiness.widget.popup.SavePicturePopup;
import com.elmenix.growthbox.dvdservice.shareservice.panel.ShareDialog;
import com.elmenix.growthbox.dvdservice.shareservice.panel.VideoShareDialog;
import com.elmenix.growthbox.dvdsupport.util.HashUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

/** J37: a web page gets the app's bridge; its title, share info, method URLs and URL commands reach the app; a later share keeps none of the page's. */
public class WebPageJobTest extends MineTestBase {

    @Test
    public void pageTalksToTheApp() {
        signIn();
        // The page is served by the local test server on its current port.
        String page = "http://127.0.0.1:" + server.port() + "/share/books1";
        H5BrowserActivity browser = launch(new Intent(app, H5BrowserActivity.class).putExtra("cururl", page));
        WebView web = browser.findViewById(R.id.wv_h5);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(page, shadow.getLastLoadedUrl());
        // The app registers its bridge under the name "bridge", which is how the page's scripts
        // reach it.
        JsBridge bridge = (JsBridge) shadow.getJavascriptInterface("bridge");

        shadow.getWebViewClient().onPageFinished(web, page);
        // Once the page finishes, the app asks for the document title and tags the answer with
        // 201.
        assertEquals("javascript:bridge.receiver(document.title,201)", shadow.getLastLoadedUrl());
        bridge.receiver("宝宝的绘本馆", 201);
        waitForText(browser, "宝宝的绘本馆");

        click(browser, R.id.iv_share_title_bar);
        // The share button asks the page for its share info and tags the answer with 200.
        assertEquals("javascript:bridge.receiver(iosInterface.getShareInfo(),200)", shadow.getLastLoadedUrl());
        bridge.receiver("{\"title\":\"绘本馆\",\"desc\":\"一起读\",\"link\":\"" + page + "\",\"imgUrl\":\"\",\"shareTitle\":\"一起读绘本\"}", 200);
        waitUntil("the share panel", () -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        tapDialog(R.id.ll_share_we_chat);
        // The WeChat share intent carries shareTitle, not title, as its EXTRA_TITLE.
        assertEquals("一起读绘本", nextStarted(browser).getStringExtra(Intent.EXTRA_TITLE));
        // a panel of the page, cancelled
        click(browser, R.id.iv_share_title_bar);
        // A second share info with a different shareTitle opens another panel, which is cancelled
        // so nothing from it is sent.
        bridge.receiver("{\"title\":\"绘本馆\",\"link\":\"" + page + "\",\"shareTitle\":\"动物园之旅\"}", 200);
        waitUntil("the page's second panel", () -> ShadowDialog.getLatestDialog().isShowing());
        tapDialog(R.id.tv_share_cancel);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String picture = "http://127.0.0.1:" + server.port() + "/media/cover/page.png";
        // true means the app handled the savePic method URL itself and the web view loads nothing.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "neng://x.base/savePic(['" + picture + "'])"));
        PopupWindow save = shadowOf(app).getLatestPopupWindow();
        assertTrue(save instanceof SavePicturePopup && save.isShowing());
        // Idling lets the pop-up finish inflating before its "保存图片" entry is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        find(save.getContentView(), "保存图片").performClick();
        // The saved picture is named by the hash of its URL with a ".png" ending.
        File saved = new File(new File(Environment.getExternalStorageDirectory(), "examplevendor"), HashUtil.hash(picture) + ".png");
        waitUntil("the picture saved", () -> saved.length() > 0);

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web,
                "growthbox://x.Audio?action=goAlbumInfo&params=%7B%22albumId%22%3A%22101%22%7D"));
        Intent album = nextStarted(browser);
        assertEquals(AlbumDetailActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("101", album.getStringExtra("albumId"));
        // the next share, from the album, has its own title, not the page's
        AlbumDetailActivity albumScreen = launch(album);
        // The condition taps share on every try, so the tap is repeated until the album has loaded
        // and its video share panel is shown.
        waitUntil("the album, then its share panel", () -> {
            click(albumScreen, R.id.rlv_album_detail_title_share);
            return ShadowDialog.getLatestDialog() instanceof VideoShareDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        tapDialog(R.id.ll_share_qq);
        // The QQ share takes its title from the album screen, not the page's earlier "动物园之旅".
        assertEquals("分享到QQ", nextStarted(albumScreen).getStringExtra(Intent.EXTRA_TITLE));
    }
}
