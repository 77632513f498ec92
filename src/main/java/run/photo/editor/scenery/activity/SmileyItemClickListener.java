package run.photo.editor.scenery.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SmileyItemClickListener implements AdapterView.OnItemClickListener {
    final SmileyActivity activity;

    SmileyItemClickListener(SmileyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The key names, spelling included, are the ones EditActivity reads.
        Intent result = new Intent();
        result.putExtra("CATAGORY_NAME", String.valueOf(this.activity.category));
        result.putExtra("SELECT_SMILEY_POSITION", position);
        this.activity.setResult(Activity.RESULT_OK, result);
        this.activity.finish();
    }
}
