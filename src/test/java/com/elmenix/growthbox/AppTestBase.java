/*
 * Base for the app's Robolectric tests. Before each test it clears the app's static state, starts
 * the stub ApiServer on first use and shares it, points the app's settings at it, and hosts the
 * player and course services for binding. Helpers then act as the app's screens do and wait on the
 * main looper for answers, which arrive there from HTTP threads; waitUntil is the common loop,
 * with a 15-second limit. After each test the signed-in user goes back to guest. Only tests that
 * call startBroker or microphone get the MQTT broker or the recorder source.
 */
package com.elmenix.growthbox;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.aidevice.WeiChatPlayer;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.BoxBaseStatus;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.BoxBaseStatusData;
import com.elmenix.growthbox.dvdbusiness.audio.floatwindow.FloatWindowManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.PlayerServiceManager;
import com.elmenix.growthbox.dvdbusiness.audio.service.PlayerService;
import com.elmenix.growthbox.dvdbusiness.context.GrowthApplication;
import com.elmenix.growthbox.dvdbusiness.course.CoursePlayService;
import com.elmenix.growthbox.dvdbusiness.course.manager.DVDCourseMediaPlayerManage;
import com.elmenix.growthbox.dvdbusiness.http.GlobalConfig;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.accountservice.UserModel;
import com.elmenix.growthbox.dvdservice.im.RongIMManager;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Runs the app under Robolectric against the API server of stubs/, started once on a free port of
 * this machine; the app's settings point it there, as a user's would point it at the real one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String PASSWORD = "secret1";
    /**
     * Seeded from the clock, so runs against a server that keeps its users start from different
     * numbers; registerUser takes the next value each time.
     */
    private static final AtomicInteger USERS = new AtomicInteger((int) (System.nanoTime() % 1000000));

    /**
     * Static, so one server on a port chosen at start serves every test in the JVM.
     */
    protected static ApiServer server;
    protected GrowthApplication app;

    @Before
    public void pointAppAtServer() throws IOException, ReflectiveOperationException {
        // Static state is cleared before anything of the app is touched, so this test's services
        // and screens are the first to use it.
        freshProcess();
        if (server == null) {
            server = ApiServer.start(0);
        }
        app = (GrowthApplication) RuntimeEnvironment.getApplication();
        String host = "http://127.0.0.1:" + server.port();
        // Committed before GlobalConfig.init, which takes the API addresses from these settings;
        // e.g. port 40000 gives a base ending in 40000/ and uploads on the same host under /api.
        app.getSharedPreferences("com.pririfen.seller.global.GlobalConfig", Context.MODE_PRIVATE).edit()
                .putString("apiBaseUrl", host + "/")
                .putString("uploadHost", host + "/api")
                .commit();
        GlobalConfig.init(app);
        // the box stand-in's messages go to its family's chat list on this server
        System.setProperty("api.url", host + "/");
        // Both services are registered before any screen starts, so a screen's bind for them is
        // answered with their binders.
        hostBoundService(PlayerService.class);
        hostBoundService(CoursePlayService.class);
    }

    /** As the system would, creates the app's bound service and hands its binder to a bind for it. */
    private void hostBoundService(Class<? extends Service> type) {
        Intent intent = new Intent(app, type);
        // create runs onCreate, so the binder handed out comes from a created service.
        Service service = Robolectric.buildService(type, intent).create().get();
        // Ties the intent to this binder; a bindService with an equal intent gets it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.onBind(intent));
    }

    /**
     * Each test starts the app afresh, as a new process would: Robolectric keeps the app's static
     * state between tests, so no screen, player, IM connection or box state of an earlier test is left on
     * the event bus, in the singletons or on the activity stack, and taps are taken (ButterKnife turns them back on from the main looper,
     * which an earlier test may have left unrun).
     */
    private static void freshProcess() throws ReflectiveOperationException {
        // Nulling the default instance makes the next EventBus.getDefault build a new bus, with no
        // subscribers left by earlier screens.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Singletons in accessible static fields are nulled directly; the private ones below are
        // nulled through reflection.
        PlayerServiceManager.instance = null;
        AiDeviceManager.instance = null;
        WeiChatPlayer.instance = null;
        DVDCourseMediaPlayerManage.playerManage = null;
        ReflectionHelpers.setStaticField(FloatWindowManager.class, "instance", null);
        ReflectionHelpers.setStaticField(RongIMManager.class, "instance", null);
        RongIMManager.init();
        // Every activity still on the app's stack is reported destroyed, clearing it of earlier
        // tests' screens.
        for (Activity stale : ActivityStack.getInstance().getActivities(null)) {
            ActivityStack.getInstance().onActivityDestroyed(stale);
        }
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The host plays no sound: every track the player is handed is a minute long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 10));
    }

    /**
     * Registers a new phone number as the register screen does (SMS code, then register) and
     * returns it; the new user is then the app's signed-in user.
     */
    protected String registerUser() {
        // Numbers are 139 followed by the counter padded to eight digits, e.g. counter 123457
        // gives 13900123457.
        String mobile = String.format("139%08d", USERS.incrementAndGet());
        accountRequest("the SMS code", (accounts, done) -> accounts.requestVerification(mobile, "1", "1", done));
        // The code is read back from the stub server, which issued it for this number in the step
        // before.
        accountRequest("registration", (accounts, done) -> accounts.requestRegister(mobile, PASSWORD, server.smsCode(mobile), done));
        return mobile;
    }

    /** Sends an account request as the app's screens do; returns the user it answers, fails on an error. */
    protected UserModel accountRequest(String what, BiConsumer<AccountManager, AccountManager.RequestListener> request) {
        // Holds the user on success or an error message on failure; the test thread reads it after
        // the main looper has run the callback.
        AtomicReference<Object> result = new AtomicReference<>();
        request.accept(AccountManager.getAccountManager(app), new AccountManager.RequestListener() {
            @Override
            public void onFailure(BaseResponse response) {
                result.set(what + " failed: " + response.getMsg());
            }

            @Override
            public void onResult(BaseResponse response, UserModel user) {
                result.set(user);
            }
        });
        waitUntil(what, () -> result.get() != null);
        // A message instead of a user fails the test with the server's reason.
        if (!(result.get() instanceof UserModel)) {
            fail(String.valueOf(result.get()));
        }
        return (UserModel) result.get();
    }

    /** What the server says of the user's box, asked as the app asks it. */
    protected static BoxBaseStatusData boxStatus() {
        AtomicReference<BoxBaseStatus> status = new AtomicReference<>();
        // The callback lands on the main looper, which waitUntil runs; a failure is not recorded,
        // so it shows up as a timeout.
        AiDeviceManager.getInstance().getBoxStatus(new AiDeviceManager.ResultCallback<BoxBaseStatus>() {
            @Override
            public void onSuccess(BoxBaseStatus response) {
                status.set(response);
            }

            @Override
            public void onFailed(BaseResponse baseResponse) {
            }
        });
        waitUntil("the box status", () -> status.get() != null);
        return status.get().getData();
    }

    /** The user signs out again: the account is kept in the app's static state between tests. */
    @After
    public void signOut() {
        // Posted work runs before the reset, so callbacks the test left pending still see the
        // signed-in account.
        shadowOf(Looper.getMainLooper()).idle();
        AccountManager.getAccountManager(app).resetToGuest();
    }

    /**
     * Starts Debian's mosquitto on a free port of this machine for the tests that reach the box
     * (or uses the broker that mqtt.broker.url already names) and points the app's MQTT there.
     */
    protected static synchronized void startBroker() throws IOException {
        // The property doubles as the flag that a broker is running, so only the first caller in a
        // JVM starts one, and none starts when the property is set from outside.
        if (System.getProperty("mqtt.broker.url") != null) {
            return;
        }
        int port;
        // Binding port 0 lets the system choose a free port; the socket is closed again so that
        // the broker can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        File conf = File.createTempFile("mosquitto", ".conf");
        conf.deleteOnExit();
        // The broker listens only on loopback at that port and takes clients without credentials.
        Files.write(conf.toPath(), ("listener " + port + " 127.0.0.1\nallow_anonymous true\n").getBytes());
        Process broker = new ProcessBuilder("/usr/sbin/mosquitto", "-c", conf.getPath()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // No test stops the broker, so it is destroyed when the JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(broker::destroy));
        long end = System.currentTimeMillis() + 10000;
        // Probes with connections until one succeeds, giving up after 10 seconds or as soon as the
        // broker process has exited.
        while (true) {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException notYet) {
                if (System.currentTimeMillis() > end || !broker.isAlive()) {
                    throw new IOException("mosquitto did not start", notYet);
                }
            }
        }
        // Set only after the port answers, so no test connects before the broker listens.
        System.setProperty("mqtt.broker.url", "tcp://127.0.0.1:" + port);
    }

    /** As the microphone: the app's recorder reads quiet 16-bit samples at 44.1 kHz, as fast as a real one gives them. */
    protected static void microphone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // size counts bytes, and each 16-bit sample takes two of them, so 4410 bytes
                    // are 2205 samples and a 50 ms wait at 44100 samples per second.
                    Thread.sleep(size * 1000L / 2 / 44100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Every read reports the whole request filled, so the recorder never sees a short
                // read.
                return size;
            }
        });
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds (HTTP callbacks arrive there). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // The limit is 15 seconds of wall time; fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Advancing the looper's clock by 20 ms for every 20 ms of sleep keeps posted delays
            // and HTTP callbacks in step with real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The nearest view, from this one up, that takes a tap. */
    protected static View tappable(View view) {
        // Climbs through the parents until one has a click listener, so a text inside a clickable
        // row gives the row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Waits for the activity to start another one and returns the intent it used. */
    protected static Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        // The array carries the intent out of the lambda; getNextStartedActivity consumes each
        // intent it returns.
        waitUntil("an activity to start", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Builds and shows the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            // The class comes from the intent's explicit component, so an intent without one
            // cannot be launched here.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            // setup runs create, start, post-create, resume and visible, so the screen is shown
            // and laid out.
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an assertion.
            throw new AssertionError(e);
        }
    }
}
