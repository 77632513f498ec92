/*
 * Detaches a StickerView from its parent when clicked, then hides the shared opacity panel and
 * shows the color panel.
 */
package run.photo.editor.scenery.StickUtils;

import android.view.View;
import android.view.ViewGroup;

class RemoveStickerClickListener implements View.OnClickListener {
    final StickerView stickerView;

    RemoveStickerClickListener(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    @Override
    public void onClick(View view) {
        // A sticker that is already detached is left alone, and the panels keep their current
        // state.
        if (stickerView.getParent() != null) {
            ((ViewGroup) stickerView.getParent()).removeView(stickerView);
            StickerTextView.opacityPanel.setVisibility(View.GONE);
            StickerTextView.colorPanel.setVisibility(View.VISIBLE);
        }
    }
}
