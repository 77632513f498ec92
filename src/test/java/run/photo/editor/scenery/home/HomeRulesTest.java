/*
 * Tests the rules under the home screen jobs: how permission answers, a cancelled or missing
 * camera, a failed crop, version checks with remind-later, loss of network and install referrers
 * change what MainActivity starts or shows. Each test launches MainActivity through Home.start
 * under a ServerRule and reads Robolectric's record of started intents, permission requests,
 * dialogs and toasts. Before each test, the static firstLaunchTime is set back to 0.
 */
package run.photo.editor.scenery.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.standlib.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import run.photo.editor.scenery.R;
import run.photo.editor.scenery.TestSupport;
import run.photo.editor.scenery.activity.MainActivity;
import run.photo.editor.scenery.utils.AppPreferences;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.photo.editor.scenery.TestSupport.app;
import static run.photo.editor.scenery.home.Home.CAMERA;
import static run.photo.editor.scenery.home.Home.READ;
import static run.photo.editor.scenery.home.Home.WRITE;

/** The rules the home screen jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {
    @Rule
    public TestSupport.ServerRule server = new TestSupport.ServerRule();

    @Before
    public void forgetRemindLater() throws ReflectiveOperationException {
        // firstLaunchTime is static, as setLong on null shows, so it would carry over between
        // launches in one JVM unless reset here.
        java.lang.reflect.Field time = MainActivity.class.getDeclaredField("firstLaunchTime");
        time.setAccessible(true);
        time.setLong(null, 0);
    }

    /**
     * Robolectric's shadow of this manager lets tests take away the active network and later
     * restore it.
     */
    private static ConnectivityManager network() {
        return (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void permissionsGrantedRunAtOnceDeniedDoNothing() {
        MainActivity main = Home.start();
        main.findViewById(R.id.btn_cameraCS).performClick();
        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // With one of the three permissions denied, the next started intent is a permission
        // request, not a camera capture.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED});
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.btn_galleryCS).performClick();
        asked = shadowOf(main).getLastRequestedPermission();
        // Both gallery permissions granted make the pick start at once.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, shadowOf(main).getNextStartedActivity().getAction());
        // With everything granted, the camera tap starts the capture directly, and no new request
        // is recorded: the last request is still the gallery's.
        shadowOf(app()).grantPermissions(CAMERA, WRITE, READ);
        main.findViewById(R.id.btn_cameraCS).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(asked, shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void cameraCancelDeletesEntryAndNoCameraToasts() {
        MainActivity main = Home.start(CAMERA, WRITE, READ);
        main.findViewById(R.id.btn_cameraCS).performClick();
        IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        // Cancelling must delete exactly one URI, the capture's output entry.
        assertEquals(List.of(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), shadowOf(app().getContentResolver()).getDeletedUris());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).getNextStartedActivity().getAction());
        // Without the camera feature, the tap toasts and starts nothing.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        main.findViewById(R.id.btn_cameraCS).performClick();
        assertEquals("Sorry! Your device doesn't support Camera.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void cropErrorGivesToast() {
        MainActivity main = Home.start(WRITE, READ);
        main.findViewById(R.id.btn_galleryCS).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // The returned file in the cache directory is never written, so the crop fails: its result
        // intent is null, the app toasts, and the crop activity had been started.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(app().getCacheDir(), "none.png"))));
        assertNull(Home.crop(main));
        assertEquals("Something Went Wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(CropImageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateDialogOnlyForNewerVersionAndNotWithinSevenDaysOfRemindLater() {
        // With version 4 from the server, no dialog is shown; 5 counts as newer and raises one.
        server.server.versionCode = 4;
        Home.start();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        server.server.versionCode = 5;
        long before = System.currentTimeMillis();
        Home.start();
        // Remind later stores the flag and the time of the press, which must fall between before
        // and now.
        Home.press(AlertDialog.BUTTON_NEGATIVE);
        AppPreferences preferences = AppPreferences.getInstance();
        long pressed = preferences.getLong("date_first_launch", 0);
        assertTrue(preferences.getBoolean("is_remind_me_later", false) && pressed >= before && pressed <= System.currentTimeMillis());
        // A launch soon after that shows no new dialog, so the shown count stays at one.
        Home.start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Moving the stored time back exactly seven days brings the dialog back, and pressing
        // remind later this time keeps the stored time at weekAgo.
        long weekAgo = pressed - TimeUnit.DAYS.toMillis(7);
        preferences.putLong("date_first_launch", weekAgo);
        Home.start();
        Home.press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(weekAgo, preferences.getLong("date_first_launch", 0));
        MainActivity main = Home.start();
        Home.press(AlertDialog.BUTTON_POSITIVE);
        // Dialogs came from the second, fourth and fifth launches, three in all; Update clears the
        // flag and opens the app's store page.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        assertFalse(preferences.getBoolean("is_remind_me_later", true));
        assertEquals("market://details?id=run.photo.editor.scenery", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void exitNoKeepsActivityAndGridOnlyOnlineWithExitApps() {
        MainActivity main = Home.start();
        NetworkInfo online = network().getActiveNetworkInfo();
        // Offline, the exit dialog hides its grid, and No closes it without finishing the
        // activity.
        shadowOf(network()).setActiveNetworkInfo(null);
        main.findViewById(R.id.img_exit).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, exit.findViewById(R.id.ads_gridview).getVisibility());
        exit.findViewById(R.id.btn_no_backadsdialog).performClick();
        assertFalse(exit.isShowing() || main.isFinishing());
        // Back online but with the server stopped, the exit dialog from back also hides the grid,
        // so the grid needs both a network and exit apps from the server.
        shadowOf(network()).setActiveNetworkInfo(online);
        server.server.stop();
        Home.start().onBackPressed();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.ads_gridview).getVisibility());
    }

    @Test
    public void storeLinkCarriesReferrerThatInstallReportPosts() {
        MainActivity main = Home.start();
        // The referrer from the first home app's link, reported as an install, must get a reply
        // naming this app on both sides.
        Uri link = Uri.parse(Home.tap(main, main.findViewById(R.id.ads_gridview), 0));
        assertEquals("com.example.sunset.camera", link.getQueryParameter("id"));
        assertTrue(Home.reported(link.getQueryParameter("referrer"), "OK run.photo.editor.scenery -> run.photo.editor.scenery"));
    }

    @Test
    public void privacyIconOfflineDoesNothing() {
        MainActivity main = Home.start();
        // Offline, the privacy icon starts nothing.
        shadowOf(network()).setActiveNetworkInfo(null);
        main.findViewById(R.id.img_pri_policy).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
