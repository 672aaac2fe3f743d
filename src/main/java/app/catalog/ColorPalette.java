/*
 * Keeps one shared two-color palette and changes it only when a new key arrives. A static
 * initializer picks a random starting hue in [0,1) and builds the first pair. getColors steps the
 * hue forward on each key change after the first and rebuilds the pair through computeColors.
 * computeColors turns the hue into degrees and calls hsvToRgb twice with different saturation and
 * value. All state is static, so every caller sees the same hue, key and array.
 */
package app.catalog;

import kotlin.Triple;
import kotlin.random.Random;

/**
 * Paleta de duas cores derivada de um tom; o tom avança pela razão áurea
 * sempre que a chave muda.
 */
public final class ColorPalette {
    public static final ColorPalette INSTANCE = new ColorPalette();

    /** The monitor getColors holds; readers of colors synchronise on it too. */
    public static final ColorPalette lock = INSTANCE;

    /**
     * Stays in [0,1): it starts from nextFloat, and every later step is taken modulo 1.0.
     */
    public static float hue;

    /**
     * -1 means no key has been seen yet; the first getColors call only records its key and keeps
     * the initial colors.
     */
    public static int lastKey;

    public static int[] colors;

    public final synchronized int[] getColors(int key) {
        if (key != lastKey) {
            if (lastKey != -1) {
                // Example: a hue of 0.5 becomes 1.1180339 % 1 = 0.1180339.
                hue = (hue + 0.6180339f) % 1.0f;
                colors = computeColors(hue);
            }
            lastKey = key;
        }
        // The stored array itself is returned, so all callers share it; each rebuild replaces it
        // with a new array.
        return colors;
    }

    static {
        float initialHue = hue = Random.Default.nextFloat();
        lastKey = -1;
        colors = computeColors(initialHue);
    }

    public static int[] computeColors(float hue) {
        // Maps [0,1) onto degrees in [0,360); for example, hue 0.5 gives (118.5 + 358) % 360 =
        // 116.5.
        float wrappedHue = ((hue * 237.0f) + 358.0f) % 360.0f;
        int top = hsvToRgb(wrappedHue, 0.7f, 0.98f);
        return new int[]{top, hsvToRgb(wrappedHue, 0.85f, 0.8f)};
    }

    /** HSV → RGB (cor opaca ARGB). */
    public static int hsvToRgb(float hue, float saturation, float value) {
        float chroma = saturation * value;
        float offset = value - chroma;
        // Example with hue 116.5, saturation 0.7 and value 0.98: chroma is 0.686 and offset is
        // 0.294. second is 0.686 × (1 − |1.9417 − 1|) ≈ 0.04. The hue < 120 branch gives (0.04,
        // 0.686, 0), so the color is about (85, 249, 74).
        float second = chroma * (1.0f - Math.abs(((hue / 60.0f) % 2.0f) - 1.0f));
        // Picks the channel order by 60-degree sector; any hue of 300 or more takes the last one.
        Triple triple = hue < 60.0f ? new Triple(Float.valueOf(chroma), Float.valueOf(second), Float.valueOf(0.0f)) : hue < 120.0f ? new Triple(Float.valueOf(second), Float.valueOf(chroma), Float.valueOf(0.0f)) : hue < 180.0f ? new Triple(Float.valueOf(0.0f), Float.valueOf(chroma), Float.valueOf(second)) : hue < 240.0f ? new Triple(Float.valueOf(0.0f), Float.valueOf(second), Float.valueOf(chroma)) : hue < 300.0f ? new Triple(Float.valueOf(second), Float.valueOf(0.0f), Float.valueOf(chroma)) : new Triple(Float.valueOf(chroma), Float.valueOf(0.0f), Float.valueOf(second));
        float red = ((Number) triple.getFirst()).floatValue();
        float green = ((Number) triple.getSecond()).floatValue();
        float blue = ((Number) triple.getThird()).floatValue();
        // The int cast truncates, and each channel is clamped to 0..255 before packing.
        int redValue = (int) ((offset + red) * 255.0f);
        if (redValue < 0) {
            redValue = 0;
        } else if (redValue > 255) {
            redValue = 255;
        }
        int greenValue = (int) ((offset + green) * 255.0f);
        if (greenValue < 0) {
            greenValue = 0;
        } else if (greenValue > 255) {
            greenValue = 255;
        }
        int blueValue = (int) ((offset + blue) * 255.0f);
        if (blueValue < 0) {
            blueValue = 0;
            // -16777216 sets alpha to 0xFF; red, green and blue take bits 16–23, 8–15 and 0–7.
            return blueValue | (-16777216) | (redValue << 16) | (greenValue << 8);
        }
        if (blueValue <= 255) {
            return blueValue | (-16777216) | (redValue << 16) | (greenValue << 8);
        }
        blueValue = 255;
        return blueValue | (-16777216) | (redValue << 16) | (greenValue << 8);
    }
}
