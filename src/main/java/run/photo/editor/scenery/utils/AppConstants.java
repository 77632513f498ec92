package run.photo.editor.scenery.utils;

import run.photo.editor.scenery.R;

public class AppConstants {
    /**
     * Saved pictures go to external storage / folderName, which is also what My creations lists.
     */
    public static final String folderName = "Scenery Photo Editor";
    public static final String shareText = "Made with Scenery Photo Editor: frames, shapes, stickers and text for your photos.";

    public static final Integer[] frameResIds = {
            R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4};
    public static final Integer[] frameThumbResIds = {
            R.drawable.frame_thumb1, R.drawable.frame_thumb2, R.drawable.frame_thumb3, R.drawable.frame_thumb4};
    public static final Integer[] shapeResIds = {
            R.drawable.mask1, R.drawable.mask2, R.drawable.mask3, R.drawable.mask4};
    public static final Integer[] shapeThumbs = {
            R.drawable.mask_thumb1, R.drawable.mask_thumb2, R.drawable.mask_thumb3, R.drawable.mask_thumb4};

    public static final Integer[] categoryIds1 = {
            R.drawable.sticker_c1_1, R.drawable.sticker_c1_2, R.drawable.sticker_c1_3};
    public static final Integer[] categoryIds2 = {
            R.drawable.sticker_c2_1, R.drawable.sticker_c2_2, R.drawable.sticker_c2_3};
    public static final Integer[] categoryIds3 = {
            R.drawable.sticker_c3_1, R.drawable.sticker_c3_2, R.drawable.sticker_c3_3};
    public static final Integer[] categoryIds4 = {
            R.drawable.sticker_c4_1, R.drawable.sticker_c4_2, R.drawable.sticker_c4_3};
    public static final Integer[] categoryIds5 = {
            R.drawable.sticker_c5_1, R.drawable.sticker_c5_2, R.drawable.sticker_c5_3};
    public static final Integer[] categoryIds6 = {
            R.drawable.sticker_c6_1, R.drawable.sticker_c6_2, R.drawable.sticker_c6_3};
    public static final Integer[] categoryIds7 = {
            R.drawable.sticker_c7_1, R.drawable.sticker_c7_2, R.drawable.sticker_c7_3};
    public static final Integer[] categoryIds8 = {
            R.drawable.sticker_c8_1, R.drawable.sticker_c8_2, R.drawable.sticker_c8_3};
}
