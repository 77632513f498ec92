/*
 * Provides an abstract, draggable sticker frame: a FrameLayout holding the subclass's content from
 * getMainView, a border image, and resize, delete and opacity icons at three corners. initControls
 * runs from every constructor and builds the child views. It adds them in drawing order and wires
 * one StickerTouchListener to both the frame and the resize icon. The delete and opacity icons get
 * click listeners, and the opacity one leads to the subclass's setTextOpacity. The float and
 * double fields hold gesture state for the same package; most of them start at −1.
 */
package run.photo.editor.scenery.StickUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import run.photo.editor.scenery.R;

public abstract class StickerView extends FrameLayout {

    private static final int BORDER_SIZE_DP = 100;
    private static final int CONTROL_SIZE_DP = 30;
    private ImageView deleteIcon;

    public static final String STICKER_TAG = "com.stickerView";

    // movement
    float startX = -1;
    float startY = -1;

    float prevRawX = -1;
    float prevRawY = -1;

    double pivotX;
    double pivotY;
    double startLayoutWidth = -1;
    double startLayoutHeight = -1;

    float trailingRawX = -1;
    float trailingRawY = -1;

    float currentRawX = -1;
    float currentRawY = -1;

    float lastRawX = -1;

    float lastRawY = -1;

    private ImageView borderImage;
    private ImageView scaleIcon;
    private ImageView opacityIcon;
    abstract void setTextOpacity();

    /**
     * Field initializers run before the constructor body, so this exists when initControls
     * registers it.
     */
    private View.OnTouchListener touchListener = new StickerTouchListener(
            this);

    Context context;

    public StickerView(Context context) {
        super(context);
        initControls(context);
        // Set after initControls, and only by this constructor; the other two leave the context
        // field null, and initControls uses getContext() instead.
        this.context = context;
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControls(context);
    }


    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initControls(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * True only when the main view's rotationY is exactly −180.
     */
    public boolean isFlipped() {
        return getMainView().getRotationY() == -180;
    }

    /**
     * Takes the first point, then the second. From (0,0) to (3,4) the result is 5.
     */
    final double distance(double x1, double y1, double x2,
                          double y2) {
        return Math.sqrt(Math.pow(x2 - x1, 2)
                + Math.pow(y2 - y1, 2));
    }

    public void setControlItemsHidden() {
        borderImage.setVisibility(View.INVISIBLE);
        scaleIcon.setVisibility(View.INVISIBLE);
        deleteIcon.setVisibility(View.INVISIBLE);
        opacityIcon.setVisibility(View.INVISIBLE);
    }

    public void setControlItemsVisible() {
        borderImage.setVisibility(View.VISIBLE);
        scaleIcon.setVisibility(View.VISIBLE);
        deleteIcon.setVisibility(View.VISIBLE);
        opacityIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Scales by densityDpi/160 and truncates: 30 dp at 480 dpi gives 90 px.
     */
    static int dpToPx(float dp, Context context) {
        return (int) (dp * (context.getResources().getDisplayMetrics().densityDpi / 160f));
    }

    /**
     * Subtracts the parent's position: a touch at x 300 with the parent at x 100 gives 200.
     */
    private float[] toLocalCoordinates(float touchX, float touchY) {
        float[] coords = new float[2];
        coords[0] = touchX - ((View) getParent()).getX();
        coords[1] = touchY - ((View) getParent()).getY();
        return coords;
    }

    /**
     * Any exception is printed and swallowed, so a failure midway leaves a partly built sticker.
     */
    private void initControls(Context context) {
        try {
            borderImage = new ImageView(context);
            borderImage.setImageResource(R.drawable.bordertext);
            scaleIcon = new ImageView(context);
            deleteIcon = new ImageView(context);
            opacityIcon = new ImageView(context);

            scaleIcon.setImageResource(R.drawable.ic_resize_shape);
            deleteIcon.setImageResource(R.drawable.ic_delete_shape);
            opacityIcon.setImageResource(R.drawable.ic_opacity_shape);

            setTag("DraggableViewGroup");
            borderImage.setTag("iv_border");
            scaleIcon.setTag("iv_scale");
            deleteIcon.setTag("iv_delete");
            opacityIcon.setTag("iv_opacity");

            final int controlSize = dpToPx(CONTROL_SIZE_DP, getContext());
            // The content and border are inset by half an icon on each side. Each corner icon,
            // sized one full icon and pinned to a frame corner, is then centered on the border's
            // corner.
            final int halfControlSize = controlSize / 2;

            final int borderSize = dpToPx(BORDER_SIZE_DP, getContext());

            final LayoutParams borderParams = new LayoutParams(borderSize,
                    borderSize);
            // The frame starts at 100 dp square; the gravity only applies when the parent is a
            // FrameLayout.
            borderParams.gravity = Gravity.CENTER;

            final LayoutParams mainViewParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            mainViewParams.setMargins(halfControlSize, halfControlSize,
                    halfControlSize, halfControlSize);

            final LayoutParams borderImageParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            borderImageParams.setMargins(halfControlSize, halfControlSize,
                    halfControlSize, halfControlSize);

            final LayoutParams scaleIconParams = new LayoutParams(
                    dpToPx(CONTROL_SIZE_DP, getContext()), dpToPx(
                    CONTROL_SIZE_DP, getContext()));
            scaleIconParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

            final LayoutParams deleteIconParams = new LayoutParams(dpToPx(CONTROL_SIZE_DP, getContext()), dpToPx(
                    CONTROL_SIZE_DP, getContext()));
            deleteIconParams.gravity = Gravity.TOP | Gravity.RIGHT;




            final LayoutParams opacityIconParams = new LayoutParams(dpToPx(CONTROL_SIZE_DP, getContext()), dpToPx(
                    CONTROL_SIZE_DP, getContext()));
            opacityIconParams.gravity = Gravity.BOTTOM | Gravity.LEFT;

            setLayoutParams(borderParams);

            // Later children draw on top, so the icons sit above the border, which sits above the
            // content.
            addView(getMainView(), mainViewParams);
            addView(borderImage, borderImageParams);
            addView(scaleIcon, scaleIconParams);
            addView(deleteIcon, deleteIconParams);
            addView(opacityIcon, opacityIconParams);

            setOnTouchListener(touchListener);
            // The frame and the resize icon share one listener instance, and with it one set of
            // gesture fields.
            scaleIcon.setOnTouchListener(touchListener);
            deleteIcon.setOnClickListener(new RemoveStickerClickListener(this));
            opacityIcon.setOnClickListener(new TextOpacityClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the content view that this sticker wraps and to which the
     * drag, scale and rotate transformations are applied.
     */
    protected abstract View getMainView();
    /**
     * Empty hooks for subclasses to override.
     */
    protected void onSelectionChanged(boolean selected) {

    }
    protected void onGestureEnd() {
    }

}
