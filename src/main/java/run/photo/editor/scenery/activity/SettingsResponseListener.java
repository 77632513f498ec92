package run.photo.editor.scenery.activity;

import android.content.pm.PackageManager;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import run.photo.editor.scenery.utils.AppPreferences;

class SettingsResponseListener implements Response.Listener<String> {
    final MainActivity activity;

    SettingsResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The reply is {"version_code": N}. A newer N shows the update dialog, unless "Remind Me
     * Later" was pressed fewer than MainActivity.reminderIntervalDays days ago.
     */
    @Override
    public void onResponse(String response) {
        try {
            int latestVersion = new JSONObject(response).getInt("version_code");
            int installedVersion = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionCode;
            if (latestVersion <= installedVersion)
                return;
            AppPreferences preferences = AppPreferences.getInstance();
            if (preferences.getBoolean("is_remind_me_later", false)) {
                // Read from the preferences, not MainActivity.firstLaunchTime, which is 0 again
                // after a restart.
                long elapsed = System.currentTimeMillis() - preferences.getLong("date_first_launch", 0);
                if (elapsed < TimeUnit.DAYS.toMillis(MainActivity.reminderIntervalDays))
                    return;
            }
            MainActivity.showUpdateDialog(this.activity);
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            Log.e("Version check", "==>" + e.getMessage());
        }
    }
}
