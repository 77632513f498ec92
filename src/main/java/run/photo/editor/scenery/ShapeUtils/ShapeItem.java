/*
 * Plain holder for one shape entry: an id, an image view, a z-order and three separate bitmaps
 * (original, edited and display). All of them are set and read through accessors that do no
 * checks.
 */
package run.photo.editor.scenery.ShapeUtils;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ShapeItem {
    Bitmap editedBitmap;
    /**
     * The delete listener matches this id against a ShapeView's view id when it removes the entry
     * from ShapeStore.
     */
    int id;
    ImageView imageView;
    Bitmap originalBitmap;
    Bitmap displayBitmap;
    int zOrder;

    public Bitmap getDisplayBitmap(){
        return this.displayBitmap;
    }
    public void setZOrder(int zOrder) {
        this.zOrder = zOrder;
    }
    public int getId() {
        return id;
    }
    public Bitmap getEditedBitmap() {

        return this.editedBitmap;
    }
    public void setDisplayBitmap(Bitmap bitmap){
        this.displayBitmap = bitmap;
    }
    public int getZOrder() {
        return this.zOrder;
    }
    public Bitmap getOriginalBitmap() {
        return this.originalBitmap;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public ImageView getImageView() {
        return imageView;
    }


    public void setOriginalBitmap(Bitmap bitmap) {
        this.originalBitmap = bitmap;
    }
    public void setEditedBitmap(Bitmap bitmap) {
        this.editedBitmap = bitmap;
    }


    public void setId(int id){
        this.id = id;
    }
}
