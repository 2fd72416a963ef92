/*
 * Parses a color string by overwriting its second character with '#' and dropping the first, so
 * "0xFF8800" becomes "#FF8800"; input of length 2 or less, or text Color.parseColor rejects, gives
 * the default.
 */
package com.elmenix.growthbox.dvdsupport.util;

import android.graphics.Color;

public class ColorUtil {

    public static int parseColorOrDefault(String colorString, int defaultColor) {
        if (colorString != null && colorString.length() > 2) {
            try {
                char[] test = colorString.toCharArray();
                test[1] = '#';
                return Color.parseColor(String.copyValueOf(test, 1, colorString.length() - 1));
            } catch (Exception e) {
                return defaultColor;
            }
        }
        return defaultColor;
    }
}
