package run.photo.editor.scenery.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import run.photo.editor.scenery.R;

/**
 * Shows each app's title and icon in the given item layout (ads_title, ads_icon).
 */
public class AdsGridAdapter extends ArrayAdapter<AppItem> {
    final Activity activity;
    final int layout;

    public AdsGridAdapter(Activity activity, int layout, List<AppItem> apps) {
        super(activity, layout, apps);
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null)
            view = LayoutInflater.from(activity).inflate(layout, parent, false);
        AppItem app = getItem(position);
        TextView title = view.findViewById(R.id.ads_title);
        ImageView icon = view.findViewById(R.id.ads_icon);
        title.setText(app.getTitle());
        Glide.with(activity).load(app.getIcon()).into(icon);
        return view;
    }
}
