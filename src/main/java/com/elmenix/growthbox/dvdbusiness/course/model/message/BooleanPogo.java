/*
 * Turns a boolean into the string flag "1" or "0" and tests a string against either flag. The two
 * static checks compare against the shared flag strings.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.message;

import android.text.TextUtils;

public class BooleanPogo {

    public static String truePogo = "1";
    public static String falsePogo = "0";

    public String pojo(boolean value) {
        return value ? truePogo : falsePogo;
    }

    public static boolean isTrueValue(String value) {
        // TextUtils.equals matches only equal text, so null or any other string is neither true
        // nor false here.
        return TextUtils.equals(value, truePogo);
    }

    public static boolean isFalseValue(String value) {
        return TextUtils.equals(value, falsePogo);
    }
}
