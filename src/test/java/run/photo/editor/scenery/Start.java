/*
 * Starts a local AppServer on the port taken from the app's server_url string, serving files under
 * stubs/server. It then launches MainActivity from the package's launcher intent and runs the main
 * looper for five seconds. Finally it draws the window's decor view into a bitmap, writes it as
 * target/start.png and stops the server in all cases.
 */
package run.photo.editor.scenery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import run.photo.editor.scenery.activity.MainActivity;
import server.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the server stand-in on loopback, launches MainActivity from its
 * launcher intent in Robolectric and writes the home screen to target/start.png. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        // The port must match server_url, or the app's requests would reach nothing.
        AppServer server = new AppServer(Uri.parse(url).getPort(), Paths.get("stubs/server"));
        server.start();
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            // The loop always runs the full five seconds and never stops early. Idling the looper
            // delivers posted work, and the 50 ms sleeps leave time for replies from other threads
            // to be posted.
            long end = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            View decor = activity.getWindow().getDecorView();
            // The decor's size comes from the configured qualifiers, so the PNG has the dimensions
            // of that screen.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and FileOutputStream does not create
            // a missing target directory.
            File out = new File("target/start.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Home screen written to " + out.getAbsolutePath());
        } finally {
            // Stopping in finally frees the port even when launching or drawing fails.
            server.stop();
        }
    }
}
