/*
 * Opens the store listing for an app tapped in the exit dialog's grid, using the package name at
 * the tapped position.
 */
package run.photo.editor.scenery.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class DialogAdItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    DialogAdItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Reads exitAppsList, the same list showExitDialog gives to the dialog grid's adapter, so
        // positions match one to one.
        String pName = activity.adsGridService.exitAppsList.get(position).getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pName + "&&referrer=run.photo.editor.scenery"));
        activity.startActivity(intent);
    }
}
