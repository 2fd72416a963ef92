/*
 * Routes a link through checks in a fixed order: the command factory, then the course scheme, then
 * web addresses with or without a scheme. Anything else is dropped without notice. The URL helpers
 * parse with android.net.Uri and return new collections, which callers may change.
 */
package com.elmenix.growthbox.dvdsupport.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.elmenix.growthbox.dvdbusiness.course.activity.DVDCourseWebUtil;
import com.elmenix.growthbox.dvdbusiness.h5.H5BrowserActivity;
import com.elmenix.growthbox.dvdsupport.command.BaseCommand;
import com.elmenix.growthbox.dvdsupport.command.CommandFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Opens the page a link names: a command URL runs its command, an app link goes to the screen
 * that handles it, and a web address opens in the in-app browser. Also splits URLs into parts.
 */
public class PageRouter {

    public static void openPage(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // A URL that the factory turns into a command never reaches the screen routes below, even
        // when it also starts with the course scheme.
        BaseCommand command = CommandFactory.create(context, url);
        if (command != null) {
            // If checkVersion(true) returns false, the command is skipped and no other route is
            // tried.
            if (command.checkVersion(true)) {
                command.executeCommand();
            }
            return;
        }
        Intent intent;
        if (isRouterUrl(url)) {
            intent = new Intent(context, DVDCourseWebUtil.class).setData(Uri.parse(url));
        } else if (URLUtil.isNetworkUrl(url) || isWebPageUrl(url)) {
            // guessUrl gives scheme-less text such as example.com a scheme before the browser
            // receives it under the cururl extra.
            intent = new Intent(context, H5BrowserActivity.class).putExtra("cururl", URLUtil.guessUrl(url));
        } else {
            return;
        }
        // Starting an activity from a non-activity context, such as the application, needs a new
        // task, or the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void open(Context context, String url) {
        openPage(context, url);
    }

    /**
     * An app link: the course scheme and host, followed by the address to open.
     */
    public static boolean isRouterUrl(String url) {
        return url != null && url.startsWith(DVDCourseWebUtil.sCourseScheme);
    }

    /**
     * A web address written without a scheme, such as "www.example.com/page".
     */
    public static boolean isWebPageUrl(String url) {
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }

    public static String getScheme(String url) {
        return Uri.parse(url).getScheme();
    }

    /**
     * The host and the path segments, in order; e.g. "dvd://app_pay/pay_id=1" gives
     * ["app_pay", "pay_id=1"].
     */
    public static String[] getPathSegments(String url) {
        Uri uri = Uri.parse(url);
        List<String> segments = new ArrayList<>();
        if (!TextUtils.isEmpty(uri.getHost())) {
            segments.add(uri.getHost());
        }
        segments.addAll(uri.getPathSegments());
        return segments.toArray(new String[segments.size()]);
    }

    public static Map<String, String> getQueryParams(String url) {
        // The encoded query is used so that an escaped & or = inside a value does not split a
        // pair; parseParams decodes each side afterwards.
        return parseParams(Uri.parse(url).getEncodedQuery());
    }

    /**
     * "a=1&b=2" gives {a=1, b=2}; null or empty text gives an empty map.
     */
    public static Map<String, String> parseParams(String text) {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(text)) {
            return params;
        }
        // Only the first = splits a pair, so a=b=c gives key a with value b=c. Pairs without = or
        // with an empty key, such as =1, are skipped, and a repeated key keeps its last value.
        for (String pair : text.split("&")) {
            int index = pair.indexOf('=');
            if (index > 0) {
                params.put(Uri.decode(pair.substring(0, index)), Uri.decode(pair.substring(index + 1)));
            }
        }
        return params;
    }

    /**
     * The first group of the first match, or null.
     */
    public static String matchGroup(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        // groupCount() guards group(1), which would throw for a pattern that has no groups.
        return matcher.find() && matcher.groupCount() > 0 ? matcher.group(1) : null;
    }
}
