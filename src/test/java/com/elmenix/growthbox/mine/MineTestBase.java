/*
 * Shared ground for the Mine tests. Each test registers a fresh user, talks to the server through
 * the app's own Retrofit services and walks screens the way a user would. ask runs calls
 * synchronously and fails the test on any non-zero code. find, waitForText and click locate and
 * tap views, laying lists out first. takePhoto and returnResult stand in for the camera, the crop
 * screen and the system's result delivery. Helpers that touch dialogs or pop-ups always act on the
 * latest one shown.
 */
package com.elmenix.growthbox.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmenix.growthbox.AppTestBase;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.mine.activity.RectanglePhotoActivity;
import com.elmenix.growthbox.dvdbusiness.mine.api.MineApi;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.accountservice.UserModel;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/** The Mine jobs' tests: a fresh user registered and signed in through the app's AccountManager. */
public abstract class MineTestBase extends AppTestBase {

    /** Registers a new phone number as the register screen does; returns the app's one user model. */
    protected UserModel signIn() {
        // A new account every time keeps one test's data out of the next.
        registerUser();
        return AccountManager.getAccountManager(app).getUserModel();
    }

    /** Logs the user in again as the login screen does. */
    protected UserModel logIn(String mobile) {
        // The account request goes through the same call the login screen uses, with the shared
        // test password.
        return accountRequest("login", (accounts, l) -> accounts.requestLogin(mobile, PASSWORD, l));
    }

    /** Asks the server through one of the app's own API calls and returns its "data" object. */
    protected static JSONObject ask(Call<?> call) {
        try {
            // execute blocks until the answer arrives, so the caller can check the result at once.
            Object body = call.execute().body();
            // Services typed as raw ResponseBody are read as text; typed ones are turned back into
            // JSON with Gson so both kinds can be checked the same way.
            String json = body instanceof okhttp3.ResponseBody ? ((okhttp3.ResponseBody) body).string() : new Gson().toJson(body);
            JSONObject answer = new JSONObject(json);
            // The whole answer is the failure message, so a refused call shows the server's
            // reason.
            assertEquals(answer.toString(), 0, answer.getInt("code"));
            // Returns null when the answer carries no "data" object.
            return answer.optJSONObject("data");
        } catch (IOException | org.json.JSONException e) {
            // I/O and parse errors are rethrown as AssertionError, so they count as test failures.
            throw new AssertionError(e);
        }
    }

    protected static MineApi mine() {
        return HttpServiceFactory.create(MineApi.class);
    }

    protected static Map<String, String> params(String... keysAndValues) {
        // The arguments must come in key-value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException on the last key, a repeated key keeps its last value, and
        // no arguments give an empty map.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The class name of the screen that the activity starts next. */
    protected static String startedName(Activity from) {
        return nextStarted(from).getComponent().getClassName();
    }

    /** Checks that the dialog on top shows the text. */
    protected static void assertDialogShows(String text) {
        // Searches the whole window of the latest dialog, so any text inside it matches.
        if (find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) == null) {
            fail("no dialog showing " + text);
        }
    }

    /** Taps a button of the dialog on top. */
    protected static void tapDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Hands the screen's request to the next screen and that screen's result back, as the system would. */
    protected static void returnResult(Activity from, Intent request, Activity to) {
        // Delivers the target's result code and intent to the requester under the original
        // request, as the system does when the target finishes.
        shadowOf(from).receiveResult(request, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    /** Picks the camera in the photo pop-up, takes a picture as the camera app would, crops it and returns it to the screen. */
    protected void takePhoto(Activity screen) throws Exception {
        // Storage is marked as mounted before the camera output file is created.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider caches the first test's storage roots; each test has new ones
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Expects the photo pop-up to be the latest pop-up window, which the caller's tap must
        // have opened.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pick_camera).performClick();
        Intent crop = nextStarted(screen);
        // The screen first starts the crop screen, and that screen then starts the camera.
        RectanglePhotoActivity photo = launch(crop);
        Intent camera = nextStarted(photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes a 300x300 JPEG to the URI named in the camera request, which is where a camera
        // app puts its picture.
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result data is null because the picture is already at the output URI.
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
        click(photo, R.id.crop_button);
        waitUntil("the cropped picture", photo::isFinishing);
        // The crop screen's result goes back to the screen that asked for the crop.
        returnResult(screen, crop, photo);
    }

    /** Lays lists out on a tall screen and returns the view under root that shows the text, or null. */
    protected static View find(View root, String text) {
        if (root instanceof RecyclerView) {
            // A RecyclerView only creates the rows that fit, so a fixed 1080x8000 layout makes
            // rows far down the list exist as children.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 8000);
        }
        // contentEquals needs the whole text to match, so a part of a label is not found.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // The search goes depth-first and returns the first match in child order.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the screen shows the text and returns its view. */
    protected static View waitForText(Activity activity, String text) {
        // A one-element array holds the found view, because the lambda cannot assign a local
        // variable.
        View[] found = new View[1];
        waitUntil("\"" + text + "\" on screen", () -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /** Taps the view as a user would, then lets the screen settle (as between two real taps). */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            // Failing with the resource entry name makes a missing id readable.
            fail("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        // Running the queued main-looper work lets posted clicks, dialogs and starts happen before
        // the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
