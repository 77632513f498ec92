/*
 * Glide request listener for a viewer fragment's image load. On success it clears any bitmap
 * already set on the fragment's previewView.
 */
package run.photo.editor.scenery.activity;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class CreationViewImageLoadListener implements RequestListener<String, GlideDrawable> {
    final CreationViewActivity.Fragment_comman fragment;

    CreationViewImageLoadListener(CreationViewActivity.Fragment_comman fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onException(Exception exception, String model, Target<GlideDrawable> target, boolean firstResource) {
        // Returning false lets Glide hand the failure to the target in its usual way.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable glideDrawable, String model, Target<GlideDrawable> target, boolean fromMemoryCache, boolean firstResource) {
        // After the bitmap is cleared, returning false lets Glide still deliver the loaded
        // drawable to its target.
        this.fragment.previewView.setImageBitmap(null);
        return false;
    }
}
