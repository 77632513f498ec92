package run.photo.editor.scenery.MitUtils.AdsGridServiceUtils;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import run.photo.editor.scenery.R;

/**
 * The hot apps screen: the server's trending apps in a grid; a tap opens that app's store page.
 */
public class TrendingAppActivity extends AppCompatActivity implements AdsGridLoader.AdsGridListener {
    GridView trendingGrid;
    AdsGridLoader adsGridService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending);
        trendingGrid = findViewById(R.id.trending_gridview);
        adsGridService = new AdsGridLoader(this);
    }

    @Override
    public void onAdsLoaded() {
        trendingGrid.setAdapter(new AdsGridAdapter(this, R.layout.ads_griditem, adsGridService.trendingAppsList));
        trendingGrid.setOnItemClickListener(new TrendingItemClickListener(this));
    }
}
