/*
 * Drives one real app start under Robolectric. It builds SplashActivity, saves its screen, waits,
 * checks that the splash started MainActivity, builds MainActivity from that same intent, waits
 * again and saves the main screen. run pumps the main looper for a stretch of wall-clock time, and
 * save draws the window's decor view into a PNG.
 */
package com.fenvetra.marathifontconverter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README, start.sh): the app in its host, Robolectric, from SplashActivity to MainActivity,
 * against the server that -Dfontconverter.server names; a screenshot of each screen goes to target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    static void run(long millis) throws InterruptedException {
        // Idles the main looper every 20 ms until the time runs out, so results posted from other
        // threads, such as network replies, get handled.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void save(Activity activity, String name) throws Exception {
        View v = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view, so the activity must already be set up.
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bmp));
        // The screenshot.dir system property overrides the default folder.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + new File(dir, name));
    }

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        save(splash, "splash.png");
        // Gives the splash 2000 ms to move on before the next started activity is read.
        run(2000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the intent the splash sent, so any extras the splash set reach MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        run(6000);
        save(main, "main.png");
    }
}
