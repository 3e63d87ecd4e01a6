/*
 * Walks the app's screens in Robolectric, starting from SplashActivity. It starts the backend and
 * publishes its URL as the bf.server system property. It then follows each activity that the
 * previous screen started, up to five. For each screen it runs the main looper until the network
 * answers arrive, prints the text of every visible window and saves a PNG of the decor view. The
 * next intent is taken from the application's started-activity queue, so the walk ends when a
 * screen starts nothing.
 */
package com.bf.at;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import android.view.WindowManagerGlobal;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (not a test): runs the launcher in Robolectric, its host, with the backend
 * stand-in on loopback, follows the activities it starts, prints what each screen shows and writes
 * a picture of each to target/screens/. Run it with {@code mvn -B -q test -Dtest=Start}; add
 * {@code -DcheckControl=true} for the server's answer that routes to the native shell.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    /**
     * Caps the walk, so screens that keep starting one another stop after five.
     */
    private static final int MAX_SCREENS = 5;

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        // Boolean.getBoolean reads the -DcheckControl system property and is false when the
        // property is absent.
        backend.app.checkControl = Boolean.getBoolean("checkControl");
        // Set before the first activity is built, so anything that reads it during launch already
        // sees the loopback URL.
        System.setProperty("bf.server", backend.url());
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent intent = new Intent(app, SplashActivity.class);
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() drives the activity through create, start, postCreate, resume and visible,
            // so its first requests are already sent.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            // A screen that ended itself during setup or settling, such as one that forwards to
            // another, is marked "(finished)".
            System.out.println("== Screen " + screen + ": " + type.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
            // Every window root is printed, not only this activity's decor, so dialogs and popups
            // show up too.
            for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
                print(root, "   ");
            }
            View decor = activity.getWindow().getDecorView();
            // A decor that was never laid out has zero size, and Bitmap.createBitmap rejects a
            // zero width or height, so no picture is saved for it.
            if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(bitmap));
                File png = new File(dir, screen + "-" + type.getSimpleName() + ".png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("   picture: " + png.getPath());
            }
            // Removes the next started intent from the queue. A null result ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
        backend.stop();
    }

    /** Lets the screen's requests answer (they come back on other threads). */
    private static void settle() throws InterruptedException {
        // 30 rounds of 50 ms give about 1.5 s. Each idle runs the tasks posted to the main thread,
        // and each sleep gives background threads time to post their answers.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Depth first: a view that is not VISIBLE hides its whole subtree. Empty texts are skipped,
     * and the indent stays the same at every depth.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
