package run.photo.editor.scenery.activity;

import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens that need runtime permissions: subclasses ask through
 * checkAndRequestPermissions and get the answer in onPermissionsGranted or onPermissionsDenied.
 */
public abstract class RuntimePermissionsActivity extends AppCompatActivity {

    public abstract void onPermissionsGranted(int requestCode);

    public abstract void onPermissionsDenied(int requestCode);

    public void checkAndRequestPermissions(String[] permissions, int requestCode) {
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, requestCode);
                return;
            }
        }
        onPermissionsGranted(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was cancelled, which counts as a denial.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionsGranted(requestCode);
        } else {
            onPermissionsDenied(requestCode);
        }
    }

    public void requestCameraAndStoragePermissions() {
    }

    public void requestStoragePermissions() {
    }
}
