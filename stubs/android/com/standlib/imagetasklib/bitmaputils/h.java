// Stand-in for the image task library's content helper (com.standlib.imagetasklib.bitmaputils.h):
// a(Context, Uri) deletes that content entry.
package com.standlib.imagetasklib.bitmaputils;

import android.content.Context;
import android.net.Uri;

public final class h {
    private h() {
    }

    // Callers use this for cleanup only, so a missing entry or provider is not their concern.
    public static void a(Context context, Uri uri) {
        try {
            context.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
