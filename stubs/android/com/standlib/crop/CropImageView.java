// Stand-in for the image cropper library's view class (com.standlib.crop.CropImageView), of which
// the app uses only two nested types, named as it calls them: c_2 (guidelines mode) and a_2 (the
// crop result).
package com.standlib.crop;

import android.net.Uri;

public final class CropImageView {
    private CropImageView() {
    }

    public enum c_2 {
        ON
    }

    public static final class a_2 {
        private final Uri uri;

        a_2(Uri uri) {
            this.uri = uri;
        }

        /** The cropped picture's Uri. */
        public Uri g() {
            return uri;
        }
    }
}
