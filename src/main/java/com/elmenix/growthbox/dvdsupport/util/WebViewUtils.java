/*
 * Null-tolerant cleanup: clearWebView halts loading, blanks the page, drops the history and
 * detaches the view, which is not destroyed here.
 */
package com.elmenix.growthbox.dvdsupport.util;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Detaches views and empties web views before they are dropped.
 */
public class WebViewUtils {

    public static void removeFromParent(View view) {
        // A null view, no parent, or a parent that is not a ViewGroup leaves the view in place.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void clearWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        webView.loadUrl("about:blank");
        webView.clearHistory();
        removeFromParent(webView);
    }
}
