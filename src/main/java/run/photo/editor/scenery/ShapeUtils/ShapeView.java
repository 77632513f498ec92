/*
 * A movable overlay that shows a clipart bitmap together with delete, rotate, resize and opacity
 * handles inflated from a layout. The constructor wires one listener to each handle and a drag
 * listener to the view itself. Those listeners keep gesture state in this view's package fields
 * (params, drag offsets, start size and margins, pivot, start rotation) between the down and move
 * events. The frozen flag makes the handle listeners, setColor and setOpacity skip their edits.
 * The editor panels passed in are shown or hidden by the listeners.
 */
package run.photo.editor.scenery.ShapeUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import run.photo.editor.scenery.R;

public class ShapeView extends RelativeLayout {
    public LayoutInflater layoutInflater;
    Bitmap clipartBitmap;
    Context context;
    /**
     * The meaning depends on the listener: drag stores the touch point minus the margin, resize
     * stores the raw down point, and rotate stores the down vector from the center.
     */
    int dragOffsetX;
    int dragOffsetY;
    Bitmap editedBitmap;
    /**
     * Read by the listeners, setColor and setOpacity, and written here only through setFreeze.
     */
    boolean frozen = false;
    int imageIdCounter;
    RelativeLayout parentLayout;
    /**
     * The drag listener writes into this object without re-reading it, while the resize and rotate
     * listeners first refresh it from getLayoutParams.
     */
    RelativeLayout.LayoutParams params;
    int opacityProgress = 0;
    ImageButton deleteButton;
    ImageButton rotateButton;
    ImageButton resizeButton;
    ImageButton opacityButton;
    ImageView borderImage;
    /**
     * Set to this view itself in the constructor.
     */
    RelativeLayout shapeLayout;
    int pivotX;
    int pivotY;
    int startHeight;
    int startWidth;
    float startRotation;
    /**
     * Holds the clipart as its background drawable, which the opacity seek bar changes and
     * setColor filters.
     */
    ImageView clipartView;
    RelativeLayout wrapperLayout;
    int startLeftMargin;
    int startTopMargin;
    int shapeProgress;
    LinearLayout opacityPanel;
    SeekBar opacitySeekBar;
    LinearLayout colorPanel;
    LinearLayout toolPanel;
    LinearLayout sizePanel;
    LinearLayout layerPanel;

    public ShapeView(Context context,
                     Bitmap clipartBitmap, SeekBar seekBar, LinearLayout opacityPanel,
                     LinearLayout toolPanel, LinearLayout colorPanel, LinearLayout sizePanel, LinearLayout layerPanel) {
        super(context);
        this.context = context;
        this.shapeLayout = this;
        this.clipartBitmap = clipartBitmap;
        this.opacityPanel = opacityPanel;
        this.opacitySeekBar = seekBar;
        this.toolPanel = toolPanel;
        this.colorPanel = colorPanel;
        this.sizePanel = sizePanel;
        this.layerPanel = layerPanel;
        this.dragOffsetX = 0;
        this.dragOffsetY = 0;
        this.pivotX = 0;
        this.pivotY = 0;
        // Inflating with attach set to true adds the layout's views as children of this view, so
        // the findViewById calls below can find the handles.
        this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutInflater.inflate(R.layout.shape, this, true);
        this.deleteButton = findViewById(R.id.del);
        this.rotateButton = findViewById(R.id.rotate);
        this.resizeButton = findViewById(R.id.sacle);
        this.opacityButton = findViewById(R.id.opacity);
        this.borderImage = findViewById(R.id.image);
        // The shape starts at 500 by 500 pixels; the resize listener later rewrites the width and
        // height.
        this.params = new RelativeLayout.LayoutParams(500, 500);
        this.shapeLayout.setLayoutParams(this.params);
        this.clipartView = findViewById(R.id.clipart);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(this.getResources(), this.clipartBitmap);
        this.clipartView.setBackground(bitmapDrawable);
        this.setOnTouchListener(new DragTouchListener(this));
        this.resizeButton.setOnTouchListener(new ResizeTouchListener(this));
        this.rotateButton.setOnTouchListener(new RotateTouchListener(this));
        this.deleteButton.setOnClickListener(new DeleteClickListener(this));
        this.opacityButton.setOnClickListener(new OpacityClickListener(this));
    }

    public void hideControls() {
        this.deleteButton.setVisibility(View.INVISIBLE);
        this.rotateButton.setVisibility(View.INVISIBLE);
        this.resizeButton.setVisibility(View.INVISIBLE);
        this.borderImage.setVisibility(View.INVISIBLE);
        this.opacityButton.setVisibility(View.INVISIBLE);
    }

    public void showControls() {
        this.deleteButton.setVisibility(View.VISIBLE);
        this.rotateButton.setVisibility(View.VISIBLE);
        this.resizeButton.setVisibility(View.VISIBLE);
        this.borderImage.setVisibility(View.VISIBLE);
        this.opacityButton.setVisibility(View.VISIBLE);
    }

    public ImageView getImageView() {
        return this.clipartView;
    }

    /**
     * Reads the view-level alpha of the clipart view, which is separate from the drawable alpha.
     */
    public float getOpacity() {
        return clipartView.getAlpha();
    }

    /**
     * Returns the last progress recorded by the opacity seek listener.
     */
    public int getShapeProgressValue() {
        return this.shapeProgress;
    }


    public void setColor(int color) {

         if(this.frozen == false){
        // Averages the channels to gray, then offsets each by the chosen color
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(new float[]{
                0.33f, 0.33f, 0.33f, 0, Color.red(color),
                0.33f, 0.33f, 0.33f, 0, Color.green(color),
                0.33f, 0.33f, 0.33f, 0, Color.blue(color),
                0, 0, 0, 1, 0
        });

        // Each output channel is 0.33 times the sum of the source RGB plus the chosen channel.
        // Example: a mid-gray pixel of 128 under red 200 gives about 127 + 200, clamped to 255
        // red, while a green of 0 leaves green at about 127; alpha is unchanged.
        this.clipartView.getBackground().setColorFilter(colorFilter);
        this.clipartView.setTag(color);
         // Performs a long click after each color change, as the resize listener does on each
         // move.
         this.shapeLayout.performLongClick();
         }

    }

    public void setFreeze(boolean freeze) {
        this.frozen = freeze;
    }


    public void setImageId() {
        // Example: a shape id of 1000 gives the clipart ids 1000, 1001 and so on over successive
        // calls, since the counter starts at 0.
        this.clipartView.setId(this.shapeLayout.getId() + this.imageIdCounter);
        this.imageIdCounter++;
    }
    public void setLocation() {


        this.parentLayout = (RelativeLayout) ShapeView.this.getParent();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.shapeLayout.getLayoutParams();

        // Picks random margins between 0 and the parent size minus 400. The view must already sit
        // in a laid-out RelativeLayout; a parent smaller than 400 pixels gives a negative margin.
        layoutParams.topMargin = (int) (Math.random() * (this.parentLayout.getHeight() - 400));
        layoutParams.leftMargin = (int) (Math.random() * (this.parentLayout.getWidth() - 400));
        shapeLayout.setLayoutParams(layoutParams);
    }


    public void setOpacity(int alpha) {

        if(this.frozen == false) {
            Log.e("freeze", this.frozen + "");
            // Changes the foreground drawable of the clipart view, whereas the seek listener
            // changes the background drawable.
            this.clipartView.getDrawable().setAlpha(alpha);
        }
    }

    public void setShapeProgressValue(int progress) {
        this.shapeProgress = progress;
    }
    public interface ShapeEventListener {
        void onEvent();
    }
}
