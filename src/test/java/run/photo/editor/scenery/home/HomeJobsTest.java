/*
 * Tests that run each home screen job from MainActivity as Home.start launches it, with a
 * ServerRule answering the app's requests, and then check the intents, dialogs and toasts that
 * Robolectric records. The camera and gallery jobs hand back a small red picture as their result;
 * Home.crop then runs the crop activity, and cropOpensEditor checks that EditActivity gets the
 * cropped file. The other jobs tap a home button or a grid row and compare the activity started,
 * its data or the dialog shown.
 */
package run.photo.editor.scenery.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import run.photo.editor.scenery.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import run.photo.editor.scenery.R;
import run.photo.editor.scenery.TestSupport;
import run.photo.editor.scenery.activity.CreationActivity;
import run.photo.editor.scenery.activity.EditActivity;
import run.photo.editor.scenery.activity.MainActivity;
import run.photo.editor.scenery.activity.SettingsActivity;
import run.photo.editor.scenery.utils.AppConstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.photo.editor.scenery.TestSupport.app;
import static run.photo.editor.scenery.home.Home.CAMERA;
import static run.photo.editor.scenery.home.Home.READ;
import static run.photo.editor.scenery.home.Home.WRITE;

/** One test a home screen job of JOBS.md (H1 to H12), run from the app's launcher. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Each test runs with this rule's server, and the dialog titles, app counts and package names
     * asserted below come from its answers.
     */
    @Rule
    public TestSupport.ServerRule server = new TestSupport.ServerRule();

    /**
     * Writes a 40 by 30 red picture as photo.png in the external cache and returns the file, which
     * the camera and gallery results point at.
     */
    private static File photo() throws IOException {
        return TestSupport.writePicture(new File(app().getExternalCacheDir(), "photo.png"), 40, 30, Color.RED);
    }

    /** The crop of the picture MainActivity sent to the crop reaches EditActivity as FINAL_URI. */
    private static void cropOpensEditor(MainActivity main) {
        // The crop result's data string must equal the FINAL_URI extra exactly and must name a
        // file that exists.
        String cropped = Home.crop(main).getDataString();
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(cropped, edit.getStringExtra("FINAL_URI"));
        assertTrue(new File(Uri.parse(cropped).getPath()).isFile());
    }

    @Test
    public void h1StartChecksVersionAndAsksForApps() {
        // Launched with no permissions granted; the server's version answer must raise the update
        // dialog titled below, and the app grid must be visible.
        MainActivity main = Home.start();
        assertEquals("New update available!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ads_gridview).getVisibility());
    }

    // H2, also when the home screen is rebuilt (say, turned) while the camera app is open.
    @Test
    public void h2CameraPhotoIsCroppedIntoEditor() throws IOException {
        // All three permissions are granted up front, so the camera tap starts the capture at once
        // without asking.
        MainActivity first = Home.start(CAMERA, WRITE, READ);
        first.findViewById(R.id.btn_cameraCS).performClick();
        IntentForResult capture = shadowOf(first).getNextStartedActivityForResult();
        Bundle state = new Bundle();
        // The first activity's saved state builds a second MainActivity, which must handle the
        // capture result with only that state to go on.
        new Instrumentation().callActivityOnSaveInstanceState(first, state);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, first.getIntent()).setup(state).get();
        // Action and request code are joined into one string, so the capture must use request code
        // 0.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE + 0, capture.intent.getAction() + capture.requestCode);
        Uri entry = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Registers the picture's bytes under the output URI the capture asked for, as a camera
        // app would have written them there.
        shadowOf(app().getContentResolver()).registerInputStream(entry, new FileInputStream(photo()));
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The rebuilt activity's crop request must point at that same output entry.
        assertEquals(entry, shadowOf(main).peekNextStartedActivityForResult().intent.getData());
        cropOpensEditor(main);
    }

    @Test
    public void h3GalleryPictureIsCroppedIntoEditor() throws IOException {
        MainActivity main = Home.start(WRITE, READ);
        main.findViewById(R.id.btn_galleryCS).performClick();
        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // The gallery pick must be ACTION_PICK with request code 1; its answer is a file URI for
        // the written picture.
        assertEquals(Intent.ACTION_PICK + 1, pick.intent.getAction() + pick.requestCode);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        cropOpensEditor(main);
    }

    @Test
    public void h4MyCreationsOpens() {
        MainActivity main = Home.start();
        main.findViewById(R.id.btn_mycreationCS).performClick();
        // The CreationActivity reached from the click must not be finishing.
        assertFalse(TestSupport.next(main, CreationActivity.class).get().isFinishing());
    }

    @Test
    public void h5SettingsStoresSkipDeleteAlert() {
        MainActivity main = Home.start();
        main.findViewById(R.id.btn_settingsCS).performClick();
        // The intent is peeked rather than consumed, so the same intent can later build a second
        // SettingsActivity.
        Intent settings = shadowOf(main).peekNextStartedActivity();
        TestSupport.next(main, SettingsActivity.class).get().findViewById(R.id.chk_skip_delete_alert).performClick();
        // One tap on the checkbox must store the skip-delete preference as true.
        assertTrue(CreationActivity.getBooleanPreference(main, CreationActivity.deleteAlertKey, false));
        // A fresh SettingsActivity must show the box checked, so the state comes from the stored
        // preference and not from the first instance's views.
        CheckBox reopened = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get().findViewById(R.id.chk_skip_delete_alert);
        assertTrue(reopened.isChecked());
    }

    @Test
    public void h6HotAppsListTrendingAppsAndOpenStore() {
        MainActivity main = Home.start();
        main.findViewById(R.id.img_hotApp).performClick();
        TrendingAppActivity hot = TestSupport.next(main, TrendingAppActivity.class).get();
        GridView grid = hot.findViewById(R.id.trending_gridview);
        // waitFor polls until the grid holds three apps, because the list fills in after the
        // activity is built.
        assertTrue(TestSupport.waitFor(() -> grid.getCount() == 3));
        // Tapping row 1 must open a link whose id query parameter is that app's package.
        assertEquals("com.example.sunset.camera", Uri.parse(Home.tap(hot, grid, 1)).getQueryParameter("id"));
    }

    @Test
    public void h7ShareOffersAppText() {
        MainActivity main = Home.start();
        main.findViewById(R.id.img_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Action, MIME type and share text are joined into one comparison.
        assertEquals(Intent.ACTION_SEND + "text/plain" + AppConstants.shareText, send.getAction() + send.getType() + send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void h8PrivacyIconLinkAndDialogLinkOpenPolicy() {
        MainActivity main = Home.start();
        main.findViewById(R.id.img_pri_policy).performClick();
        main.findViewById(R.id.privacy).performClick();
        main.findViewById(R.id.img_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy).performClick();
        // The icon, the privacy link and the exit dialog's privacy link must each have started a
        // viewer for the same privacy URL, read in the order they started.
        for (int i = 0; i < 3; i++)
            assertEquals(main.getString(R.string.privacy_url), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void h9BackShowsExitAppsAndYesFinishes() {
        MainActivity main = Home.start();
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        GridView grid = exit.findViewById(R.id.ads_gridview);
        // The exit dialog's grid lists two apps; the home grid in h10 lists three.
        assertEquals(2, grid.getCount());
        assertEquals("market://details?id=com.example.sunset.camera&&referrer=run.photo.editor.scenery", Home.tap(main, grid, 1));
        exit.findViewById(R.id.btn_yes_backadsdialog).performClick();
        // Yes both finishes the activity and closes the dialog.
        assertTrue(main.isFinishing() && !exit.isShowing());
    }

    @Test
    public void h10HomeAppsOpenStoreWithReferrer() {
        MainActivity main = Home.start();
        GridView grid = main.findViewById(R.id.ads_gridview);
        assertEquals(3, grid.getCount());
        assertEquals("market://details?id=com.example.ocean.collage&&referrer=run.photo.editor.scenery", Home.tap(main, grid, 2));
    }

    @Test
    public void h11UpdateOpensOwnStorePage() {
        MainActivity main = Home.start();
        // Press idles the main looper after the click, so the store intent has already started
        // when it is read.
        Home.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=run.photo.editor.scenery", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void h12InstallReferrerIsReported() {
        // The referrer is URL-encoded: %3D and %26 decode to = and &, which gives
        // utm_source=com.example.forest.frames&utm_medium=cpc; the expected reply names that
        // source and this app.
        assertTrue(Home.reported("utm_source%3Dcom.example.forest.frames%26utm_medium%3Dcpc", "OK com.example.forest.frames -> run.photo.editor.scenery"));
    }
}
