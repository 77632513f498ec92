package run.photo.editor.scenery.activity;

import android.support.v4.view.ViewPager;

class CreationViewPageChangeListener implements ViewPager.OnPageChangeListener {
    final CreationViewActivity activity;

    CreationViewPageChangeListener(CreationViewActivity creationViewActivity) {
        this.activity = creationViewActivity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    /**
     * Only this override acts: the counter is refreshed only while files is non-empty, and errors
     * are printed and ignored.
     */
    @Override
    public void onPageSelected(int i) {
        try {
            if (CreationViewActivity.files.length > 0) {
                this.activity.updateCounter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
