package com.elmenix.growthbox;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elmenix.growthbox.dvdbusiness.audio.service.PlayerService;
import com.elmenix.growthbox.dvdbusiness.context.GrowthApplication;
import com.elmenix.growthbox.dvdbusiness.course.CoursePlayService;
import com.elmenix.growthbox.dvdbusiness.http.GlobalConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Runs the app under Robolectric against the API server of stubs/, started once on a free port of
 * this machine; the app's settings point it there, as a user's would point it at the real one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ApiServer server;
    protected GrowthApplication app;

    @Before
    public void pointAppAtServer() throws IOException {
        if (server == null) {
            server = ApiServer.start(0);
        }
        app = (GrowthApplication) RuntimeEnvironment.getApplication();
        String host = "http://127.0.0.1:" + server.port();
        app.getSharedPreferences("com.pririfen.seller.global.GlobalConfig", Context.MODE_PRIVATE).edit()
                .putString("apiBaseUrl", host + "/")
                .putString("uploadHost", host + "/api")
                .commit();
        GlobalConfig.init(app);
        hostBoundService(PlayerService.class);
        hostBoundService(CoursePlayService.class);
    }

    /** As the system would, creates the app's bound service and hands its binder to bindService. */
    private void hostBoundService(Class<? extends Service> type) {
        Intent intent = new Intent(app, type);
        Service service = Robolectric.buildService(type, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), service.onBind(intent));
    }

    /**
     * Starts Debian's mosquitto on a free port of this machine for the tests that reach the box
     * (or uses the broker that mqtt.broker.url already names) and points the app's MQTT there.
     */
    protected static synchronized void startBroker() throws IOException {
        if (System.getProperty("mqtt.broker.url") != null) {
            return;
        }
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        File conf = File.createTempFile("mosquitto", ".conf");
        conf.deleteOnExit();
        Files.write(conf.toPath(), ("listener " + port + " 127.0.0.1\nallow_anonymous true\n").getBytes());
        Process broker = new ProcessBuilder("/usr/sbin/mosquitto", "-c", conf.getPath()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        Runtime.getRuntime().addShutdownHook(new Thread(broker::destroy));
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException notYet) {
                if (System.currentTimeMillis() > end || !broker.isAlive()) {
                    throw new IOException("mosquitto did not start", notYet);
                }
            }
        }
        System.setProperty("mqtt.broker.url", "tcp://127.0.0.1:" + port);
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds (HTTP callbacks arrive there). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one and returns the intent it used. */
    protected static Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil("an activity to start", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Builds and shows the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
