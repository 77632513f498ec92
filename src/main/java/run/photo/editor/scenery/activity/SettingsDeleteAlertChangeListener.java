package run.photo.editor.scenery.activity;

import android.widget.CompoundButton;

class SettingsDeleteAlertChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    SettingsDeleteAlertChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        CreationActivity.putBooleanPreference(this.activity, CreationActivity.deleteAlertKey, isChecked);
    }
}
