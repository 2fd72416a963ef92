/*
 * Gives the audio tests a signed-up user on a simulated Wi-Fi connection, a way to link the app to
 * a BoxStandIn over the test MQTT broker, and direct HTTP reads of the test server's state.
 * linkBox() chains these steps: broker, sign-up, home screen, box, then two waits that follow the
 * box's reported status into the manager's connecting and connected states. serverSays() posts
 * with the signed-in user's session key, so it belongs after signUp(). started() drains the
 * activity's started intents until the wanted screen appears.
 */
package com.elmenix.growthbox.audio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elmenix.growthbox.AppTestBase;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import boxstub.BoxStandIn;

/**
 * Set-up shared by the audio job tests: a fresh app on Wi-Fi, a user signed up through the app's own
 * AccountManager as the register screen does, and the box linked over MQTT as the home screen links it.
 */
public abstract class AudioTestBase extends AppTestBase {

    /**
     * Set by linkBox; tests that never link a box leave it null.
     */
    protected MainActivity home;

    /** The phone is on Wi-Fi (else the player first asks whether to play over mobile data). */
    @Before
    public void onWifi() {
        // Runs before every test, ahead of any subclass @Before method, since JUnit runs a
        // superclass's @Before methods first.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Returns the app's AccountManager after registerUser has run.
     */
    protected AccountManager signUp() {
        registerUser();
        return AccountManager.getAccountManager(app);
    }

    /**
     * Signs up, opens the home screen (which links the app to the box) and starts the box; returns once
     * the box's reports reach the app and the box is online.
     */
    protected BoxStandIn linkBox() throws Exception {
        startBroker();
        signUp();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        BoxStandIn box = startBox();
        // Status "3" is sent again on every poll until the manager reports connecting, so a report
        // sent before the app listens is not the only one.
        waitUntil("the box's reports over MQTT", () -> {
            box.boxStatus("3", null);
            return AiDeviceManager.getInstance().isConnecting();
        });
        // Status "1" is sent only once the manager is connecting, and the wait for connected
        // follows it.
        box.boxStatus("1", null);
        waitUntil("the box online", () -> AiDeviceManager.getInstance().isConnected());
        return box;
    }

    /** Starts the broker and the box stand-in on the box that getBoxStatus names for the signed-in user. */
    protected BoxStandIn startBox() throws Exception {
        startBroker();
        // The name is the element at index 2 after splitting the pull topic on "/"; for "x/y/z/w"
        // that is "z".
        return BoxStandIn.start(System.getProperty("mqtt.broker.url"), boxStatus().getTopic().getPullTopic().split("/")[2]);
    }

    /** What the API server now answers the signed-in user for a path (its own state, read as the app would). */
    protected static String serverSays(String path, String params) {
        try {
            // IOException is rethrown unchecked, so tests and wait lambdas can call this without a
            // throws clause.
            return post(path, params);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String post(String path, String params) throws IOException {
        // The request goes to the local test server's port, with the path appended as given.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        c.setDoOutput(true);
        // The body is form-encoded with sess_key first and the caller's params after "&", so an
        // empty params string leaves a trailing "&".
        c.getOutputStream().write(("sess_key=" + AccountManager.getAccountManager(null).getUserModel().getSessionKey() + "&" + params)
                .getBytes(StandardCharsets.UTF_8));
        // Opening the input stream sends the request, and an HTTP error status surfaces as an
        // IOException.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Waits for the activity to start the given screen, passing over other intents. */
    protected static Intent started(Activity from, Class<?> screen) {
        Intent[] next = new Intent[1];
        // Every intent read here is consumed. Intents for other screens are dropped, so a later
        // call cannot see them.
        waitUntil(screen.getSimpleName() + " to start", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(screen.getName()));
        return next[0];
    }
}
