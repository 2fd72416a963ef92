/*
 * Checks the signed-in user's lists against the server. A favourite album is shown and then
 * cancelled with a long press. A reported play shows up in the history screen, whose share button
 * opens the history share card. An NFC card bound through the scan API is listed, and the message
 * screen sets up without error. Each test first makes its data through the app's own API calls and
 * then waits for the screen to show it.
 */
package com.elmenix.growthbox.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.audio.util.PlayerRequestUtil;
import com.elmenix.growthbox.dvdbusiness.mine.activity.MineCollectionActivity;
import com.elmenix.growthbox.dvdbusiness.mine.activity.MineHistoryActivity;
import com.elmenix.growthbox.dvdbusiness.mine.activity.MineMessageActivity;
import com.elmenix.growthbox.dvdbusiness.mine.activity.MineNFCActivity;
import com.elmenix.growthbox.dvdbusiness.qr.QrApi;
import com.elmenix.growthbox.dvdservice.shareservice.panel.HistoryShareDialog;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J31: favourites (and cancelling one), play history and its share card, NFC cards, messages. */
public class MineListsJobTest extends MineTestBase {

    private static JSONArray history() {
        // Reads the first page of play history from the server. optJSONArray gives null when the
        // page has no feedList.
        return ask(mine().getPlayData(params("pageIndex", "1"))).optJSONArray("feedList");
    }

    @Test
    public void favouriteIsListedAndCancelled() {
        signIn();
        // Option "1" adds album 101 on the server, so the favourites screen has one row to show.
        ask(mine().operateAlbumData(params("albumId", "101", "option", "1")));
        MineCollectionActivity favourites = Robolectric.buildActivity(MineCollectionActivity.class).setup().get();
        View item = waitForText(favourites, "经典儿歌");
        // The matched view is the title text, so the loop climbs parents until it reaches the view
        // that owns the long press.
        while (!item.isLongClickable()) {
            item = (View) item.getParent();
        }
        assertTrue("the long press is taken, so no tap follows", item.performLongClick());
        tapDialog(R.id.right_btn);
        waitUntil("the list reloaded without it", () -> find(favourites.findViewById(R.id.rv_mine_collection), "经典儿歌") == null);
        // The server's favourites page is empty too, so the cancel reached the server and not only
        // the list.
        assertEquals(0, ask(mine().getFavoriteData(params("pageIndex", "1"))).optJSONArray("feedList").length());
    }

    @Test
    public void historyIsListedAndShared() {
        signIn();
        PlayerRequestUtil.reportPlayTrack("101", "1011", "60", "42", "1");
        // History is read at index 2 below, so the test waits until the report makes the feed
        // longer than two entries.
        waitUntil("the play reported", () -> history().length() > 2);
        MineHistoryActivity screen = Robolectric.buildActivity(MineHistoryActivity.class).setup().get();
        JSONObject play = history().optJSONObject(2).optJSONArray("dataList").optJSONObject(0);
        // The row shows the track name and its play count as one text.
        waitForText(screen, play.optString("voiceName") + play.optString("playTimes"));
        click(screen, R.id.right_btn2);
        waitUntil("the share card panel", () -> ShadowDialog.getLatestDialog() instanceof HistoryShareDialog);
    }

    @Test
    public void nfcCardsAndMessages() {
        signIn();
        QrApi scan = HttpServiceFactory.create(QrApi.class);
        // A status of "1" means the scan API accepted the binding of card CARD-31.
        assertEquals("1", ask(scan.bindScan(params("codeNFC", "CARD-31", "type", "0", "param", "102", "actType", "0"))).optString("status"));
        MineNFCActivity cards = Robolectric.buildActivity(MineNFCActivity.class).setup().get();
        waitForText(cards, "动物儿歌");
        // With one card bound, the empty-page view must be hidden.
        assertEquals(View.GONE, cards.findViewById(R.id.ll_empty_page).getVisibility());
        Robolectric.buildActivity(MineMessageActivity.class).setup();
    }
}
