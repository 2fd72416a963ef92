/*
 * Reads this app's own package data: the installed version name, a channel value from manifest
 * metadata, and a dotted version comparison. compareVersion returns 1 when the target is newer
 * than the installed version, -1 when older and 0 when equal. It gets the installed name through
 * getPackageInfo3 and scores each dot-separated part with parseVersionPart. The other public
 * methods take their Context from AppContextHolder and catch failures, returning fixed fallbacks
 * instead of throwing.
 */
package com.elmenix.growthbox.dvdsupport.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;
import android.util.Log;

import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;

public class AppUtil {
    /**
     * 比较两个版本号，考虑防御恶意字符串,比较结果分别表示，1：新版本，0：版本相同（无需更新） -1：本地版本
     * 
     * @param target version
     */
    public static int compareVersion(Context context, String target) {
        String current = null;
        try {
            // If the lookup fails, current stays null; the split below then throws and the outer
            // catch makes the method return 0.
            current = getPackageInfo3(context).versionName;

        } catch (Exception e) {
            // 空字符串了
            System.out.print("App版本号获取失败");
        }
        // 最后都解析不出来，返回相同
        try {
            // Also covers both being null, which returns 0.
            if (TextUtils.equals(target, current)) {
                return 0;
            }

            String[] left = target.split("\\.");
            String[] right = current.split("\\.");
            int len = Math.min(right.length, left.length);

            int res = 0;
            int i = 0;
            for (; i < len; i++) {
                // Parts compare as integers, so target 1.2.10 against installed 1.2.9 gives 10 - 9
                // > 0 and a result of 1.
                res = parseVersionPart(left[i]) - parseVersionPart(right[i]);

                if (res != 0) {
                    break;
                }
            }
            // 没有跳出循环且剩余都是0也返回相同
            if (res == 0) {
                // When the shared prefix is equal, the longer version wins only if one of its
                // trailing parts is above 0, so 1.2.0 against 1.2 returns 0.
                for (int j = i; j < left.length; j++) {
                    if (parseVersionPart(left[j]) > 0) {
                        return 1;
                    }
                }
                for (int j = i; j < right.length; j++) {
                    if (parseVersionPart(right[j]) > 0) {
                        return -1;
                    }
                }
                return 0;
            }
            return res > 0 ? 1 : -1;
        } catch (Exception e) {
            // 异常字符串的情况，直接跳过
            Log.e("AppUtil", "", e);
        }
        return 0;
    }

    private static PackageInfo getPackageInfo3(Context context) throws NameNotFoundException {
        PackageManager manager = context.getPackageManager();
        return manager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
    }

    /**
     * 获取渠道名字
     */
    public static String getChannelName() {
        String channel = "1003";
        try {
            Context context = AppContextHolder.getInstance().getContext();
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key yields null and a null metaData throws; either way the default below
            // is used.
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(channel)) {
            channel = "1003";
        }
        return channel;
    }

    /**
     * 当前版本是否不低于指定版本
     * 
     * @param version
     */
    public static boolean isVersionAtMost(String version) {
        try {
            // True when the given version is not newer than the installed one, including every
            // case where the comparison falls back to 0.
            int r = compareVersion(AppContextHolder.getInstance().getContext(), version);
            if (r <= 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 解析版本号的一段，失败返回0
     * 
     * @param value
     */
    private static int parseVersionPart(String value) {
        // Non-numeric parts such as "beta" count as 0, so 1.beta equals 1.0.
        int result = 0;
        try {
            result = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getVersionName() {
        String version = "0.0.0";
        try {
            PackageInfo pkg = getPackageInfo3(AppContextHolder.getInstance().getContext());
            version = pkg.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
}
