/*
 * Keeps CreationViewActivity's counter in step with the pager. Only page selection matters; scroll
 * callbacks are ignored.
 */
package run.photo.editor.scenery.activity;

import android.support.v4.view.ViewPager;

class CreationViewPageChangeListener implements ViewPager.OnPageChangeListener {
    final CreationViewActivity activity;

    CreationViewPageChangeListener(CreationViewActivity creationViewActivity) {
        this.activity = creationViewActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        try {
            // The counter is only updated when the static files array is non-empty. A null array,
            // or any exception from updateCounter, is caught and printed instead of reaching the
            // pager.
            if (CreationViewActivity.files.length > 0) {
                this.activity.updateCounter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
