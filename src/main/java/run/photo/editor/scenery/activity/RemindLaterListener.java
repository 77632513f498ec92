/*
 * Handles "Remind Me Later" in the update dialog.
 */
package run.photo.editor.scenery.activity;

import android.content.DialogInterface;

import run.photo.editor.scenery.utils.AppPreferences;

final class RemindLaterListener implements DialogInterface.OnClickListener {
    RemindLaterListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the first press in a process stores anything. The current time is saved as
        // date_first_launch and is_remind_me_later is set; later presses just dismiss.
        if (MainActivity.firstLaunchTime == 0) {
            MainActivity.firstLaunchTime = System.currentTimeMillis();
            AppPreferences.getInstance().putLong("date_first_launch", MainActivity.firstLaunchTime);
            AppPreferences.getInstance().putBoolean("is_remind_me_later", true);
        }
        dialog.dismiss();
    }
}
