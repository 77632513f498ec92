package run.photo.editor.scenery;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import run.photo.editor.scenery.activity.MainActivity;
import server.AppServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared test helpers: the server stand-in as a rule, the app's start, and waiting. */
public final class TestSupport {

    /**
     * Only static helpers, so the class is never instantiated.
     */
    private TestSupport() {
    }

    /** Runs the server stand-in at the port of the app's server setting for one test. */
    public static class ServerRule extends ExternalResource {
        public AppServer server;

        @Override
        protected void before() throws IOException {
            String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
            // The port comes from the same server_url string the app reads, so the app's requests
            // reach this server.
            server = new AppServer(AppServer.portOf(url), Paths.get("stubs/server"));
            server.start();
        }

        @Override
        protected void after() {
            // JUnit runs this after each test even when the test fails, freeing the port for the
            // next one.
            server.stop();
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** MainActivity started from the app's launcher intent, as a user starts it. */
    public static ActivityController<MainActivity> launch() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // setup() runs create, start, postCreate, resume and visible in that order.
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    /** Runs the main looper until the condition holds or 5 seconds pass; returns the condition. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is evaluated again for the result, so it must have no side effects. A
            // condition that turns true at the deadline still counts.
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                return condition.getAsBoolean();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller still sees it, and reports the wait as
                // unmet.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** A w x h PNG of one colour, written to the given file. */
    public static File writePicture(File file, int w, int h, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The file must have a parent directory. Missing directories are created.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and the pixels read back
            // exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The activity that the given one started last, built and resumed by Robolectric. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Takes the newest started intent and removes it, so each started screen can be taken only
        // once.
        Intent started = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, started).setup();
    }
}
