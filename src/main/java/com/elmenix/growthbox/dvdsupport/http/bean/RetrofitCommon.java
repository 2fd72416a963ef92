/*
 * Holds the shared request-field names and device values, and computes request signatures. The
 * static block reads the app version and screen size once, when the class is first loaded.
 * signParams sorts the parameters by key, joins each non-null pair as key=value with no separator
 * between pairs, and hashes the joined text with HashUtil.
 */
package com.elmenix.growthbox.dvdsupport.http.bean;

import android.os.Build;

import com.elmenix.growthbox.dvdbusiness.utils.AppConfig;
import com.elmenix.growthbox.dvdsupport.util.HashUtil;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class RetrofitCommon {
    public static final String DEFAULT_SESSION_KEY = "";
    public static final String SESSION_KEY = "sess_key";

    public static final String deviceToken = "device_token";

    public static final String sign = "sign";

    public static final String ts = "ts";

    public static final String format = "format";

    public static final String wh = "wh";

    public static final String versionInfo;

    public static final String osv = "osv";

    /**
     * Screen size read once at class load; UploadInterceptor reads index 0 as the width and index
     * 1 as the height.
     */
    public static int[] ints;

    static {
        versionInfo = "app_android_" + AppConfig.getInstance().getAppVersionName() + "_" + Build.VERSION.SDK_INT;
        ints = AppConfig.getInstance().getScreenSize();
    }

    public static String signParams(Map<String, String> params) {

        Comparator<String> cmp = new Comparator<String>() {
            public int compare(String s1, String s2) {
                return s1.compareTo(s2);
            }
        };

        // The TreeMap orders entries by key, so the signature does not depend on the caller's map
        // order: {ts=5, a=1} is always joined as "a=1ts=5", and a null value drops both its key
        // and its value from the text.
        Map<String, String> sortedParams = new TreeMap<>(cmp);
        sortedParams.putAll(params);

        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
            if (entry.getValue() != null) {
                builder.append(entry.getKey())
                        .append("=")
                        .append(entry.getValue());
            }
        }

        final String sign = HashUtil.hash(builder);
        return sign;
    }
}
