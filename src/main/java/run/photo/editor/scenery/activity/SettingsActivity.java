package run.photo.editor.scenery.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;

import run.photo.editor.scenery.R;

/**
 * The one setting: whether My creations deletes without the confirmation dialog.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        CheckBox skipDeleteAlert = findViewById(R.id.chk_skip_delete_alert);
        // Checked before the listener is attached, so showing the stored value writes nothing.
        skipDeleteAlert.setChecked(CreationActivity.getBooleanPreference(this, CreationActivity.deleteAlertKey, false));
        skipDeleteAlert.setOnCheckedChangeListener(new SettingsDeleteAlertChangeListener(this));
    }
}
