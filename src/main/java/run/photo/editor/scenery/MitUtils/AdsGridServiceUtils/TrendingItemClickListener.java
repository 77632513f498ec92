package run.photo.editor.scenery.MitUtils.AdsGridServiceUtils;

import android.view.View;
import android.widget.AdapterView;

import run.photo.editor.scenery.MitUtils.AppStoreLauncher;

class TrendingItemClickListener implements AdapterView.OnItemClickListener {
    final TrendingAppActivity activity;

    TrendingItemClickListener(TrendingAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position indexes trendingAppsList, the list onAdsLoaded gave the grid adapter.
        String pName = this.activity.adsGridService.trendingAppsList.get(position).getPackageName();
        AppStoreLauncher.openPlayStore(this.activity, pName);
    }
}
