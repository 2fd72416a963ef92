/*
 * Adds runtime permissions, granted before each test, to AudioTestBase's sign-up. It also provides
 * a tap that drains the main looper before clicking, and lookups for the dialog that holds a given
 * view.
 */
package com.elmenix.growthbox.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.elmenix.growthbox.audio.AudioTestBase;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;



/**
 * The main screens' tests: a user signed up through the app (AudioTestBase) who has granted storage
 * and microphone access.
 */
public abstract class MainTestBase extends AudioTestBase {

    @Before
    public void grantStorageAndMicrophone() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    /** Lets the screens handle what the test did last, as the next frame would, before the looper is reset. */
    /** Taps the view as a user does, after the screen has handled what came before. */
    protected static void tap(View view) {
        // Idles before the click so work the previous step posted runs first; whatever the click
        // posts is left for the caller's wait.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Waits for a dialog that holds the view and is showing. */
    protected static Dialog shownDialog(int viewId) {
        Dialog[] found = new Dialog[1];
        // The one-element array lets the lambda pass its match out.
        waitUntil("a dialog", () -> (found[0] = showing(viewId)) != null);
        return found[0];
    }

    /** The showing dialog that holds the view, or null. */
    protected static Dialog showing(int viewId) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Keeps the last showing match, so when several dialogs match, the later one in the
            // list wins.
            found = d.isShowing() && d.findViewById(viewId) != null ? d : found;
        }
        return found;
    }
}
