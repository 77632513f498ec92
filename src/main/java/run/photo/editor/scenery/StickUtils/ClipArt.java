/*
 * Wraps one clip-art drawable in a RelativeLayout that the user can drag, recolor, fade and edit
 * through control buttons. The constructor inflates R.layout.clipart and sets the drawable as the
 * background of the inner image. It then attaches listeners to the whole view and to the scale,
 * rotate, delete and opacity buttons. Those listeners read and write this object's package-visible
 * fields directly, above all layoutParams, the drag offsets and parentLayout. The frozen flag
 * blocks setColor, setOpacity and dragging, while the controls can still be shown.
 */
package run.photo.editor.scenery.StickUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import run.photo.editor.scenery.R;

public class ClipArt extends RelativeLayout {
    public LayoutInflater inflater;

    public interface OnClipArtActionListener {
        void onAction();
    }

    /**
     * The same object installed on this view in the constructor; ClipArtTouchListener edits its
     * margins in place and reapplies it, so replacing it would detach drags from the view.
     */
    RelativeLayout.LayoutParams layoutParams;
    int lastHeight;
    int lastWidth;
    RelativeLayout selfView;
    ImageView clipArtImage;
    RelativeLayout parentLayout;
    ImageButton deleteButton, rotateButton, scaleButton, opacityButton;
    ImageView previewImage;
    SeekBar seekBar;

    int anchorX;

    /**
     * Raw touch position minus the current margin, captured at ACTION_DOWN so later moves keep the
     * grab point under the finger.
     */
    int dragOffsetX;
    int anchorY;
    int dragOffsetY;
    /**
     * Added to this view's own id in setImageId and then incremented, so successive calls give the
     * inner image successive ids.
     */
    int imageIdCounter;
    int startHeight;
    int startWidth;
    float startRotation;
    float scaleFactor = 1.0f;
    Context context;
    LinearLayout firstToolbar;
    LinearLayout secondToolbar;
    LinearLayout thirdToolbar;
    LinearLayout fourthToolbar;
    LinearLayout fifthToolbar;
    Drawable background;
    Bitmap bitmap;
    /**
     * When true, setColor, setOpacity and drag moves are skipped.
     */
    boolean frozen;
    int backgroundAlpha;
    RelativeLayout clipContainer;
    int spareM;
    int spareQ;
    int startLeftMargin;
    int startTopMargin;

    public ClipArt(Context context) {
        super(context);
        this.frozen = false;
        this.scaleFactor = 1.0f;
        this.backgroundAlpha = 0;
    }

    public void hideControls() {
        this.deleteButton.setVisibility(INVISIBLE);
        this.rotateButton.setVisibility(INVISIBLE);
        this.scaleButton.setVisibility(INVISIBLE);
        this.previewImage.setVisibility(INVISIBLE);
        this.opacityButton.setVisibility(INVISIBLE);
    }

    /**
     * Drops the bitmap reference, then fires any long-click listener registered on this view.
     */
    public void releaseBitmap() {
        this.bitmap = null;
        this.selfView.performLongClick();
    }

    public void showControls() {
        this.deleteButton.setVisibility(VISIBLE);
        this.rotateButton.setVisibility(VISIBLE);
        this.scaleButton.setVisibility(VISIBLE);
        this.previewImage.setVisibility(VISIBLE);
        this.opacityButton.setVisibility(VISIBLE);
    }

    public ImageView getImageView() {
        return this.clipArtImage;
    }

    public float getOpacity() {
        return this.clipArtImage.getAlpha();
    }

    /**
     * The 4x5 matrix sets each output RGB channel to 0.33 times (R+G+B) plus that channel of
     * color, clamped to 255, and leaves alpha unchanged. For example, a grey pixel (90,90,90)
     * under color (200,0,0) becomes about (255,89,89). The filter goes on the background, because
     * that is where the constructor put the drawable. The tag keeps the chosen color, replacing
     * the initial 0.
     */
    public void setColor(int color) {
        if (!this.frozen) {
            this.clipArtImage.getBackground().setColorFilter(new ColorMatrixColorFilter(new float[]{0.33f, 0.33f, 0.33f, 0.0f, (float) Color.red(color), 0.33f, 0.33f, 0.33f, 0.0f, (float) Color.green(color), 0.33f, 0.33f, 0.33f, 0.0f, (float) Color.blue(color), 0.0f, 0.0f, 0.0f, 1.0f, 0.0f}));
            this.clipArtImage.setTag(Integer.valueOf(color));
            this.selfView.performLongClick();
        }
    }

    public void setFreeze(boolean freeze) {
        this.frozen = freeze;
    }

    /**
     * With this view's id 5 and the counter at 0, the image gets id 5 on the first call and 6 on
     * the next.
     */
    public void setImageId() {
        this.clipArtImage.setId(this.selfView.getId() + this.imageIdCounter);
        this.imageIdCounter++;
    }

    /**
     * Needs a RelativeLayout parent that has already been laid out. Each margin is random in [0,
     * parent size − 400): a parent 1000 px tall gives a topMargin of 0 to 599. A parent smaller
     * than 400 gives a negative range.
     */
    public void setLocation() {
        parentLayout = (RelativeLayout) getParent();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.selfView.getLayoutParams();
        layoutParams.topMargin = (int) (Math.random() * (this.parentLayout.getHeight() - 400));
        layoutParams.leftMargin = (int) (Math.random() * (this.parentLayout.getWidth() - 400));
        this.selfView.setLayoutParams(layoutParams);
    }

    /**
     * Sets the drawable's alpha on the 0–255 scale, while getOpacity reads the view's alpha on the
     * 0–1 scale, so the two are different properties.
     */
    public void setOpacity(int alpha) {
        if (!this.frozen) {
            Log.e("freeze", frozen + "");
            this.clipArtImage.getDrawable().setAlpha(alpha);
        }
    }

    /**
     * findViewById only works after the inflate call, so the inflate must stay before the lookups.
     */
    public ClipArt(Context context, Drawable drawable, SeekBar seekBar, LinearLayout firstToolbar, LinearLayout secondToolbar, LinearLayout thirdToolbar, LinearLayout fourthToolbar, LinearLayout fifthToolbar) {
        super(context);
        this.frozen = false;
        this.scaleFactor = 1.0f;
        this.backgroundAlpha = 0;
        this.context = context;

        this.selfView = this;
        this.background = drawable;
        this.seekBar = seekBar;
        this.firstToolbar = firstToolbar;
        this.secondToolbar = secondToolbar;
        this.thirdToolbar = thirdToolbar;
        this.fourthToolbar = fourthToolbar;
        this.fifthToolbar = fifthToolbar;


        this.dragOffsetX = 0;
        this.dragOffsetY = 0;
        this.anchorX = 0;
        this.anchorY = 0;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.clipart, this, true);
        this.deleteButton = (ImageButton) findViewById(R.id.del);
        this.rotateButton = (ImageButton) findViewById(R.id.rotate);
        this.scaleButton = (ImageButton) findViewById(R.id.sacle);
        this.opacityButton = (ImageButton) findViewById(R.id.opacity);
        this.previewImage = (ImageView) findViewById(R.id.image);
        // Fixed 350×350 pixels, not dp.
        this.layoutParams = new RelativeLayout.LayoutParams(350, 350);
        this.selfView.setLayoutParams(this.layoutParams);
        this.clipArtImage = (ImageView) findViewById(R.id.clipart);
        this.clipArtImage.setBackgroundDrawable(this.background);
        this.clipArtImage.setTag(0);
        this.selfView.setOnTouchListener(new ClipArtTouchListener(this));
        this.scaleButton.setOnTouchListener(new ResizeTouchListener(this));
        this.rotateButton.setOnTouchListener(new RotateTouchListener(this));
        this.deleteButton.setOnClickListener(new DeleteClickListener(this));
        this.opacityButton.setOnClickListener(new ShowOpacityClickListener(this));
    }
}
