package run.photo.editor.scenery.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import run.photo.editor.scenery.R;
import run.photo.editor.scenery.utils.AppConstants;

/**
 * Sticker picker: eight categories; a tap on a sticker returns its category ("1" to "8") and its
 * position in that category.
 */
public class SmileyActivity extends AppCompatActivity {
    private static final int[] CATEGORY_BUTTON_IDS = {R.id.btn_category1, R.id.btn_category2,
            R.id.btn_category3, R.id.btn_category4, R.id.btn_category5, R.id.btn_category6,
            R.id.btn_category7, R.id.btn_category8};
    private static final Integer[][] CATEGORIES = {AppConstants.categoryIds1,
            AppConstants.categoryIds2, AppConstants.categoryIds3, AppConstants.categoryIds4,
            AppConstants.categoryIds5, AppConstants.categoryIds6, AppConstants.categoryIds7,
            AppConstants.categoryIds8};

    GridView smileyGrid;
    /**
     * 1 to 8, returned as CATAGORY_NAME.
     */
    int category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smiley);
        smileyGrid = (GridView) findViewById(R.id.grid_smiley);
        smileyGrid.setOnItemClickListener(new SmileyItemClickListener(this));
        for (int i = 0; i < CATEGORY_BUTTON_IDS.length; i++) {
            findViewById(CATEGORY_BUTTON_IDS[i]).setOnClickListener(new SmileyCategoryClickListener(this, i + 1));
        }
        showCategory(1);
    }

    final void showCategory(int category) {
        this.category = category;
        smileyGrid.setAdapter(new SmileyGridAdapter(this, CATEGORIES[category - 1]));
    }
}
