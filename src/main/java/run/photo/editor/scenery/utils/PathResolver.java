package run.photo.editor.scenery.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class PathResolver {
    /**
     * A file Uri's path is the file itself; a media store Uri's path (/external/images/media/12)
     * is looked up in the store. When the store has no row, the path is returned unchanged.
     */
    public static String getPath(Context context, String uriPath) {
        // An existing file path is already usable, so the store is not queried.
        if (new File(uriPath).exists()) {
            return uriPath;
        }
        Uri uri = Uri.parse("content://media" + uriPath);
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor on every return. A null cursor is skipped.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        }
        return uriPath;
    }
}
