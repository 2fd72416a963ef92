/*
 * Drives the app screen by screen without assertions. It points the app's settings at a server and
 * builds the launcher activity, then repeats settle, save, waitForNext and build for whatever
 * activity the current one starts. settle and waitForNext both run the main looper in step with
 * wall time so network callbacks land, and save draws the window into a PNG.
 */
package com.elmenix.growthbox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.elmenix.growthbox.dvdbusiness.http.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The README's start command: runs the app as its host would, against the servers that
 * build/start.sh started. Robolectric builds the manifest's launcher activity, follows each screen
 * the app opens by itself, and saves a picture of each in target/screens. Not a test (surefire's
 * default patterns leave it out); start.sh names it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The server address comes from the api.url property, with a local port as default;
        // uploadHost is that base with api appended.
        String api = System.getProperty("api.url", "http://127.0.0.1:8787/");
        // Committed synchronously before GlobalConfig.init, so init reads this server instead of a
        // stored one.
        app.getSharedPreferences("com.pririfen.seller.global.GlobalConfig", Context.MODE_PRIVATE).edit()
                .putString("apiBaseUrl", api)
                .putString("uploadHost", api + "api")
                .commit();
        GlobalConfig.init(app);

        File dir = new File("target/screens");
        dir.mkdirs();
        // The launcher intent names the manifest's main activity; its class is loaded by name, and
        // setup takes it through its full start.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // At most 20 screens are visited, so an app that keeps opening activities still ends the
        // run.
        for (int n = 1; screen != null && n <= 20; n++) {
            settle(3000);
            // Pictures are numbered in visit order: the third screen, of a class named Foo,
            // becomes 03-Foo.png.
            save(screen, new File(dir, String.format("%02d-%s.png", n, screen.getClass().getSimpleName())));
            Intent next = waitForNext(screen, 10000);
            // The walk ends when no activity starts within 10 seconds, or when the intent has no
            // explicit component to build.
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("screen " + n + ": " + screen.getClass().getName() + " opens " + next.getComponent().getClassName());
            screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("pictures of the screens: " + dir.getAbsolutePath());
    }

    private static void settle(long millis) throws InterruptedException {
        // Each pass advances the main looper's clock by 50 ms and sleeps 50 ms, so posted delays
        // and background answers arrive at the pace they would in a real run.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static Intent waitForNext(Activity from, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            // getNextStartedActivity consumes the intent it returns, so each started screen is
            // followed once.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return null;
    }

    private static void save(Activity screen, File file) throws IOException {
        View root = screen.getWindow().getDecorView();
        int width = 720;
        int height = 1280;
        // The window is measured and laid out at a fixed 720 by 1280 before drawing, so every
        // picture has that size whatever size the window had.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
