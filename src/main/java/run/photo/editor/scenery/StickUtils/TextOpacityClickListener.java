/*
 * Passes each click straight to the StickerView's setTextOpacity.
 */
package run.photo.editor.scenery.StickUtils;

import android.view.View;

class TextOpacityClickListener implements View.OnClickListener {
    final StickerView stickerView;

    TextOpacityClickListener(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    @Override
    public void onClick(View view) {
        stickerView.setTextOpacity();
    }
}
