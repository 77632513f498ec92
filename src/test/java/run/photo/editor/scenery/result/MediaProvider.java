/*
 * Content provider for the "media" authority in tests. delete treats args[0] as a file path and
 * deletes that file. Only on success does it record the path and report one row; a path that
 * cannot be deleted reports 0 and is not recorded. The other operations return fixed values and
 * touch nothing.
 */
package run.photo.editor.scenery.result;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The host's media store for the `media` authority: deleting a row deletes the file named by _data. */
public class MediaProvider extends ContentProvider {
    /**
     * Paths in the order their deletes succeeded; CreationsTest compares this with the expected
     * highest-position-first order.
     */
    public final List<String> deleted = new ArrayList<>();

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        if (!new File(args[0]).delete()) {
            return 0;
        }
        deleted.add(args[0]);
        return 1;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return uri;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
