/*
 * Opens the opacity toolbar for a ClipArt that is not frozen. It hides the other four toolbars,
 * shows the second one and points the shared seek bar at this ClipArt.
 */
package run.photo.editor.scenery.StickUtils;

import android.view.View;

class ShowOpacityClickListener implements View.OnClickListener {
    final ClipArt clipArt;

    ShowOpacityClickListener(ClipArt clipArt) {
        this.clipArt = clipArt;
    }

    @Override
    public void onClick(View view) {
        if (!this.clipArt.frozen) {
            this.clipArt.firstToolbar.setVisibility(View.GONE);
            this.clipArt.thirdToolbar.setVisibility(View.GONE);
            this.clipArt.fourthToolbar.setVisibility(View.GONE);
            this.clipArt.fifthToolbar.setVisibility(View.GONE);
            this.clipArt.secondToolbar.setVisibility(View.VISIBLE);
            // A new listener replaces any earlier one, so the bar drives only the ClipArt opened
            // last.
            this.clipArt.seekBar.setOnSeekBarChangeListener(new AlphaSeekListener(this));
        }
    }
}
