/*
 * Produces translucent colours: a random opaque RGB colour is rebuilt with 40% alpha.
 */
package com.norrorel.vkfbcontacts.util;

import android.graphics.Color;

import java.util.Random;

public class ColorUtils {
    static final Random sRandom = new Random();

    public static int randomColor() {
        return colorWithAlpha(Color.argb(0xFF, sRandom.nextInt(256),
                sRandom.nextInt(256), sRandom.nextInt(256)), 0.4f);
    }

    public static int colorWithAlpha(int color, float alpha) {
        // Alpha is a 0–1 fraction scaled to 0–255 and truncated; 0.4f gives 102.
        final int realAlpha = (int) (0xFF * alpha);
        return Color.argb(realAlpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
