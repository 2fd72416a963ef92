package com.elmenix.growthbox.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmenix.growthbox.AppTestBase;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;
import com.elmenix.growthbox.dvdbusiness.http.GlobalConfig;
import com.elmenix.growthbox.dvdsupport.util.PageRouter;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.ServerSocket;

/** Signs a new user in through the app's account code and opens the main screen's tabs. */
abstract class FeedTestBase extends AppTestBase {

    /**
     * The phone number of the last user signIn registered; each call replaces it, so a test that
     * needs an earlier account must copy it first.
     */
    protected String mobile;

    /** Registers a fresh user with the SMS code the server sent, as the register screen does. */
    protected void signIn() {
        mobile = registerUser();
    }

    /** The tab's fragment on the main screen (tapping its tab first), once its list holds more than one item. */
    protected <T extends Fragment> T tab(MainActivity main, int position, String tag, int listId) {
        ((ViewGroup) main.findViewById(R.id.custom_tab_container)).getChildAt(position).performClick();
        // Both the fragment and its view must exist, because the list lookup below goes through
        // getView().
        waitUntil(tag, () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        // The cast is unchecked, so a wrong T fails with a ClassCastException where the caller
        // assigns the result.
        @SuppressWarnings("unchecked")
        T fragment = (T) main.getSupportFragmentManager().findFragmentByTag(tag);
        // A list id of 0 skips the row wait, for tabs whose list is not expected to fill, as
        // during an outage.
        if (listId != 0) {
            RecyclerView list = fragment.getView().findViewById(listId);
            waitUntil(tag + " content", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        }
        return fragment;
    }

    protected MainActivity main() {
        // setup() takes the activity through create, start and resume until it is visible, with an
        // empty intent.
        return Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    }

    /** The list laid out tall enough to hold all its rows, as a user scrolling through it would see them. */
    protected static RecyclerView list(View root, int id) {
        return layOut(root.findViewById(id));
    }

    protected static RecyclerView layOut(RecyclerView list) {
        // The width is fixed at 1080 px and the height capped at 20000 px, so the list grows to
        // the height of all its rows up to that cap and creates a view for each one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** The first view showing the text, searched through the laid-out view tree. */
    protected static TextView withText(View view, String text) {
        // isShown needs the view and every ancestor to be visible, so text in a hidden row or page
        // is not returned.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        // Searches depth-first in child order, so the first match in drawing order wins; for a
        // view that is not a ViewGroup the loop ends at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view and lets the screen settle, as a user's next tap comes later (ButterKnife ignores taps until then). */
    protected static void tap(View view) {
        view.performClick();
        // Runs everything queued on the main looper, so what the click posted is handled before
        // the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the screen's lists out in full and looks for the text. */
    protected static boolean shows(View view, String text) {
        if (view instanceof RecyclerView) {
            layOut((RecyclerView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // The recursive calls pass null text, so they only lay children out; the text is
            // searched once over the whole, now complete, tree.
            shows(((ViewGroup) view).getChildAt(i), null);
        }
        // With null text the call only lays the tree out and returns true.
        return text == null || withText(view, text) != null;
    }

    /** Runs a command URL from the screen and returns the screen it starts. */
    protected static Intent run(Activity from, String name, String action, String params) {
        // Uri.encode percent-encodes the JSON's braces, quotes and colons, so the params arrive as
        // a single query value.
        PageRouter.openPage(from, "growthbox://x." + name + "?action=" + action + "&params=" + Uri.encode(params));
        return nextStarted(from);
    }

    protected static <T extends Activity> T command(Activity from, String name, String action, String params) {
        return launch(run(from, name, action, params));
    }

    /** With the server unreachable the tab shows its no-network page; its reload, once the server is back, brings the feed. */
    protected void reloadsAfterOutage(int position, String tag, int noNetworkId, int listId, int rows) throws IOException {
        signIn();
        // closedPort gives a port with no listener, so requests fail when they connect; the old
        // base URL is kept so it can be put back.
        String api = pointAt("http://127.0.0.1:" + closedPort() + "/");
        // List id 0, because the list stays empty while the server is down; only the fragment's
        // view is awaited.
        View root = tab(main(), position, tag, 0).getView();
        View noNetwork = root.findViewById(noNetworkId);
        waitUntil("the no-network page", () -> noNetwork.getVisibility() == View.VISIBLE);
        // The server is put back before the tap so that the reload reaches it.
        pointAt(api);
        tap(noNetwork.findViewById(R.id.tv_material_status_error_reload));
        RecyclerView list = root.findViewById(listId);
        // Exactly rows items, for example 8 + 1 for the mom tab, so a partly loaded list fails the
        // wait.
        waitUntil("the feed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        assertEquals(View.GONE, noNetwork.getVisibility());
    }

    /** Points the app at another API server (as its settings would) and returns the one it used. */
    protected String pointAt(String api) {
        SharedPreferences settings = app.getSharedPreferences("com.pririfen.seller.global.GlobalConfig", Context.MODE_PRIVATE);
        // This is an empty string when no base URL has been stored.
        String was = settings.getString("apiBaseUrl", "");
        // commit writes synchronously, so the value is stored before GlobalConfig.init runs.
        settings.edit().putString("apiBaseUrl", api).commit();
        GlobalConfig.init(app);
        return was;
    }

    /** A port of this machine where nothing listens. */
    protected static int closedPort() throws IOException {
        // Port 0 lets the system pick a free port; the try closes the socket on return, so nothing
        // listens there afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
