/*
 * Supplies the fixed colours for the text screen: 18 solid swatches in a set order, and 14
 * gradients as arrays of two or more of the same colours. Every colour is an opaque ARGB int.
 */
package run.photo.editor.scenery.utils;

import java.util.Arrays;
import java.util.List;

/**
 * The solid colours of the text palette and the 14 gradients of the multi-colour palette.
 */
public class GradientColorPresets {
    /**
     * Each constant has alpha 0xFF, so every swatch and every gradient stop is fully opaque.
     */
    private static final int BLACK = 0xFF000000;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int RED = 0xFFF44336;
    private static final int PINK = 0xFFE91E63;
    private static final int PURPLE = 0xFF9C27B0;
    private static final int INDIGO = 0xFF3F51B5;
    private static final int BLUE = 0xFF2196F3;
    private static final int LIGHT_BLUE = 0xFF03A9F4;
    private static final int CYAN = 0xFF00BCD4;
    private static final int TEAL = 0xFF009688;
    private static final int GREEN = 0xFF4CAF50;
    private static final int LIGHT_GREEN = 0xFF8BC34A;
    private static final int YELLOW = 0xFFFFEB3B;
    private static final int ORANGE = 0xFFFF9800;
    private static final int DEEP_ORANGE = 0xFFFF5722;
    private static final int BROWN = 0xFF795548;
    private static final int GREY = 0xFF9E9E9E;
    private static final int BLUE_GREY = 0xFF607D8B;
    /**
     * VIOLET is left out of COLORS and appears only as the last stop of the rainbow.
     */
    private static final int VIOLET = 0xFF8F00FF;

    /**
     * A swatch's position here is its index in the palette row, so index 2 is RED (0xFFF44336).
     * Arrays.asList makes the list fixed-size: add or remove throws, while set would change the
     * one list that every caller shares.
     */
    private static final List<Integer> COLORS = Arrays.asList(BLACK, WHITE, RED, PINK, PURPLE,
            INDIGO, BLUE, LIGHT_BLUE, CYAN, TEAL, GREEN, LIGHT_GREEN, YELLOW, ORANGE, DEEP_ORANGE,
            BROWN, GREY, BLUE_GREY);

    /**
     * Returns the shared list itself rather than a copy.
     */
    public static List<Integer> getColorList() {
        return COLORS;
    }

    /**
     * Each gradient getter builds a new array on every call, so a caller may change the returned
     * stops without affecting later calls. The stops are listed in drawing order.
     */
    public static int[] getRainbow() {
        return new int[]{RED, ORANGE, YELLOW, GREEN, BLUE, INDIGO, VIOLET};
    }

    public static int[] getYellowOrange() {
        return new int[]{YELLOW, ORANGE};
    }

    public static int[] getRedBlue() {
        return new int[]{RED, BLUE};
    }

    public static int[] getOrangePink() {
        return new int[]{ORANGE, PINK};
    }

    public static int[] getTealGrey() {
        return new int[]{TEAL, GREY};
    }

    public static int[] getCyanBlue() {
        return new int[]{CYAN, BLUE};
    }

    public static int[] getYellowGreen() {
        return new int[]{YELLOW, GREEN};
    }

    public static int[] getLtBlueGreen() {
        return new int[]{LIGHT_BLUE, GREEN};
    }

    public static int[] getDpOrangeBlueGrey() {
        return new int[]{DEEP_ORANGE, BLUE_GREY};
    }

    public static int[] getDpOrangePurple() {
        return new int[]{DEEP_ORANGE, PURPLE};
    }

    public static int[] getTealPink() {
        return new int[]{TEAL, PINK};
    }

    public static int[] getPurpleOrange() {
        return new int[]{PURPLE, ORANGE};
    }

    public static int[] getTealLightBlue() {
        return new int[]{TEAL, LIGHT_BLUE};
    }

    public static int[] getCyanLightGreen() {
        return new int[]{CYAN, LIGHT_GREEN};
    }
}
