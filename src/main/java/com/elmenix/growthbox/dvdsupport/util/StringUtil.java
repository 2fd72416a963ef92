/*
 * String helpers: clipboard copy, empty checks, integer decoding with a fallback, and 11-digit
 * mobile number checking and masking. parseInteger delegates to decodeIntOrDefault, and
 * maskPhoneNumber only alters strings that isPhoneNumber accepts.
 */
package com.elmenix.growthbox.dvdsupport.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 简化对字符操作，如分割
 */

public class StringUtil {

    public static ClipboardManager getClipboardManager(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static <T extends CharSequence> T firstNonEmpty(T src, T defaultValue) {
        if (src != null && src.length() != 0) {
            return src;
        } else {
            return defaultValue;
        }
    }

    public static Integer decodeIntOrDefault(String value, Integer defaultValue) {
        if (!TextUtils.isEmpty(value)) {
            try {
                // Integer.decode accepts hex and octal prefixes, so "0x10" gives 16 and "010"
                // gives 8; unparsable text returns the default.
                return Integer.decode(value);
            } catch (NumberFormatException ignore) {
            }
        }
        return defaultValue;
    }

    public static void copyToClipboard(Context context, CharSequence content) {
        ClipboardManager cm = getClipboardManager(context);
        cm.setPrimaryClip(ClipData.newPlainText("text", content));
    }

    public static boolean isNullOrEmpty(String emptyOrNull) {
        // The word "null" in any letter case also counts as empty, so "NULL" returns true.
        return null == emptyOrNull || 0 == emptyOrNull.length() || "null".equals(emptyOrNull.toLowerCase());
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        // Matches an 11-digit string made of one of the listed three-digit prefixes and then
        // exactly eight digits; in the 15 range the third digit may be any digit but 4.
        String phoneRegex = "^((110)|(13[0-9])|(14[5-7])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$";
        Pattern pattern = Pattern.compile(phoneRegex);
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.find();
    }

    public static String maskPhoneNumber(String phoneNumber) {
        if (isPhoneNumber(phoneNumber)) {
            StringBuilder mask = new StringBuilder();
            for (int i = 0, N = phoneNumber.length(); i < N; i++) {
                // Indexes 3 to 6 become asterisks, keeping the first three and last four digits:
                // 13800001234 becomes 138****1234.
                if (i > 2 && i < 7) {
                    mask.append('*');
                } else {
                    mask.append(phoneNumber.charAt(i));
                }
            }
            phoneNumber = mask.toString();
        }
        return phoneNumber;
    }

    public static Integer parseInteger(String value) {
        // Returns null for empty or unparsable input.
        return decodeIntOrDefault(value, null);
    }
 }
