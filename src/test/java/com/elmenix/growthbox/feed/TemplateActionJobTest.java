/*
 * Runs the actions that feed templates and the screens they open carry out, each checked through
 * what a later screen shows from the server. A book cover in a hand-built ai_book_list_1 feed
 * starts the player on its album. Following an anchor shows up in the followed list. An album
 * filed in a box list becomes a favourite, and a long press in the favourites cancels it. An album
 * joined to the timetable can be cancelled there and then appears only as a suggestion. Each step
 * waits for its screen to show the result before the next step starts.
 */
package com.elmenix.growthbox.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.audio.playback.PlayerServiceManager;
import com.elmenix.growthbox.dvdservice.feedService.FeedParser;
import com.elmenix.growthbox.dvdservice.feedService.adapter.FeedAdapter;
import com.google.gson.Gson;
import com.elmenix.growthbox.dvdbusiness.home.activity.BoxCourseActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;
import com.elmenix.growthbox.dvdbusiness.mine.activity.MineCollectionActivity;
import com.elmenix.growthbox.dvdbusiness.schedule.activity.JoinTimeTableActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** J14: the templates' own actions: play a book, follow an announcer, cancel a favourite, remove an album from the timetable. */
public class TemplateActionJobTest extends FeedTestBase {

    @Test
    public void bookCoverPlaysTheBook() {
        signIn();
        main(); // learns that the box is on line
        // A plain activity hosts the RecyclerView, so the adapter is tested without any of the
        // app's own screens.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> book = Map.of("albumId", "105", "musicId", "1051", "goodsId", "303", "type", "1", "command", Map.of("content", ""));
        // The page is built in the server's JSON shape: code 0, pageMore "0", and a single
        // ai_book_list_1 item holding the book. It then goes through FeedParser the way the app's
        // feed does.
        String page = new Gson().toJson(Map.of("code", 0, "data", Map.of("pageMore", "0",
                "feedList", List.of(Map.of("tplId", "ai_book_list_1", "dataList", List.of(book))))));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        list.setAdapter(new FeedAdapter(FeedParser.parseFeedFlow(page).getData().getFeedList(), host));
        // The cover tap is checked through the player's album, so the test waits until the player
        // exists before tapping.
        waitUntil("the player", () -> PlayerServiceManager.getInstance().getPlayer() != null);
        tap(layOut(list).findViewById(R.id.ilv_icon_book));
        waitUntil("the book to play", () -> "105".equals(PlayerServiceManager.getInstance().getPlayer().getAlbumId()));
    }

    @Test
    public void followCancelFavouriteAndRemoveFromTimetable() {
        signIn();
        MainActivity main = main();
        tab(main, 0, "BabyFragment", R.id.rcy_baby_content_list);

        // Type "1" opens the hot anchors. Further down, type "3" lists the followed anchors, where
        // the same name must then appear.
        Activity hot = command(main, "Baby", "goAnchorList", "{\"type\":\"1\"}");
        View root = hot.getWindow().getDecorView();
        waitUntil("hot anchors", () -> shows(root, "小鹿姐姐"));
        CheckBox follow = root.findViewById(R.id.cb_hot_anchor_follow);
        tap(follow);
        waitUntil("followed", () -> ShadowToast.showedToast("关注成功"));
        // After a successful follow, the button reads 已关注 and is left unchecked.
        assertEquals("the button shows the new state as a bind does", "已关注", follow.getText().toString());
        assertFalse(follow.isChecked());
        Activity mine = command(main, "Baby", "goAnchorList", "{\"type\":\"3\"}");
        waitUntil("my anchors", () -> shows(mine.getWindow().getDecorView(), "小鹿姐姐"));

        // an album collected to a box list is a favourite; a long press on it cancels it
        Activity album = command(main, "Audio", "goAlbumInfo", "{\"albumId\":\"104\"}");
        waitUntil("the album", () -> album.findViewById(R.id.ll_add_collection).getVisibility() == View.VISIBLE);
        tap(album.findViewById(R.id.ll_add_collection));
        // Tapping row 0 of the box collect dialog files the album in the first box category.
        tap(layOut(ShadowDialog.getLatestDialog().findViewById(R.id.rv_box_collect_list)).getChildAt(0));
        // The collection label stops reading 收藏 once the server has taken the album.
        waitUntil("collected", () -> !"收藏".equals(((android.widget.TextView) album.findViewById(R.id.tv_collection)).getText().toString()));
        MineCollectionActivity favourites = launch(new Intent(main, MineCollectionActivity.class));
        View list = favourites.getWindow().getDecorView();
        waitUntil("favourites", () -> shows(list, "成语故事"));
        // The long press goes to the first tappable view that holds the album's name. The 确定
        // button of the dialog it opens confirms the cancel.
        tappable(withText(list, "成语故事")).performLongClick();
        tap(tappable(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定")));
        waitUntil("the favourite gone", () -> !shows(list, "成语故事"));

        JoinTimeTableActivity join = launch(new Intent(main, JoinTimeTableActivity.class).putExtra("album_id", "104"));
        tap(join.findViewById(R.id.tv_join_time_table));
        // The join screen closes itself once the album has been added to the timetable.
        waitUntil("joined", join::isFinishing);
        BoxCourseActivity timetable = launch(new Intent(main, BoxCourseActivity.class));
        View days = timetable.getWindow().getDecorView();
        waitUntil("the timetable", () -> shows(days, "成语故事"));
        tap(days.findViewById(R.id.tv_ai_schedule_whole_album_cancel));
        tap(tappable(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定")));
        // A fresh timetable screen must still list the album, but only among the suggestions, so
        // it no longer has a whole-album cancel button.
        BoxCourseActivity after = launch(new Intent(main, BoxCourseActivity.class));
        View left = after.getWindow().getDecorView();
        waitUntil("the timetable again", () -> shows(left, "成语故事")); // now only among the suggestions
        assertNull(left.findViewById(R.id.tv_ai_schedule_whole_album_cancel));
    }
}
