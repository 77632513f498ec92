/*
 * Builds a photo collage editor: photos masked to a shape sit in an edit layer, clip art and
 * styled text sit in a sticker layer, and a frame image is shown with them. onCreate binds the
 * views, loads an interstitial ad when the isAdVisible resource is true, and hands the FINAL_URI
 * extra to loadFirstImage, which adds the first layer and fills the frame, shape and effect lists.
 * onActivityResult turns the answers of the picker, text and sticker screens into new layers.
 * Photo layers are recorded in the static ShapeStore.shapeItems list, which onClick caps at three
 * and onDestroy clears.
 */
package run.photo.editor.scenery.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lyrebirdstudio.lyrebirdlibrary.EffectFragment;
import com.standlib.crop.CropImage;
import com.standlib.crop.CropImageView;

import run.photo.editor.scenery.R;
import run.photo.editor.scenery.ShapeUtils.ShapeItem;
import run.photo.editor.scenery.ShapeUtils.ShapeView;
import run.photo.editor.scenery.StickUtils.ClipArt;
import run.photo.editor.scenery.StickUtils.StickerTextView;
import run.photo.editor.scenery.StickUtils.StickerView;
import run.photo.editor.scenery.utils.AppConstants;
import run.photo.editor.scenery.utils.BitmapDecoder;
import run.photo.editor.scenery.utils.PathResolver;
import run.photo.editor.scenery.utils.ShapeStore;

public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener {

    /**
     * Source of the first picture, parsed from the FINAL_URI extra in onCreate.
     */
    Uri imageUri;
    RelativeLayout editLayer,stickerLayer;
    /**
     * baseBitmap holds the latest picture passed to addShapeLayer, before masking; baseBitmapCopy
     * is a mutable ARGB_8888 copy made from it once by prepareEffect. Each createMaskedBitmap call
     * creates new bitmaps and repoints maskedBitmap and scaledMask, so earlier results live on
     * only through the views and ShapeItems that hold them.
     */
    Bitmap baseBitmap, baseBitmapCopy, maskedBitmap, scaledMask, pendingBitmap;

    /**
     * shapeCount is incremented before use, so photo layer ids run 1, 2, 3 and match their
     * ShapeItem ids; textCount and clipArtCount are post-incremented, so their ids start at 0.
     * shapeIndex picks the mask for each new photo layer and frameIndex the frame shown at load;
     * selectedShapeId becomes -1 when the empty edit area is tapped.
     */
    int selectedShapeId = 0, clipArtCount = 0, shapeCount = 0, textCount = 0, selectedShapeIndex = 0, shapeIndex = 0, frameIndex = 0, selectedFrameIndex = 0;
    int unusedIndex;

    /**
     * The has* flags are set when a layer of that kind is added and gate clearSelections;
     * imageSelected is cleared by every add and by background taps, and the shape and effect
     * buttons refuse to open their menus while it is false.
     */
    boolean hasShape = false, hasClipArt = false, hasText = false,imageSelected = false;

    ImageView imageFrame, shapeBackButton, frameBackButton,effectBackButton, backButton, confirmButton;

    RecyclerView frameList, shapeList,effectList;

    FrameAdapter frameAdapter;

    LinearLayout optionLayout, navigationMenu, shapeMenu, frameMenu, effectMenu;

    LinearLayout addButton,shapeNavButton, frameNavButton, stickerNavButton, textMenuButton, effectNavButton;

    StickerTextView stMain;
    ClipArt clipArt;
    ShapeView shapeView;
    /**
     * Built only by prepareEffect, and only when baseBitmap is not null.
     */
    com.lyrebirdstudio.lyrebirdlibrary.o effectAdapter;

    SeekBar opacitySeekBar;

    /**
     * frameIndex must be a valid index into AppConstants.frameResIds, or the array access throws.
     */
    final void setFrameImage(int frameIndex) {
        imageFrame.setImageResource(AppConstants.frameResIds[frameIndex]);
    }

    /**
     * Must run after setContentView, since every lookup searches the inflated activity_edit
     * layout; a missing id would leave a null field and the setOnClickListener calls below would
     * throw. Every registered view sends its taps to onClick, which switches on the view id.
     */
    private void bindViews() {
        imageFrame = (ImageView) findViewById(R.id.imageFrame);
        editLayer = (RelativeLayout) findViewById(R.id.relative_edit);
        stickerLayer = (RelativeLayout) findViewById(R.id.relative_stickerview);
        frameList = (RecyclerView) findViewById(R.id.recyclerViewFrame);
        shapeList = (RecyclerView) findViewById(R.id.recyclerViewShape);
        effectList = (RecyclerView) findViewById(R.id.recyclerViewEffect);
        navigationMenu = (LinearLayout) findViewById(R.id.layout_navigation_menu);
        shapeMenu = (LinearLayout) findViewById(R.id.layout_shape);
        frameMenu = (LinearLayout) findViewById(R.id.layout_frame);
        effectMenu = (LinearLayout) findViewById(R.id.layout_effect);
        optionLayout = (LinearLayout) findViewById(R.id.layout_opacity_shape);
        addButton = (LinearLayout) findViewById(R.id.btn_addNAVMENU);
        shapeNavButton = (LinearLayout) findViewById(R.id.btn_shapeNAVMENU);
        frameNavButton = (LinearLayout) findViewById(R.id.btn_frameNAVMENU);
        effectNavButton = (LinearLayout) findViewById(R.id.btn_effectNAVMENU);
        stickerNavButton = (LinearLayout) findViewById(R.id.btn_stickerNAVMENU);
        textMenuButton = (LinearLayout) findViewById(R.id.btn_textNAVMENU);
        confirmButton = (ImageView) findViewById(R.id.btn_confirmNAVMENU);
        backButton = (ImageView) findViewById(R.id.btn_back);
        shapeBackButton = (ImageView) findViewById(R.id.btn_back_shape);
        frameBackButton = (ImageView) findViewById(R.id.btn_back_frame);
        effectBackButton = (ImageView) findViewById(R.id.btn_back_effect);
        opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_opacity_shape);
        addButton.setOnClickListener(this);
        shapeNavButton.setOnClickListener(this);
        frameNavButton.setOnClickListener(this);
        effectNavButton.setOnClickListener(this);
        stickerNavButton.setOnClickListener(this);
        textMenuButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        shapeBackButton.setOnClickListener(this);
        frameBackButton.setOnClickListener(this);
        effectBackButton.setOnClickListener(this);
        navigationMenu.setOnClickListener(this);
        shapeMenu.setOnClickListener(this);
        frameMenu.setOnClickListener(this);
        editLayer.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Hides the controls of every photo layer, clip art and sticker view, but only once at least
     * one layer of any kind has been added.
     */
    final void clearSelections() {
        if (hasText || hasShape || hasClipArt) {
            clearShapeSelection();
            clearClipArtSelection();
            hideStickerControls();
        }
    }

    InterstitialAd interstitialAd;

    /**
     * Called only after the ad unit id and close listener are set, and only when the isAdVisible
     * resource is true.
     */
    final void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        interstitialAd.loadAd(adRequest);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);

        // bindViews has to run before loadFirstImage, which uses frameList, shapeList, editLayer
        // and the menus.
        bindViews();
        activity = this;
        // The ad object is always created, but it gets an ad unit id and loads only when the
        // isAdVisible resource is true.
        interstitialAd = new InterstitialAd(EditActivity.this);
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd.setAdUnitId(getString(R.string.INTERSTIAL_ID));
            interstitialAd.setAdListener(new EditAdCloseListener(EditActivity.this));
            loadAd();
        }

        // Any failure while reading the extra or building the first layer is only logged; the
        // screen then opens without a photo and, if loadFirstImage stopped early, without list
        // adapters.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                imageUri = Uri.parse(intent.getStringExtra("FINAL_URI"));
                loadFirstImage(imageUri);
                Log.e("TAG", "onCreate: load uri" );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayoutManager shapeLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        shapeList.setLayoutManager(shapeLayoutManager);
        frameList.setLayoutManager(frameLayoutManager);

        LinearLayoutManager filterLayout = new LinearLayoutManager(this);
        filterLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectList.setLayoutManager(filterLayout);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ShapeStore.shapeItems is static and outlives this activity; clearing it keeps the
        // three-photo limit in onClick from counting layers of an earlier session. The fields are
        // reset only when the list was not empty.
        if (ShapeStore.shapeItems.size() != 0) {
            ShapeStore.shapeItems.clear();
            this.baseBitmap = null;
            this.baseBitmapCopy = null;
            this.imageSelected = false;
            this.selectedShapeIndex = 0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A fresh FrameAdapter is built on every resume but not attached here; frameList keeps
            // the adapter set in loadFirstImage.
            frameAdapter = new FrameAdapter(this, AppConstants.frameResIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startCrop(Uri imageUri) {
        // Called from onActivityResult with the Uri chosen in the gallery picker started by
        // pickImage under request code 1.
        CropImage.a(imageUri).a(CropImageView.c_2.ON).e(false).d(true).a(1, 1).a(this);
    }

    public void loadFirstImage(Uri uri) {
        Log.e("TAG", "LoadFirstImage: load uri" );
        // The Uri's path is resolved to a file path by PathResolver, parsed again and decoded.
        Bitmap bitmap = BitmapDecoder.decodeBitmap(Uri.parse(PathResolver.getPath(getApplicationContext(), uri.getPath())));
        // The frame at frameIndex, 0 on first load, is shown before the first photo layer is
        // added.
        setFrameImage(frameIndex);
        addShapeLayer(bitmap);
        frameAdapter = new FrameAdapter(this, AppConstants.frameResIds);
        frameList.setAdapter(frameAdapter);
        // With an empty shapeResIds array the shape list gets no adapter and shapeAdapter stays
        // null.
        if (AppConstants.shapeResIds.length > 0) {
            shapeAdapter = new ShapeAdapter(getApplicationContext(), AppConstants.shapeResIds);
            shapeList.setAdapter(shapeAdapter);
        }

        // Must run after addShapeLayer, because prepareEffect needs baseBitmap. If decoding
        // failed, effectAdapter stays unset and the effect list gets no working adapter.
        prepareEffect();
        effectList.setAdapter(effectAdapter);

    }

    private void addShapeLayer(Bitmap inputBitmap) {
        // Existing photo layers lose their handles before the new one is added.
        clearShapeSelection();
        try {
            if (editLayer.getChildCount() != 0) {
                clearShapeSelection();
            }
            // baseBitmap must be set here, before prepareEffect runs, because prepareEffect reads
            // it to build the effect list.
            baseBitmap = inputBitmap;
            // When memory runs out inside createMaskedBitmap, the result can be a blank bitmap, an
            // earlier layer's result, or null, depending on where it stopped.
            Bitmap editedShape = createMaskedBitmap(shapeIndex, inputBitmap);
            // Create a new shape view from the edited shape
            shapeView = new ShapeView(getApplicationContext(), editedShape, opacitySeekBar, optionLayout, navigationMenu, shapeMenu, frameMenu, effectMenu);
            editLayer.addView(shapeView);
            // Pre-increment makes the first photo layer id 1; the same number goes to the view and
            // its ShapeItem so the two can be matched.
            shapeCount++;
            shapeView.setId(shapeCount);

            // Create a new ShapeItem and store the original bitmap,
            // edited bitmap, Zorder and imageView reference
            ShapeItem shapeItem = new ShapeItem();
            shapeItem.setImageView(shapeView.getImageView());
            shapeItem.setId(shapeCount);
            // Original and display bitmap are both the unmasked input, while the mask index is
            // stored as the Z order.
            shapeItem.setOriginalBitmap(inputBitmap);
            shapeItem.setEditedBitmap(editedShape);
            shapeItem.setZOrder(shapeIndex);
            shapeItem.setDisplayBitmap(baseBitmap);
            // This static list is what the add button counts against its limit of three.
            ShapeStore.shapeItems.add(shapeItem);
            hasShape = true;
            clearSelections();
            shapeView.setOnClickListener(new EditShapeSelectListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cuts the picture to the shape at maskIndex. The mask is scaled to the picture's own size so
     * both line up at 0,0, e.g. an 800x600 picture gets an 800x600 mask. With DST_IN, the
     * picture's pixels stay only where the mask is opaque. If the input is null or memory runs
     * out, the previous maskedBitmap is returned, which is null on a first call.
     */
    Bitmap createMaskedBitmap(int maskIndex, Bitmap userBitmap) {
        if (userBitmap != null) {
            try {
                int width = userBitmap.getWidth();
                int height = userBitmap.getHeight();
                this.maskedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // maskIndex must be a valid index into AppConstants.shapeResIds; an out-of-range
                // index throws an exception the OutOfMemoryError catch does not stop, so the
                // caller receives it.
                this.scaledMask = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), AppConstants.shapeResIds[maskIndex]), width, height, true);
                Canvas canvas = new Canvas(maskedBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                // The picture is drawn first with no paint so DST_IN has destination pixels to
                // keep; the mask drawn second then scales each kept pixel by the mask's alpha.
                canvas.drawBitmap(userBitmap, 0.0f, 0.0f, null);
                canvas.drawBitmap(scaledMask, 0.0f, 0.0f, paint);
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.STROKE);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return maskedBitmap;
    }

    private void addSmileyFromCategory(String category, int pos) {
        try {
            Integer smallDrawableId = null;
            // Only categories "1" to "8" are known. Any other value leaves the id null, so
            // unboxing fails in getDrawable and nothing is added. A null category or a pos outside
            // the category array also ends in the catch.
            if (category.equalsIgnoreCase("1")) {
                smallDrawableId = AppConstants.categoryIds1[pos];
            } else if (category.equalsIgnoreCase("2")) {
                smallDrawableId = AppConstants.categoryIds2[pos];
            } else if (category.equalsIgnoreCase("3")) {
                smallDrawableId = AppConstants.categoryIds3[pos];
            } else if (category.equalsIgnoreCase("4")) {
                smallDrawableId = AppConstants.categoryIds4[pos];
            } else if (category.equalsIgnoreCase("5")) {
                smallDrawableId = AppConstants.categoryIds5[pos];
            } else if (category.equalsIgnoreCase("6")) {
                smallDrawableId = AppConstants.categoryIds6[pos];
            } else if (category.equalsIgnoreCase("7")) {
                smallDrawableId = AppConstants.categoryIds7[pos];
            } else if (category.equalsIgnoreCase("8")) {
                smallDrawableId = AppConstants.categoryIds8[pos];
            }
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), smallDrawableId);
            addClipArt(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * All arguments come from the AddtextActivity result extras read in onActivityResult for
     * request code 2.
     */
    private void addStickerText(String text, int chosenColor, int pos, int chosenPattern, boolean enableShader, int chosenShade, boolean enableShaderAddText) {

        try {
            stMain = new StickerTextView(this, opacitySeekBar, optionLayout, navigationMenu, shapeMenu, frameMenu, effectMenu);
            stMain.settext(text);
            stMain.settextcolor(chosenColor);
            // Fonts are loaded from the assets "style/" folder. pos indexes ShapeStore.styleFonts
            // and is 0 when the extra is missing.
            stMain.settypeface(Typeface.createFromAsset(getAssets(), "style/" + ShapeStore.styleFonts[pos]));
            stMain.setshader(chosenPattern, enableShader);
            stMain.setColorCombinationShaderAddText(chosenShade, enableShaderAddText);
            // Each text sticker starts as a fixed 400 by 250 pixel box in the middle of the
            // sticker layer.
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(400, 250);
            rp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            stickerLayer.addView(stMain, rp);
            stMain.setId(textCount++);

            hasText = true;
            // Adding text drops any photo selection, so the shape and effect menus stay closed
            // until a photo is selected again.
            imageSelected = false;
            clearSelections();
            stMain.setOnClickListener(new EditCancelClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addClipArt(Drawable drawable) {
        try {
            clipArt = new ClipArt(EditActivity.this, drawable, opacitySeekBar, navigationMenu, optionLayout, shapeMenu, frameMenu, effectMenu);
            // No layout params are passed, so the clip art gets RelativeLayout's default
            // wrap-content params at the top-left corner instead of the centred box used for text.
            stickerLayer.addView(clipArt);
            imageSelected = false;
            hasClipArt = true;
            clipArt.setId(clipArtCount++);
            clearSelections();
            clipArt.setOnClickListener(new EditCancelAltClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A value of -1 means no photo layer is selected, as set by a tap on the empty edit area.
     */
    public int getSelectedShapeId() {
        return selectedShapeId;
    }

    public void setSelectedShapeId(int shapeId) {
        this.selectedShapeId = shapeId;
    }

    private void pickImage() {
        try {
            // The picked image comes back to onActivityResult as request code 1 and is passed on
            // to startCrop.
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            com.standlib.imagetasklib.bitmaputils.f.a(getApplicationContext(), R.string.error_went_wrong);
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode) {
        // 200 matches the code used by requestStoragePermissions, so a grant leads straight to the
        // gallery picker.
        if (requestCode == 200) {
            pickImage();
        }
    }

    /**
     * A denial does nothing, so the add button then has no visible effect.
     */
    @Override
    public void onPermissionsDenied(int requestCode) {

    }

    @Override
    public void requestStoragePermissions() {
        // Both read and write storage are requested under code 200 before the gallery is opened.
        checkAndRequestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the gallery pick; its Uri goes to startCrop.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    startCrop(data.getData());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            // Missing extras fall back to 0 or false, so a bare result still builds a sticker with
            // colour value 0, the first font in ShapeStore.styleFonts and both shaders off.
            if (resultCode == Activity.RESULT_OK) {
                addStickerText(data.getStringExtra("TEXT"), data.getIntExtra("TEXT_COLOR", 0), data.getIntExtra("TEXT_TYPEFACE_POS", 0),
                        data.getIntExtra("TEXT_PATTERN_POS", 0), data.getBooleanExtra("TEXT_PATTERN_ENABLED", false), data.getIntExtra("TEXT_SHADER_POS", 0),
                        data.getBooleanExtra("TEXT_SHADER_ENABLED", false));
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                // The category string selects one of the eight id arrays in addSmileyFromCategory,
                // and the position indexes into it.
                String category = data.getStringExtra("CATAGORY_NAME");
                int smileyPos = data.getIntExtra("SELECT_SMILEY_POSITION", 0);
                addSmileyFromCategory(category, smileyPos);
            }
        }
        // 203 is checked in its own if rather than in the else-if chain; the codes never overlap,
        // so at most one branch runs.
        if (requestCode == 203) {
            CropImageView.a_2 result = CropImage.a(data);
            if (resultCode == RESULT_OK) {
                try {
                    Uri imageUri = result.g();
                    // The returned Uri goes through the same PathResolver and BitmapDecoder steps
                    // as the first image, and the decoded picture becomes a new photo layer.
                    Bitmap orginalBitmap = BitmapDecoder.decodeBitmap(Uri.parse(PathResolver.getPath(getApplicationContext(), imageUri.getPath())));
                    Log.e("TAG", "onActivityResult: load uri" );
                    addShapeLayer(orginalBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 204) {
                // Only result code 204 shows the error toast; any other non-OK code is ignored.
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    public void clearShapeSelection() {
        // Only ShapeView children of the edit layer are touched; other children are skipped.
        for (int i = 0; i < editLayer.getChildCount(); i++) {
            if (editLayer.getChildAt(i) instanceof ShapeView) {
                ((ShapeView) editLayer.getChildAt(i)).hideControls();
            }
        }
    }

    public void clearClipArtSelection() {
        // Same pass over the sticker layer, limited to ClipArt children.
        for (int i = 0; i < stickerLayer.getChildCount(); i++) {
            if (stickerLayer.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) stickerLayer.getChildAt(i)).hideControls();
            }
        }
    }

    public void hideStickerControls() {
        try {
            // An exception from any child stops the loop, leaving the remaining sticker views
            // unchanged.
            for (int j = 0; j < stickerLayer.getChildCount(); j++) {

                if (stickerLayer.getChildAt(j) instanceof StickerView) {
                    ((StickerView) stickerLayer.getChildAt(j)).setControlItemsHidden();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void prepareEffect() {
        try {
            if (this.baseBitmap != null) {
                // The copy is made only once; later layers change baseBitmap but keep the first
                // copy until onDestroy resets it.
                if (this.baseBitmapCopy == null) {
                    this.baseBitmapCopy = this.baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }
                if (EffectFragment.e_3== null) {
                    EffectFragment.c();
                }
                this.effectAdapter = new com.lyrebirdstudio.lyrebirdlibrary.o(com.lyrebirdstudio.lyrebirdlibrary.e.b, new EditEffectSelectListener(this), R.color.colorWhite, R.color.colorWhite, 100, false);
                this.effectAdapter.a(new EditValueChangeListener(this));

            }
        } catch (OutOfMemoryError e) {
            // Only OutOfMemoryError is caught here; other exceptions reach loadFirstImage and then
            // onCreate's catch, which skips setting the effect list's adapter.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    Activity activity;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the empty edit area closes the opacity row, restores the bottom menu unless
            // the shape or frame menu is open, and drops every selection.
            case R.id.relative_edit:
                optionLayout.setVisibility(View.GONE);

                if(shapeMenu.getVisibility()== View.VISIBLE || frameMenu.getVisibility() == View.VISIBLE)
                {
                    navigationMenu.setVisibility(View.GONE);
                }
                else
                {
                    navigationMenu.setVisibility(View.VISIBLE);
                }
                imageSelected = false;
                clearSelections();
                setSelectedShapeId(-1);
                break;
            case R.id.relative_stickerview:
                clearClipArtSelection();
                break;
            case R.id.btn_addNAVMENU:
                imageSelected = false;
                selectedShapeIndex = 0;
                // The limit counts entries in the static ShapeStore list; at exactly three the
                // message shows, below that the storage permission request starts the pick and
                // crop chain that ends in addShapeLayer.
                if (ShapeStore.shapeItems.size() == 3) {
                    Log.e("TAG", "onClick: " + ShapeStore.shapeItems.size());
                    com.standlib.imagetasklib.bitmaputils.f.a(getApplicationContext(), "Sorry, you can't add more than "+3+" photos");
                } else {
                    requestStoragePermissions();
                }
                break;
            case R.id.btn_confirmNAVMENU:
                try {

                // Confirmation dialog built from native_dialoglayout with its checkbox hidden; it
                // is not cancelable, so back presses and outside taps leave it open and only YES
                // or CANCEL close it.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertNativeStyle);
                final View dialogView = LayoutInflater.from(this).inflate(R.layout.native_dialoglayout, null);
                CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.chk_deletecreation);
                TextView titleView = (TextView) dialogView.findViewById(R.id.txt_titleAlert);
                TextView messageView = (TextView) dialogView.findViewById(R.id.txt_titleMessage);
                titleView.setText(R.string.native_confirmationtitle);
                messageView.setText(R.string.native_confirmmessage);
                checkBox.setVisibility(View.GONE);

                // set the margin of all the views programmaticly
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins are in raw pixels, so they look smaller on denser screens.
                params.leftMargin = 35;
                params.topMargin = 2;
                params.bottomMargin = 2;
                titleView.setLayoutParams(params);
                messageView.setLayoutParams(params);
                checkBox.setLayoutParams(params);
                builder.setView(dialogView);
                builder.setCancelable(false);
                builder.setPositiveButton("YES", new EditFinishDialogListener(this));
                builder.setNegativeButton("CANCEL", new EditDialogDismissListener(this));
                builder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
                break;
            case R.id.btn_shapeNAVMENU:
                // A child count of 1 means the edit layer holds only the first photo; both the
                // shape and effect menus need a second layer and a selected photo.
                if(editLayer.getChildCount() == 1)
                {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if(!imageSelected)
                    {
                        Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        navigationMenu.setVisibility(View.GONE);
                        shapeMenu.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case R.id.btn_frameNAVMENU:
                navigationMenu.setVisibility(View.GONE);
                frameMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_effectNAVMENU:
                // Same two checks as the shape menu before the effect list opens.
                if(editLayer.getChildCount() == 1)
                {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if(!imageSelected)
                    {
                        Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        navigationMenu.setVisibility(View.GONE);
                        effectMenu.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.btn_stickerNAVMENU:
                // Request 3 returns a category and position, handled by addSmileyFromCategory.
                startActivityForResult(new Intent(getApplicationContext(), SmileyActivity.class), 3);
                break;
            case R.id.btn_textNAVMENU:
                // All handles are hidden before leaving for the text screen; its result returns
                // under request code 2.
                clearShapeSelection();
                clearClipArtSelection();
                hideStickerControls();
                startActivityForResult(new Intent(getApplicationContext(), AddtextActivity.class), 2);
                break;
            case R.id.btn_back_shape:
                // Each back button resets its list to the first item, hides its submenu and brings
                // back the main menu.
                shapeList.scrollToPosition(0);
                shapeMenu.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_frame:
                frameList.scrollToPosition(0);
                frameMenu.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_effect:
                effectList.scrollToPosition(0);
                effectMenu.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }



    /**
     * Fills the shape strip: the item count comes from the array passed in, while thumbnails come
     * from AppConstants.shapeThumbs by position, so shapeThumbs needs at least as many entries as
     * that array.
     */
    public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeViewHolder> {
        final EditActivity activity = EditActivity.this;
        private Context context;
        private Integer[] shapeImages;

        public ShapeAdapter(Context context, Integer[] images) {
            this.context = context;
            this.shapeImages = images;
        }

        @Override
        public void onBindViewHolder(ShapeViewHolder holder, final int position) {
            Glide.with(this.context).load(AppConstants.shapeThumbs[position]).dontAnimate().into(holder.imageView);
            holder.itemView.setOnClickListener(new ShapeTapListener(this, holder));
        }

        @Override
        public ShapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gallery_shape_row, parent, false);
            return new ShapeViewHolder(view);
        }

        class ShapeViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            ShapeViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.gallery_shape_imageview);
            }
        }

        @Override
        public int getItemCount() {
            return shapeImages.length;
        }
    }

    ShapeAdapter shapeAdapter;

    /**
     * Same pattern for frames: the count comes from the passed array, here
     * AppConstants.frameResIds, and thumbnails from AppConstants.frameThumbResIds, which needs at
     * least as many entries.
     */
    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
        final EditActivity activity = EditActivity.this;
        Context c;
        Integer[] frameIcons;

        public FrameAdapter(Context c, Integer[] images) {
            this.c = c;
            this.frameIcons = images;
        }

        @Override
        public void onBindViewHolder(FrameViewHolder holder, final int position) {
            holder.imageView.setImageResource(AppConstants.frameThumbResIds[position]);
            holder.itemView.setOnClickListener(new PositionClickListener(this, position));
        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gallery_frame_row, parent, false);
            return new FrameViewHolder(v);
        }

        public class FrameViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public FrameViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.gallery_frame_imageview);
            }

        }

        @Override
        public int getItemCount() {
            return frameIcons.length;
        }
    }
}
