// Stand-in for the image task library's toast helper (com.standlib.imagetasklib.bitmaputils.f).
package com.standlib.imagetasklib.bitmaputils;

import android.content.Context;
import android.widget.Toast;

public final class f {
    private f() {
    }

    public static void a(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void a(Context context, int messageResId) {
        Toast.makeText(context, messageResId, Toast.LENGTH_SHORT).show();
    }
}
