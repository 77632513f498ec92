// Stand-in for support-v4's ContextCompat (newer than r7): on API 21 and up the real one just
// asks the context.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {

    public static Drawable getDrawable(Context context, int id) {
        // No version check here; the library reads resources below API 21.
        return context.getDrawable(id);
    }
}
