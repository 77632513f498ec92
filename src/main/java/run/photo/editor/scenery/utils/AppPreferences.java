package run.photo.editor.scenery.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import run.photo.editor.scenery.MitUtils.AdsGridServiceUtils.AppController;

/**
 * The app's default shared preferences.
 */
public class AppPreferences {
    private final SharedPreferences preferences;

    private AppPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Built on each call rather than kept in a static, so it always reads the current
     * application's preferences (a test host creates a new application per test).
     */
    public static AppPreferences getInstance() {
        return new AppPreferences(PreferenceManager.getDefaultSharedPreferences(AppController.getInstance()));
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
