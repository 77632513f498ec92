/*
 * Screen for composing one piece of styled text. The user enters text in a dialog, then picks a
 * font, a solid colour, a preset gradient or a pattern, and each choice is shown at once on the
 * preview TextView. onCreate binds the views and builds horizontal strips of font samples, colour
 * swatches and pattern thumbnails from the static lists in ShapeStore and GradientColorPresets.
 * Fixed buttons go through onClick, while each strip item gets its own small listener holding this
 * activity and its index. The selection fields are shared between those listeners, setPreviewColor
 * and applyGradient, and the confirm button packs them into the result Intent.
 */
package run.photo.editor.scenery.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import run.photo.editor.scenery.R;
import run.photo.editor.scenery.ShapeUtils.IntHolder;
import run.photo.editor.scenery.utils.GradientColorPresets;
import run.photo.editor.scenery.utils.ShapeStore;

/**
 * Views must be bound by bindViews before any other setup method touches them, because every
 * builder and handler reads the view fields directly.
 */
public class AddtextActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Last solid colour applied through setPreviewColor. It stays 0 (the int default) if no colour
     * was ever picked, and that 0 is what confirm reports.
     */
    int textColor;
    /**
     * Set to this activity in onCreate, after bindViews has run.
     */
    Activity activity;
    HorizontalScrollView colorScrollView;
    ImageView backButton;
    ImageView confirmButton;
    ImageView addNewTextButton;
    EditText addTextInput;
    TextView previewText;
    String defaultText = "hello";
    /**
     * Index into ShapeStore.styleFonts for the chosen font, returned as TEXT_TYPEFACE_POS. It
     * starts at 0, matching the font that onCreate applies to the preview.
     */
    int typefacePos;
    /**
     * Index into ShapeStore.patterns, returned as TEXT_PATTERN_POS together with the
     * patternEnabled flag.
     */
    int patternPos;
    HorizontalScrollView styleScrollView;
    HorizontalScrollView patternScrollView;
    AdView adView;
    LinearLayout colorPalette;
    LinearLayout multiColorPalette;
    ImageView backColorPaletteButton;
    ImageView backMultiColorPaletteButton;
    ImageView setStyleButton;
    ImageView setColorButton;
    ImageView setPatternButton;
    ImageView multiColorSelectButton;
    /**
     * True while a gradient shader is on the preview. applyGradient does nothing unless this is
     * set first, and setPreviewColor clears it.
     */
    boolean gradientEnabled = false;
    /**
     * True while a pattern is meant to colour the text. setPreviewColor clears it along with the
     * shader.
     */
    boolean patternEnabled = false;
    /**
     * Index 0..13 of the gradient preset, in the same order as the if-chain in applyGradient and
     * the gradient cases in onClick.
     */
    int gradientPos = 0;
    ImageView rainbowButton;
    ImageView yellowOrangeButton;
    ImageView redBlueButton;
    ImageView orangePinkButton;
    ImageView tealGreyButton;
    ImageView cyanBlueButton;
    ImageView yellowGreenButton;
    ImageView ltBlueGreenButton;
    ImageView dpOrangeBlueGreyButton;
    ImageView dpOrangePurpleButton;
    ImageView tealPinkButton;
    ImageView purpleOrangeButton;
    ImageView tealLightBlueButton;
    ImageView cyanLightGreenButton;

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and the extra finish ensures the screen closes
        // without setting a result, so the caller sees no RESULT_OK.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the window is laid out without the
        // status bar from the first frame.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_addtext);
        // Initialize views
        bindViews();
        // Kept after bindViews. None of the view lookups depend on it.
        activity = this;

        // The ad is requested only when a network is active or connecting. If not, the AdView
        // stays empty for the life of this screen.
        if (isNetworkAvailable()) {
            final AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
        }

        // The listener is attached whether or not loadAd was called.
        adView.setAdListener(new AddtextAdListener(this));



        // Add styles view
        addStyleViews();
        // loadPatterns must run before addPatternViews, because the thumbnails are built by
        // iterating ShapeStore.patterns.
        addColorViews();
        loadPatterns();
        addPatternViews();

        // The preview starts in font 0 so it matches typefacePos's default. Font files are read
        // from the assets folder under "style/".
        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "style/" + ShapeStore.styleFonts[0]));

    }

    /**
     * Fills the static ShapeStore.patterns list with 52 drawable ids, in order. The list position
     * becomes the index handed to each thumbnail listener and reported as TEXT_PATTERN_POS.
     */
    private void loadPatterns() {

        try {
            // The list is static, so it survives across activity instances. Without this empty
            // check, every reopening of the screen would append another 52 entries and double the
            // thumbnail strip.
            if (ShapeStore.patterns.isEmpty()) {

                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern1));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern2));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern3));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern4));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern5));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern6));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern7));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern8));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern9));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern10));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern11));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern12));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern13));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern14));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern15));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern16));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern17));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern18));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern19));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern20));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern21));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern22));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern23));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern24));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern25));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern26));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern27));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern28));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern29));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern30));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern31));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern32));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern33));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern34));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern35));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern36));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern37));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern38));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern39));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern40));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern41));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern42));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern43));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern44));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern45));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern46));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern47));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern48));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern49));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern50));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern51));
                ShapeStore.patterns.add(new IntHolder(R.drawable.pattern52));

            }
        } catch (Exception e) {
            // Any failure is only printed, and whatever entries were added before it stay in the
            // list.
            e.printStackTrace();
        }
    }


    /**
     * Builds one horizontal row of tappable thumbnails, one per pattern id, and puts it inside the
     * pattern scroll view.
     */
    private void addPatternViews() {
        try {
            final LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.HORIZONTAL);

            // Each pass captures i in its own listener, so a tap identifies the pattern by list
            // position rather than by drawable id.
            for (int i = 0; i < ShapeStore.patterns.size(); i++) {
                final ImageView view = new ImageView(this);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each bitmap is requested at 90 by 90 from loadScaledBitmap and then drawn
                // center-cropped into a 100 by 100 pixel view. For example, pattern 0 becomes one
                // 100-pixel tile at the left of the strip.
                view.setImageBitmap(ShapeStore.loadScaledBitmap(getResources(), ShapeStore.patterns.get(i).getValue(), 90, 90));
                layout.addView(view);
                view.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
                view.setOnClickListener(new AddtextShaderClickListener(this, i));
            }
            // A HorizontalScrollView holds a single child, so the whole row goes in as one
            // LinearLayout.
            patternScrollView.addView(layout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog with a text field. OK and CANCEL are handled by listeners that get this
     * activity, and the field is stored in addTextInput so that code can read it.
     */
    void showAddTextDialog() {

        try {

            LayoutInflater inflater = LayoutInflater.from(this);
            // The layout is inflated with no parent because the AlertDialog supplies the container
            // when it is created.
            final View addTextDialog = inflater.inflate(R.layout.addtext_edittext, null);

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertNativeStyle);
            builder.setTitle("Add New Text");
            builder.setView(addTextDialog);

            // This replaces addTextInput each time the dialog opens, so the field always points at
            // the newest dialog's EditText.
            addTextInput = (EditText) addTextDialog.findViewById(R.id.edt_addtext);
            addTextInput.requestFocus();
            addTextInput.setHint("Enter Text");
            // A fixed hint and text colour for the input only. They have no effect on the
            // preview's colour.
            addTextInput.setTextColor(Color.parseColor("#4d6571"));


            builder.setPositiveButton("OK", new AddtextTextDialogListener(this));

            builder.setNegativeButton("CANCEL", new AddtextDismissListener(this));

            AlertDialog newTextDialog = builder.create();
            newTextDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the given text on the preview. An empty string keeps what is already shown, so
     * dismissing the dialog with nothing typed does not blank the preview.
     */
    void setPreviewText(String text) {

        try {
            // A null argument throws here, and the exception is caught and printed, leaving the
            // preview unchanged.
            if (!text.equals(""))
                previewText.setText(text);
            else
                previewText.setText(previewText.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one "Style" sample per entry in ShapeStore.styleFonts, each drawn in its own asset
     * font, so the user compares fonts on the same word.
     */
    private void addStyleViews() {

        try {
            final LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);

            for (int i = 0; i < ShapeStore.styleFonts.length; i++) {
                final TextView view = new TextView(this);
                layout.addView(view);
                view.setText("Style");
                view.setTextColor(Color.BLACK);
                // setTextSize with a bare number is in scaled pixels, so 24 follows the user's
                // font-size setting. The padding on the next lines is in raw pixels.
                view.setTextSize(24);
                // A font file missing from assets throws here, and the catch below stops the strip
                // being built at that entry.
                view.setTypeface(Typeface.createFromAsset(getAssets(), "style/" + ShapeStore.styleFonts[i]));
                view.setPadding(20, 8, 20, 8);
                layout.setBackgroundColor(Color.parseColor("#bcbcbc"));
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // The listener receives index i, which matches the position in styleFonts that
                // typefacePos refers to.
                view.setOnClickListener(new AddtextFontClickListener(this, i));
            }
            styleScrollView.addView(layout);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view in activity_addtext and routes the fixed buttons to onClick. The
     * dialog's EditText is not bound here because it is inflated separately in showAddTextDialog.
     */
    private void bindViews() {

        adView = (AdView) findViewById(R.id.adView);
        backButton = (ImageView) findViewById(R.id.btn_back);
        confirmButton = (ImageView) findViewById(R.id.btn_confirm);
        colorPalette = (LinearLayout) findViewById(R.id.layout_colorplatteADDTEXT);
        multiColorPalette = (LinearLayout) findViewById(R.id.layout_multicolorplatteADDTEXT);
        backColorPaletteButton = (ImageView) findViewById(R.id.btn_backcolorplatterADDTEXT);
        backMultiColorPaletteButton = (ImageView) findViewById(R.id.btn_backmulticolorplatterADDTEXT);
        multiColorSelectButton = (ImageView) findViewById(R.id.btn_multicolorcolorselectADDTEXT);
        rainbowButton = (ImageView) findViewById(R.id.btn_rainbowcolorADDTEXT);
        yellowOrangeButton = (ImageView) findViewById(R.id.btn_yelloworangecolorADDTEXT);
        redBlueButton = (ImageView) findViewById(R.id.btn_redbluecolorADDTEXT);
        orangePinkButton = (ImageView) findViewById(R.id.btn_orangepinkcolorADDTEXT);
        tealGreyButton = (ImageView) findViewById(R.id.btn_tealgreycolorADDTEXT);
        cyanBlueButton = (ImageView) findViewById(R.id.btn_cyanbluecolorADDTEXT);
        yellowGreenButton = (ImageView) findViewById(R.id.btn_yellowgreencolorADDTEXT);
        ltBlueGreenButton = (ImageView) findViewById(R.id.btn_ltbluegreencolorADDTEXT);
        dpOrangeBlueGreyButton = (ImageView) findViewById(R.id.btn_dporangebluegreycolorADDTEXT);
        dpOrangePurpleButton = (ImageView) findViewById(R.id.btn_dporangepurplecolorADDTEXT);
        tealPinkButton = (ImageView) findViewById(R.id.btn_tealpinkcolorADDTEXT);
        purpleOrangeButton = (ImageView) findViewById(R.id.btn_purpleorangecolorADDTEXT);
        tealLightBlueButton = (ImageView) findViewById(R.id.btn_teallightbluecolorADDTEXT);
        cyanLightGreenButton = (ImageView) findViewById(R.id.btn_cyanlightgreencolorADDTEXT);

        // Each of the 14 gradient preset buttons is handled in onClick, where its view id is
        // mapped to a gradient index from 0 to 13.
        rainbowButton.setOnClickListener(this);
        yellowOrangeButton.setOnClickListener(this);
        redBlueButton.setOnClickListener(this);
        orangePinkButton.setOnClickListener(this);
        tealGreyButton.setOnClickListener(this);
        cyanBlueButton.setOnClickListener(this);
        yellowGreenButton.setOnClickListener(this);
        ltBlueGreenButton.setOnClickListener(this);
        dpOrangeBlueGreyButton.setOnClickListener(this);
        dpOrangePurpleButton.setOnClickListener(this);
        tealPinkButton.setOnClickListener(this);
        purpleOrangeButton.setOnClickListener(this);
        tealLightBlueButton.setOnClickListener(this);
        cyanLightGreenButton.setOnClickListener(this);



        addNewTextButton = (ImageView) findViewById(R.id.btn_addnewtext);
        setStyleButton = (ImageView) findViewById(R.id.btn_setstyletext);
        setColorButton = (ImageView) findViewById(R.id.btn_setcolortext);
        setPatternButton = (ImageView) findViewById(R.id.btn_setpatterntext);

        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);


        previewText = (TextView) findViewById(R.id.txt_previewtext);
        patternScrollView = (HorizontalScrollView) findViewById(R.id.hscrollview_pattern);
        colorScrollView = (HorizontalScrollView) findViewById(R.id.hscrollview_color);
        styleScrollView = (HorizontalScrollView) findViewById(R.id.hscrollview_style);
        addNewTextButton.setOnClickListener(this);
        setStyleButton.setOnClickListener(this);
        setColorButton.setOnClickListener(this);
        setPatternButton.setOnClickListener(this);
        backColorPaletteButton.setOnClickListener(this);
        backMultiColorPaletteButton.setOnClickListener(this);
        multiColorSelectButton.setOnClickListener(this);

    }

    /**
     * Builds one swatch per colour in GradientColorPresets.getColorList(). If the list is empty,
     * nothing is added to the colour scroll view.
     */
    private void addColorViews() {
        try {
            if (!GradientColorPresets.getColorList().isEmpty()) {
                final LinearLayout layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.HORIZONTAL);

                for (int i = 0; i < GradientColorPresets.getColorList().size(); i++) {
                    final ImageView view = new ImageView(this);
                    // The view id is the list position, and the tag holds the colour int itself.
                    // The shared AddtextTagClickListener gets no index, so it can tell swatches
                    // apart only through these values.
                    view.setId(i);
                    view.setTag(GradientColorPresets.getColorList().get(i));
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.setImageResource(R.drawable.img_color);
                    // MULTIPLY tints the one img_color drawable with the swatch's colour, so a
                    // single image serves every swatch.
                    view.setColorFilter(new PorterDuffColorFilter(GradientColorPresets.getColorList().get(i), PorterDuff.Mode.MULTIPLY));
                    layout.addView(view);
                    view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    view.setOnClickListener(new AddtextTagClickListener(this));
                }
                colorScrollView.addView(layout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a solid text colour. If a gradient or pattern was active, its shader is removed first,
     * and both flags are cleared so confirm reports only the solid colour.
     */
    final void setPreviewColor(int color) {
        try {
            // The non-short-circuit | reads both flags, which gives the same result as || for two
            // plain booleans.
            if (gradientEnabled | patternEnabled) {
                // Without clearing the shader, the paint would keep drawing the gradient or
                // pattern and the new solid colour would not show.
                previewText.getPaint().setShader(null);
                previewText.setTextColor(color);
                textColor = color;
                gradientEnabled = false;
                patternEnabled = false;
            } else {
                previewText.setTextColor(color);
                textColor = color;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies preset gradient index as a shader on the preview's paint. It works only while
     * gradientEnabled is true, so callers set the flag first, as onClick does.
     */
    public void applyGradient(int index) {

        // Starts empty, so an index outside 0..13 leaves no colours. Building the gradient then
        // fails, and the catch leaves the preview unchanged.
        int[] colors = {};
        try {
            if (gradientEnabled) {

                if (index == 0)
                    colors = GradientColorPresets.getRainbow();
                else if (index == 1)
                    colors = GradientColorPresets.getYellowOrange();
                else if (index == 2)
                    colors = GradientColorPresets.getRedBlue();
                else if (index == 3)
                    colors = GradientColorPresets.getOrangePink();
                else if (index == 4)
                    colors = GradientColorPresets.getTealGrey();
                else if (index == 5)
                    colors = GradientColorPresets.getCyanBlue();
                else if (index == 6)
                    colors = GradientColorPresets.getYellowGreen();
                else if (index == 7)
                    colors = GradientColorPresets.getLtBlueGreen();
                else if (index == 8)
                    colors = GradientColorPresets.getDpOrangeBlueGrey();
                else if (index == 9)
                    colors = GradientColorPresets.getDpOrangePurple();
                else if (index == 10)
                    colors = GradientColorPresets.getTealPink();
                else if (index == 11)
                    colors = GradientColorPresets.getPurpleOrange();
                else if (index == 12)
                    colors = GradientColorPresets.getTealLightBlue();
                else if (index == 13)
                    colors = GradientColorPresets.getCyanLightGreen();

                // Vertical gradient from y=0 to y=150 pixels in the text's coordinates. MIRROR
                // reflects it outside that band instead of clamping.
                final Shader previewShader = new LinearGradient(0, 0, 0, 150, colors, null, Shader.TileMode.MIRROR);
                Matrix matrix = new Matrix();
                // The matrix rotates 180 degrees about the origin, so the gradient runs from y=0
                // up to y=-150. With MIRROR, y=150 is the reflection of -150, so it still gets the
                // last colour. Text from 0 to 150 therefore runs from the first colour at the top
                // to the last at the bottom.
                matrix.setRotate(180);
                previewShader.setLocalMatrix(matrix);

                // The preview is drawn into a software layer that uses its own paint before the
                // shader is attached.
                previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, previewText.getPaint());
                // Setting the current text again sends it through setPreviewText, which makes the
                // view redraw with the new paint.
                setPreviewText(previewText.getText().toString());

                previewText.getPaint().setShader(previewShader);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the system reports no active network, because getActiveNetworkInfo is
     * null then. Otherwise it returns true when that network is connected or connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {

        // Views are told apart by id, so the generated swatch ids from addColorViews (0, 1, 2, …)
        // must not match any of these cases to be ignored here.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_addnewtext:
                showAddTextDialog();
                break;

            case R.id.btn_setstyletext:
                // Tapping the style button shows the style strip and hides every other panel. A
                // second tap hides everything.
                if (styleScrollView.getVisibility() == View.GONE) {
                    patternScrollView.setVisibility(View.GONE);
                    colorPalette.setVisibility(View.GONE);
                    multiColorPalette.setVisibility(View.GONE);
                    styleScrollView.setVisibility(View.VISIBLE);
                } else {
                    styleScrollView.setVisibility(View.GONE);
                    colorPalette.setVisibility(View.GONE);
                    multiColorPalette.setVisibility(View.GONE);
                    patternScrollView.setVisibility(View.GONE);
                }
                break;

            case R.id.btn_setcolortext:
                // The colour button toggles only the colour palette and the style and pattern
                // strips. The multi-colour palette is left as it is.
                if (colorPalette.getVisibility() == View.GONE) {
                    colorPalette.setVisibility(View.VISIBLE);
                    patternScrollView.setVisibility(View.GONE);
                    styleScrollView.setVisibility(View.GONE);
                } else {
                    colorPalette.setVisibility(View.GONE);
                    patternScrollView.setVisibility(View.GONE);
                    styleScrollView.setVisibility(View.GONE);
                }
                break;

            case R.id.btn_setpatterntext:
                if (patternScrollView.getVisibility() == View.GONE) {
                    patternScrollView.setVisibility(View.VISIBLE);
                    colorPalette.setVisibility(View.GONE);
                    multiColorPalette.setVisibility(View.GONE);
                    styleScrollView.setVisibility(View.GONE);
                } else {
                    patternScrollView.setVisibility(View.GONE);
                    colorPalette.setVisibility(View.GONE);
                    multiColorPalette.setVisibility(View.GONE);
                    styleScrollView.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_backcolorplatterADDTEXT:
                colorPalette.setVisibility(View.GONE);
                break;
            case R.id.btn_backmulticolorplatterADDTEXT:
                // The back button on the multi-colour palette goes back to the solid palette only
                // while the multi-colour palette is showing.
                if (multiColorPalette.getVisibility() == View.VISIBLE) {
                    multiColorPalette.setVisibility(View.GONE);
                    colorPalette.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_multicolorcolorselectADDTEXT:
                // Swaps to the gradient palette only while the solid palette is showing. A tap in
                // any other state does nothing.
                if (colorPalette.getVisibility() == View.VISIBLE) {
                    colorPalette.setVisibility(View.GONE);
                    multiColorPalette.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_rainbowcolorADDTEXT:
                // The flag is set before the call because applyGradient returns without drawing
                // unless gradientEnabled is true. patternEnabled is not touched, so both flags can
                // be true in the result.
                gradientEnabled = true;
                gradientPos = 0;
                applyGradient(0);
                break;
            case R.id.btn_yelloworangecolorADDTEXT:
                gradientEnabled = true;
                gradientPos = 1;
                applyGradient(1);
                break;
            case R.id.btn_redbluecolorADDTEXT:
                gradientEnabled = true;
                gradientPos = 2;
                applyGradient(2);
                break;
            case R.id.btn_orangepinkcolorADDTEXT:
                gradientEnabled = true;
                gradientPos = 3;
                applyGradient(3);
                break;
            case R.id.btn_tealgreycolorADDTEXT:
                gradientEnabled = true;
                gradientPos = 4;
                applyGradient(4);
                break;
            case R.id.btn_cyanbluecolorADDTEXT:
                gradientEnabled = true;
                gradientPos = 5;
                applyGradient(5);
                break;
            case R.id.btn_yellowgreencolorADDTEXT:
                gradientEnabled = true;
                gradientPos = 6;
                applyGradient(6);
                break;
            case R.id.btn_ltbluegreencolorADDTEXT:
                gradientEnabled = true;
                gradientPos = 7;
                applyGradient(7);
                break;
            case R.id.btn_dporangebluegreycolorADDTEXT:
                gradientEnabled = true;
                gradientPos = 8;
                applyGradient(8);
                break;
            case R.id.btn_dporangepurplecolorADDTEXT:
                gradientEnabled = true;
                gradientPos = 9;
                applyGradient(9);
                break;
            case R.id.btn_tealpinkcolorADDTEXT:
                gradientEnabled = true;
                gradientPos = 10;
                applyGradient(10);
                break;
            case R.id.btn_purpleorangecolorADDTEXT:
                gradientEnabled = true;
                gradientPos = 11;
                applyGradient(11);
                break;
            case R.id.btn_teallightbluecolorADDTEXT:
                gradientEnabled = true;
                gradientPos = 12;
                applyGradient(12);
                break;
            case R.id.btn_cyanlightgreencolorADDTEXT:
                gradientEnabled = true;
                gradientPos = 13;
                applyGradient(13);
                break;
            // Returns the preview text and every selection field to the caller and closes. A field
            // never changed is returned at its default: 0 for the ints and false for the flags.
            case R.id.btn_confirm:

                Intent resultIntent = new Intent();
                resultIntent.putExtra("TEXT", previewText.getText().toString());
                resultIntent.putExtra("TEXT_COLOR", this.textColor);
                resultIntent.putExtra("TEXT_TYPEFACE_POS", typefacePos);
                resultIntent.putExtra("TEXT_PATTERN_POS", patternPos);
                resultIntent.putExtra("TEXT_PATTERN_ENABLED", patternEnabled);
                resultIntent.putExtra("TEXT_SHADER_POS", gradientPos);
                resultIntent.putExtra("TEXT_SHADER_ENABLED", gradientEnabled);
                // RESULT_OK is set only here, so leaving by back or the back button returns no
                // data.
                setResult(RESULT_OK, resultIntent);
                finish();
                break;
        }
    }
}
