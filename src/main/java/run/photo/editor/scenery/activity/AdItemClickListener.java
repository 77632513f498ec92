/*
 * Opens the store listing for an app tapped in the main screen's promotion grid. It reads that
 * app's package name from the loader's home list at the tapped position.
 */
package run.photo.editor.scenery.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class AdItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    AdItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes homeAppsList directly, so the grid's adapter must be built from
        // this same list, as onAdsLoaded does.
        String pName = activity.adsGridService.homeAppsList.get(position).getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pName + "&&referrer=run.photo.editor.scenery"));
        activity.startActivity(intent);
    }
}
