/*
 * Gives the course tests shared steps on top of AppTestBase. They register and sign in a user,
 * enter a class room through its launcher or from the Mom tab, wait for the IM connection, find
 * text on screen and tap like a user. The room entered last is kept in room, so leave may only be
 * called after enter or enterFromMomTab. Teacher plays the other side of the chat rooms: an MQTT
 * client on the broker named by the mqtt.broker.url system property. It publishes messages as the
 * teacher and records what the app sends.
 */
package com.elmenix.growthbox.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.elmenix.growthbox.AppTestBase;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.accountservice.UserModel;
import com.elmenix.growthbox.dvdbusiness.course.activity.DVDCourseLiveActivity;
import com.elmenix.growthbox.dvdbusiness.course.model.DVDCourseActivityLauncher;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;
import com.elmenix.growthbox.dvdservice.chat.listener.ConnectionListener;
import com.elmenix.growthbox.dvdservice.im.RongIMManager;

import io.rong.imlib.RongIMClient;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The course jobs' tests: a new user registered and signed in through the app's AccountManager. */
public abstract class CourseTestBase extends AppTestBase {

    /**
     * Set by the listener that open registers and never reset, so once an IM connection succeeds,
     * waitForIm returns at once for the rest of the test.
     */
    private boolean imConnected;
    /**
     * The controller of the room opened last, which leave uses. It is null until open has run.
     */
    private ActivityController<DVDCourseLiveActivity> room;
    /**
     * The phone number that signIn registered, for tests that address this user on the server.
     */
    protected String mobile;

    /** Enters the class room of the course through its launcher. */
    protected DVDCourseLiveActivity enter(String courseId) {
        // A plain Activity serves as the caller, so the intent the launcher starts can be read
        // back from it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DVDCourseActivityLauncher.startCourseLiveActivity(from, courseId, null);
        return open(from);
    }

    /** Enters the class room as a user does: taps the course's row on the Mom tab of the main screen. */
    protected DVDCourseLiveActivity enterFromMomTab(String title) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((ViewGroup) main.findViewById(R.id.custom_tab_container)).getChildAt(1).performClick();
        tap(tappable(waitForText(main, title)));
        return open(main);
    }

    /** Shows the class room that the screen started. */
    private DVDCourseLiveActivity open(Activity from) {
        // The listener is added before the room is built, so a connection made during setup is not
        // missed. Every call to open adds another listener.
        RongIMManager.getInstance().addConnectionListener(new ConnectionListener() {
            @Override
            public void onConnectSuccess() {
                imConnected = true;
            }

            @Override
            public void onConnectError(RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onOffLine() {
            }
        });
        // The launcher only starts the intent. The test checks that the intent names
        // DVDCourseLiveActivity, then builds the room from it itself.
        Intent intent = nextStarted(from);
        assertEquals(DVDCourseLiveActivity.class.getName(), intent.getComponent().getClassName());
        room = Robolectric.buildActivity(DVDCourseLiveActivity.class, intent).setup();
        return room.get();
    }

    /** Leaves the class room: the system closes the screen. */
    protected void leave() {
        // Calling finish before the lifecycle calls makes isFinishing true during pause, stop and
        // destroy.
        room.get().finish();
        room.pause().stop().destroy();
    }

    /** Waits until the IM is connected (it joins the rooms asked for before at once). */
    protected void waitForIm() {
        waitUntil("the IM connected", () -> imConnected);
    }

    /** Registers a new user through the app's AccountManager, who is then signed in. */
    protected UserModel signIn() {
        mobile = registerUser();
        // The user model is read only after registerUser has returned, so it is the newly
        // signed-in user.
        return AccountManager.getAccountManager(app).getUserModel();
    }

    /** Lays lists out on a tall screen and returns the view under root that shows the text, or null. */
    protected static View find(View root, String text) {
        // Lists create row views only when laid out. Any list is therefore measured and laid out
        // at 1080 by 8000 px before its children are searched, so rows far down the list exist as
        // children too.
        if (root instanceof AbsListView || root instanceof android.support.v7.widget.RecyclerView) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 8000);
        }
        // Only TextViews that are shown count, and the match is by containment. A longer text that
        // holds the string also matches.
        if (root instanceof TextView && root.isShown() && String.valueOf(((TextView) root).getText()).contains(text)) {
            return root;
        }
        // The search goes depth first with children in order, and the first match wins. If two
        // views match, the one earlier in the tree is returned.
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
        View[] found = new View[1];
        // The lambda stores the match so the method can return it once the wait ends.
        waitUntil("\"" + text + "\" on screen", () -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /** Taps the view as a user would, then lets the screen settle (as between two real taps). */
    protected static void tap(View view) {
        view.performClick();
        // Idling the main looper runs the work the click posted before the caller's next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The teacher's side of a course's chat rooms: another IM client on the broker (course<id>_live and _discuss). */
    protected static class Teacher implements AutoCloseable {
        /**
         * Holds every message the app publishes to any chat room, each tagged with its room. A
         * CopyOnWriteArrayList is used because the MQTT callback thread adds to it while the test
         * thread reads.
         */
        final List<JSONObject> heard = new CopyOnWriteArrayList<>();
        /**
         * The index just past the message that next last returned. next only looks at messages
         * from here on.
         */
        private int taken;
        private final MqttClient client;
        private final String live;

        Teacher(String courseId) throws MqttException {
            live = "course" + courseId + "_live";
            // The client id includes nanoTime, so two Teachers never connect to the broker with
            // the same id.
            client = new MqttClient(System.getProperty("mqtt.broker.url"), "teacher-" + System.nanoTime(), new MemoryPersistence());
            client.connect();
            // The teacher subscribes to every chat room and drops its own messages by their from
            // field. The room is the topic after the prefix: im/chatroom/course201_live gives
            // course201_live.
            client.subscribe("im/chatroom/#", (topic, message) -> {
                JSONObject json = new JSONObject(new String(message.getPayload(), StandardCharsets.UTF_8));
                if (!"teacher".equals(json.optString("from"))) {
                    heard.add(json.put("room", topic.substring("im/chatroom/".length())));
                }
            });
        }

        /** Says a text in the class room, as a message of the teacher a3. */
        void say(String text) throws Exception {
            say(live, text);
        }

        /** Asks a question in the course's discussion room. */
        void ask(String text) throws Exception {
            // course201_live becomes course201_discuss.
            say(live.replace("_live", "_discuss"), text);
        }

        private void say(String room, String text) throws Exception {
            // extra is a JSON string, not a nested object. It holds an info object with a uuid
            // made unique by nanoTime.
            send(room, new JSONObject().put("type", "text").put("content", text)
                    .put("extra", new JSONObject().put("info", new JSONObject().put("uuid", "t" + System.nanoTime())).toString()));
        }

        /** Speaks a voice message of the given seconds in the class room. */
        void voice(int seconds) throws Exception {
            // The voice file is 2048 empty bytes in Base64, with an .amr extension and the given
            // duration in seconds.
            send(live, new JSONObject().put("type", "voice").put("file", Base64.getEncoder().encodeToString(new byte[2048])).put("ext", ".amr")
                    .put("duration", seconds).put("extra", new JSONObject().put("info", new JSONObject().put("uuid", "v" + System.nanoTime())).toString()));
        }

        /** Plays another phone that connects to the IM with the user's token: the app's connection is put offline. */
        void signIn(String token) throws MqttException {
            // Publishes to im/login/ followed by the token. The payload is only a label.
            client.publish("im/login/" + token, "another-phone".getBytes(StandardCharsets.UTF_8), 1, false);
        }

        /** Shows a picture (a JPEG file) in the class room. */
        void picture(File jpeg) throws Exception {
            send(live, new JSONObject().put("type", "image").put("file", Base64.getEncoder().encodeToString(Files.readAllBytes(jpeg.toPath())))
                    .put("ext", ".jpg").put("extra", new JSONObject().put("info", new JSONObject().put("uuid", "p" + System.nanoTime())
                            .put("imageInfo", new JSONObject().put("width", "400").put("height", "400"))).toString()));
        }

        /** Waits for the next message (not taken yet) that the app sends to the room, and takes it. */
        JSONObject next(String room) {
            // Waits for a message to the room at or after index taken, takes the first one and
            // moves taken just past it. For example, with heard holding discuss, live, live and
            // taken 0, next for the live room returns index 1 and sets taken to 2; the next call
            // returns index 2 and sets taken to 3.
            waitUntil("a message in " + room, () -> heard.stream().skip(taken).anyMatch(m -> room.equals(m.optString("room"))));
            JSONObject message = heard.stream().skip(taken).filter(m -> room.equals(m.optString("room"))).findFirst().get();
            taken = heard.indexOf(message) + 1;
            return message;
        }

        /** Sends a room command (RC_DVK_...) with its data. */
        void command(String name, JSONObject data) throws Exception {
            send(live, new JSONObject().put("type", "command").put("name", name).put("data", data.toString()));
        }

        void send(String room, JSONObject message) throws MqttException, JSONException {
            // Every message gets the teacher's user fields and a send time. from=teacher is what
            // the subscription uses to skip the teacher's own messages.
            message.put("userId", "a3").put("userName", "teacher").put("sentTime", System.currentTimeMillis()).put("from", "teacher");
            client.publish("im/chatroom/" + room, message.toString().getBytes(StandardCharsets.UTF_8), 1, false);
        }

        @Override
        public void close() throws MqttException {
            // The client disconnects from the broker first, then close frees its resources.
            client.disconnect();
            client.close();
        }
    }
}
