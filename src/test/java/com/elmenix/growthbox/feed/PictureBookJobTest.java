/*
 * Walks one user through the picture-book tab at position 3. The user plays a shelf book, adds a
 * book for an ISBN with a typed name and a gallery cover, deletes it in edit mode, and links
 * another account's books by mobile and password. Each shelf check re-lays the list with list(...)
 * inside the poll, because rows arrive asynchronously and only laid-out rows can be found. refresh
 * triggers the shelf's pull-to-refresh so changes made on other screens appear.
 */
package com.elmenix.growthbox.feed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.audio.playback.PlayerServiceManager;
import com.elmenix.growthbox.dvdbusiness.home.activity.AddOtherAccountActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.AddedPictureBookOfMineActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;
import com.elmenix.growthbox.dvdbusiness.home.fragment.PictureBookFragment;
import com.pririfen.ptr.Pt2FrameLayout;
import com.zhihu.matisse.Matisse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/** J12: the picture books tab plays a book, adds one by its ISBN with a cover, deletes it, and links another account's books. */
public class PictureBookJobTest extends FeedTestBase {

    @Test
    public void booksPlayAddDeleteAndLinkAccounts() throws Exception {
        signIn();
        // Keeps the first account's mobile before the second signIn replaces the field; the second
        // account later links it.
        String me = mobile;
        signIn(); // a second account whose books get linked
        MainActivity main = main();
        PictureBookFragment books = tab(main, 3, "PictureBookFragment", R.id.rv_picture_book_content);
        View root = books.getView();
        RecyclerView list = list(root, R.id.rv_picture_book_content);
        // Polls with a fresh layout each time, since the shelf fills only after its request
        // returns.
        waitUntil("the shelf", () -> withText(list(root, R.id.rv_picture_book_content), "小星星绘本") != null);

        tappable(withText(list, "小星星绘本")).performClick();
        // The book counts as played once the shared player reports album 101.
        waitUntil("the book to play", () -> "101".equals(PlayerServiceManager.getInstance().getPlayer().getAlbumId()));
        refresh(root);
        waitUntil("recently read", () -> withText(list(root, R.id.rv_picture_book_content), app.getString(R.string.recent_read_picture_book)) != null);

        // a scanned ISBN the catalogue lacks: name and cover typed in by hand
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The screen is built directly with the ISBN extra; the permissions granted above let the
        // cover tap open the picker.
        AddedPictureBookOfMineActivity add = Robolectric.buildActivity(AddedPictureBookOfMineActivity.class,
                new Intent(app, AddedPictureBookOfMineActivity.class).putExtra("isbnCode", "9787999999999")).setup().get();
        ((EditText) add.findViewById(R.id.et_fill_in_picture_book_name)).setText("我的小熊");
        tap(add.findViewById(R.id.iv_picture_book_cover));
        // The picker intent is kept so that receiveResult below can answer it.
        Intent picker = nextStarted(add);
        File cover = File.createTempFile("cover", ".png");
        cover.deleteOnExit();
        // The cover image is fetched from the local test server and written to a temp file that is
        // removed when the JVM exits.
        try (InputStream png = new URL("http://127.0.0.1:" + server.port() + "/media/cover/mine.png").openStream()) {
            Files.copy(png, cover.toPath(), StandardCopyOption.REPLACE_EXISTING); // a photo from the phone's gallery
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(cover.getPath());
        // Answers the picker the way Matisse does, with the chosen file paths under its
        // selection-path extra.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
        tap(add.findViewById(R.id.tv_submit_of_add_picture_book_cover));
        // The add screen finishes only after the submission succeeds.
        waitUntil("the book to be added", add::isFinishing);
        waitUntil("my book on the shelf", () -> withText(list(root, R.id.rv_picture_book_content), "我的小熊") != null);

        // edit: each of my books gets a delete mark
        View mine = (View) withText(list(root, R.id.rv_picture_book_content), app.getString(R.string.user_add_picture_book)).getParent();
        // The delete toggle sits next to the my-books header, so it is found through the parent of
        // that header's text.
        tap(mine.findViewById(R.id.iv_del_book_of_user_add));
        // After the toggle, each of my books shows a mark in the same parent as its title.
        View mark = ((View) withText(list(root, R.id.rv_picture_book_content), "我的小熊").getParent()).findViewById(R.id.iv_del_this_book);
        tap(mark);
        waitUntil("my book deleted", () -> withText(list(root, R.id.rv_picture_book_content), "我的小熊") == null);
        refresh(root);
        waitUntil("the shelf again", () -> withText(list(root, R.id.rv_picture_book_content), "小星星绘本") != null);
        // Checks through the earlier list reference, which is the same RecyclerView, now that the
        // refreshed shelf has loaded.
        assertNull(withText(list, "我的小熊"));

        // Signed in as the second account, the test first sends the first account's mobile with a
        // wrong password.
        AddOtherAccountActivity link = Robolectric.buildActivity(AddOtherAccountActivity.class).setup().get();
        ((EditText) link.findViewById(R.id.et_fill_in_account_name)).setText(me);
        ((EditText) link.findViewById(R.id.et_fill_in_account_pwd)).setText("wrong12");
        tap(link.findViewById(R.id.tv_submit_of_add_account));
        waitUntil("the refusal", () -> ShadowToast.showedToast("添加失败,稍后重试"));
        // A refused link keeps the screen open for another try.
        assertFalse(link.isFinishing());
        ((EditText) link.findViewById(R.id.et_fill_in_account_pwd)).setText("secret1");
        tap(link.findViewById(R.id.tv_submit_of_add_account));
        // With the right password the link succeeds and the screen closes.
        waitUntil("the account to be linked", link::isFinishing);
    }

    private static void refresh(View root) {
        ((Pt2FrameLayout) root.findViewById(R.id.ptr_picture_book_content)).autoRefresh(true, 0);
    }
}
