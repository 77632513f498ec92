// Stand-in for the image cropper library's entry point (com.standlib.crop.CropImage, names as the
// app calls them): a(Uri) starts a crop request, a(Intent) reads the crop activity's answer.
package com.standlib.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {
    /** Request code of the crop activity. */
    static final int REQUEST_CODE = 203;
    /** Result code of a failed crop. */
    static final int RESULT_ERROR = 204;

    static final String EXTRA_ASPECT_X = "com.standlib.crop.ASPECT_X";
    static final String EXTRA_ASPECT_Y = "com.standlib.crop.ASPECT_Y";

    private CropImage() {
    }

    public static Builder a(Uri source) {
        return new Builder(source);
    }

    public static CropImageView.a_2 a(Intent data) {
        if (data == null) {
            return null;
        }
        return new CropImageView.a_2(data.getData());
    }

    public static final class Builder {
        private final Uri source;
        private CropImageView.c_2 guidelines;
        private boolean optionE;
        private boolean optionD;
        private int aspectX = 1;
        private int aspectY = 1;

        Builder(Uri source) {
            this.source = source;
        }

        public Builder a(CropImageView.c_2 guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public Builder e(boolean flag) {
            this.optionE = flag;
            return this;
        }

        public Builder d(boolean flag) {
            this.optionD = flag;
            return this;
        }

        public Builder a(int aspectX, int aspectY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            return this;
        }

        // The crop activity has no screen, so of the options only the aspect ratio reaches it.
        public void a(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.setData(source);
            intent.putExtra(EXTRA_ASPECT_X, aspectX);
            intent.putExtra(EXTRA_ASPECT_Y, aspectY);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
