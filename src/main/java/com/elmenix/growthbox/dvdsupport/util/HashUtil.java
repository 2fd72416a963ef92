/*
 * hash turns the text into UTF-8 bytes, runs MD5 and writes each byte as two lower-case hex
 * digits, giving 32 characters; digest and encode return the same value.
 */
package com.elmenix.growthbox.dvdsupport.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lower-case hex MD5 of a text's UTF-8 bytes, used for file names, cache keys and request signs.
 */
public class HashUtil {

    public static String hash(CharSequence text) {
        byte[] bytes;
        try {
            bytes = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        StringBuilder sb = new StringBuilder(2 * bytes.length);
        for (byte b : bytes) {
            // Masking after the shift handles negative bytes: (byte) 0xA7 is -89, its high nibble
            // gives 10, written 'a', and its low nibble gives 7.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    public static String digest(CharSequence text) {
        return hash(text);
    }

    public static String encode(CharSequence text) {
        return hash(text);
    }
}
