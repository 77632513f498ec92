// Stand-in for the effects library's effect catalogue (com.lyrebirdstudio.lyrebirdlibrary.e):
// b lists the effect names, in the order of EffectFragment's effect numbers 0 to 33.
package com.lyrebirdstudio.lyrebirdlibrary;

public final class e {
    public static String[] b = {
            "Vivid", "Grey", "Sepia", "Invert", "Bright", "Dark", "Contrast", "Soft",
            "Faded", "Hue 60", "Hue 120", "Hue 180", "Hue 240", "Hue 300", "Swap RB", "GBR",
            "BRG", "Red", "Green", "Blue", "Warm", "Cool", "Polaroid", "Vintage",
            "Noir", "Cyanotype", "Rose", "Lime", "Night", "Purple", "Golden", "Washed",
            "Negative Grey", "Pop"
    };

    private e() {
    }
}
