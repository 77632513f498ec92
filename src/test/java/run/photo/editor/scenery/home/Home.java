package run.photo.editor.scenery.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import com.standlib.crop.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.Set;

import run.photo.editor.scenery.MitUtils.AdsGridServiceUtils.AppController;
import run.photo.editor.scenery.TestSupport;
import run.photo.editor.scenery.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.photo.editor.scenery.TestSupport.app;

/** Steps shared by the home screen tests. */
final class Home {
    static final String CAMERA = android.Manifest.permission.CAMERA;
    static final String READ = android.Manifest.permission.READ_EXTERNAL_STORAGE;
    static final String WRITE = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private Home() {
    }

    /** Launches the app on a device with a camera, storage and the given permissions, once its server requests are answered. */
    static MainActivity start(String... granted) {
        // Storage must read as mounted for the camera and gallery paths to go on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app()).grantPermissions(granted);
        // With the camera feature on, the camera button doesn't toast; HomeRulesTest turns it off
        // to check that toast.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // start returns only once every pending request is done, so the dialogs and grids asserted
        // afterwards are already in place.
        MainActivity main = TestSupport.launch().get();
        // Volley's pending requests: a version check may answer with nothing to see.
        Set<?> pending = (Set<?>) field(field(AppController.getInstance(), "requestQueue"), "mCurrentRequests");
        // The queue changes this set from its worker threads, so it is read under the set's own
        // lock.
        assertTrue(TestSupport.waitFor(() -> {
            synchronized (pending) {
                return pending.isEmpty();
            }
        }));
        return main;
    }

    /** Runs the crop MainActivity asked for and hands its answer back as Android does; returns that answer. */
    static Intent crop(MainActivity main) {
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The crop must be started for result with request code 203; the answer is handed back
        // under that request.
        assertEquals(203, request.requestCode);
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        // MainActivity gets the crop's own result code and intent, so it reacts as it would on a
        // device.
        shadowOf(main).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // Null when the crop set no result intent, as on a crop error.
        return shadowOf(crop).getResultIntent();
    }

    /** Taps a grid row and gives the data of the activity that the tap started. */
    static String tap(Activity activity, GridView grid, int position) {
        // Idling the main looper lets the grid lay out its rows; before that, getChildAt can
        // return null.
        shadowOf(Looper.getMainLooper()).idle();
        grid.performItemClick(grid.getChildAt(position), position, position);
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    /** Presses a button of the latest alert dialog. */
    static void press(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Delivers an install-referrer broadcast as the store does; tells whether the app's Tracker then keeps the given reply. */
    static boolean reported(String referrer, String reply) {
        Intent install = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer);
        app().sendBroadcast(install);
        // The first receiver registered for this action is taken as the app's Tracker.
        BroadcastReceiver tracker = shadowOf(app()).getReceiversForIntent(install).get(0);
        // False if the reply never appears within the wait.
        return TestSupport.waitFor(() -> reply.equals(field(tracker, "response")));
    }

    /**
     * Reads a field declared on the owner's own class only, not on a superclass; any reflection
     * failure fails the test.
     */
    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
