// Stand-in for the effects library's effect engine (com.lyrebirdstudio.lyrebirdlibrary
// .EffectFragment, names as the app calls them): c() builds the colour matrices into e_3, and
// a(n, bitmap) applies matrix n (0 to 33, named in e.b) to the bitmap's pixels in place.
package com.lyrebirdstudio.lyrebirdlibrary;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public final class EffectFragment {
    /** The 4x5 colour matrices of the effects, indexed by effect number; null until c(). */
    public static float[][] e_3;

    private EffectFragment() {
    }

    public static void c() {
        ColorMatrix[] m = new ColorMatrix[e.b.length];
        m[0] = saturation(1.6f);
        m[1] = saturation(0f);
        m[2] = rows(0.393f, 0.769f, 0.189f, 0.349f, 0.686f, 0.168f, 0.272f, 0.534f, 0.131f);
        m[3] = invert();
        m[4] = offset(50f);
        m[5] = offset(-50f);
        m[6] = contrast(1.5f);
        m[7] = contrast(0.6f);
        m[8] = then(saturation(0.4f), offset(30f));
        m[9] = hue(60f);
        m[10] = hue(120f);
        m[11] = hue(180f);
        m[12] = hue(240f);
        m[13] = hue(300f);
        m[14] = rows(0f, 0f, 1f, 0f, 1f, 0f, 1f, 0f, 0f);
        m[15] = rows(0f, 1f, 0f, 0f, 0f, 1f, 1f, 0f, 0f);
        m[16] = rows(0f, 0f, 1f, 1f, 0f, 0f, 0f, 1f, 0f);
        m[17] = scale(1f, 0f, 0f);
        m[18] = scale(0f, 1f, 0f);
        m[19] = scale(0f, 0f, 1f);
        m[20] = scale(1.15f, 1.0f, 0.85f);
        m[21] = scale(0.85f, 1.0f, 1.15f);
        m[22] = then(contrast(1.2f), scale(1.05f, 1.0f, 0.9f));
        m[23] = then(mix(m[2], 0.6f), offset(20f));
        m[24] = then(saturation(0f), contrast(2f));
        m[25] = then(saturation(0f), scale(0.6f, 0.8f, 1.3f));
        m[26] = then(saturation(0f), scale(1.3f, 0.8f, 0.9f));
        m[27] = then(saturation(0f), scale(0.9f, 1.3f, 0.6f));
        m[28] = then(saturation(0f), scale(0.2f, 1.4f, 0.2f));
        m[29] = scale(1.2f, 0.8f, 1.2f);
        m[30] = scale(1.2f, 1.1f, 0.7f);
        m[31] = then(contrast(0.7f), offset(35f));
        m[32] = then(saturation(0f), invert());
        m[33] = then(saturation(2.2f), contrast(1.2f));
        float[][] arrays = new float[m.length][];
        for (int i = 0; i < m.length; i++) {
            arrays[i] = m[i].getArray();
        }
        e_3 = arrays;
    }

    // Per-pixel math rather than a ColorMatrixColorFilter draw, so that the result does not depend
    // on the host's canvas support.
    public static void a(int n, Bitmap bitmap) {
        float[] m = e_3[n];
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float a = p >>> 24;
            float r = (p >> 16) & 0xff;
            float g = (p >> 8) & 0xff;
            float b = p & 0xff;
            int r2 = clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]);
            int g2 = clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]);
            int b2 = clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
            int a2 = clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]);
            pixels[i] = (a2 << 24) | (r2 << 16) | (g2 << 8) | b2;
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private static int clamp(float v) {
        return v <= 0f ? 0 : v >= 255f ? 255 : (int) (v + 0.5f);
    }

    private static ColorMatrix saturation(float s) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(s);
        return cm;
    }

    private static ColorMatrix scale(float r, float g, float b) {
        ColorMatrix cm = new ColorMatrix();
        cm.setScale(r, g, b, 1f);
        return cm;
    }

    private static ColorMatrix offset(float d) {
        return new ColorMatrix(new float[] {
                1, 0, 0, 0, d,
                0, 1, 0, 0, d,
                0, 0, 1, 0, d,
                0, 0, 0, 1, 0});
    }

    private static ColorMatrix contrast(float c) {
        float t = 128f * (1f - c);
        return new ColorMatrix(new float[] {
                c, 0, 0, 0, t,
                0, c, 0, 0, t,
                0, 0, c, 0, t,
                0, 0, 0, 1, 0});
    }

    private static ColorMatrix invert() {
        return new ColorMatrix(new float[] {
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0});
    }

    /** A matrix whose colour rows are the given 3x3 (row-major), alpha unchanged. */
    private static ColorMatrix rows(float rr, float rg, float rb, float gr, float gg, float gb,
                                    float br, float bg, float bb) {
        return new ColorMatrix(new float[] {
                rr, rg, rb, 0, 0,
                gr, gg, gb, 0, 0,
                br, bg, bb, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Hue turn by the given degrees, keeping luminance (the W3C feColorMatrix hueRotate). */
    private static ColorMatrix hue(float degrees) {
        double rad = Math.toRadians(degrees);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        return rows(
                0.213f + cos * 0.787f - sin * 0.213f,
                0.715f - cos * 0.715f - sin * 0.715f,
                0.072f - cos * 0.072f + sin * 0.928f,
                0.213f - cos * 0.213f + sin * 0.143f,
                0.715f + cos * 0.285f + sin * 0.140f,
                0.072f - cos * 0.072f - sin * 0.283f,
                0.213f - cos * 0.213f - sin * 0.787f,
                0.715f - cos * 0.715f + sin * 0.715f,
                0.072f + cos * 0.928f + sin * 0.072f);
    }

    /** Blend of the identity and the given matrix: amount 0 changes nothing, 1 is the matrix. */
    private static ColorMatrix mix(ColorMatrix cm, float amount) {
        float[] src = cm.getArray();
        float[] identity = new ColorMatrix().getArray();
        float[] out = new float[20];
        for (int i = 0; i < 20; i++) {
            out[i] = identity[i] + (src[i] - identity[i]) * amount;
        }
        return new ColorMatrix(out);
    }

    /** The first matrix, then the second. */
    private static ColorMatrix then(ColorMatrix first, ColorMatrix second) {
        ColorMatrix cm = new ColorMatrix(first);
        cm.postConcat(second);
        return cm;
    }
}
