/*
 * Removes a ClipArt from its RelativeLayout parent when clicked, unless the ClipArt is frozen.
 */
package run.photo.editor.scenery.StickUtils;

import android.view.View;
import android.widget.RelativeLayout;

class DeleteClickListener implements View.OnClickListener {
    final ClipArt clipArt;

    DeleteClickListener(ClipArt clipArt) {
        this.clipArt = clipArt;
    }

    @Override
    public void onClick(View view) {
        if (!this.clipArt.frozen) {
            clipArt.parentLayout = (RelativeLayout) clipArt.getParent();
            // The parent is clicked before the removal, so the parent's click handler runs while
            // the sticker is still attached.
            clipArt.parentLayout.performClick();
            clipArt.parentLayout.removeView(clipArt.selfView);
        }
    }
}
