/*
 * An indeterminate bar controlled only through visibility; no percentage is ever set. Finishing
 * uses GONE, so the bar also gives up its layout space.
 */
package com.elmenix.growthbox.dvdbusiness.h5;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Thin bar above the web page: shown while a page loads, hidden once it has finished or failed.
 */
public class WebViewProgressBar extends ProgressBar {

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style is passed as the default style attribute, so attributes from XML
        // still apply on top of it.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(true);
    }

    public void startProgress() {
        setVisibility(View.VISIBLE);
    }

    public void finishProgress() {
        setVisibility(View.GONE);
    }
}
