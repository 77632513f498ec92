package run.photo.editor.scenery.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import run.photo.editor.scenery.ShapeUtils.IntHolder;
import run.photo.editor.scenery.ShapeUtils.ShapeItem;

/**
 * State shared between the editor, the text screen and the result screen.
 */
public class ShapeStore {
    /**
     * Static, so this outlives any one activity. Tests clear shapeItems and finalBitmap before
     * opening the editor.
     */
    public static ArrayList<ShapeItem> shapeItems = new ArrayList<>();
    public static ArrayList<IntHolder> patterns = new ArrayList<>();
    /**
     * Font files under assets/style/. An index into this array is what the text screen returns as
     * TEXT_TYPEFACE_POS.
     */
    public static String[] styleFonts = {"DejaVuSans.ttf", "DejaVuSerif.ttf", "DejaVuSansMono.ttf"};
    public static Bitmap finalBitmap;

    /**
     * Draws the edit layer and then the sticker layer (frame, stickers, text) over it, both at the
     * edit layer's size.
     */
    public static Bitmap mergeLayers(RelativeLayout edit, RelativeLayout stickers) {
        int width = edit.getWidth();
        int height = edit.getHeight();
        // createBitmap throws while the edit layer has no size, so call this only after layout.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        edit.draw(canvas);
        canvas.save();
        if (stickers.getWidth() > 0 && stickers.getHeight() > 0) {
            // Stretches the sticker layer to the edit layer's size. For example, stickers at
            // 500x400 over an edit layer of 1000x800 scale by 2 both ways. A sticker layer with no
            // size is drawn unscaled.
            canvas.scale((float) width / stickers.getWidth(), (float) height / stickers.getHeight());
        }
        stickers.draw(canvas);
        canvas.restore();
        return bitmap;
    }

    public static Bitmap loadScaledBitmap(Resources resources, int id, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, id, options);
        // For example, a 4000x3000 resource asked for at 900x700: 2 gives 2000x1500, 4 gives
        // 1000x750, and 8 would give 500 wide, so sampleSize stays 4.
        int sampleSize = 1;
        // Halve only while the result stays at least the requested size, so the final scale never
        // enlarges a sampled-down picture.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, id, options);
        // Scales to exactly width x height, without keeping the aspect ratio.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
