/*
 * A text view that carries three public fields, a FeedCommand plus title and subtitle strings,
 * which callers can attach to it; its own code never reads them.
 */
package com.elmenix.growthbox.dvdbusiness.home.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.elmenix.growthbox.dvdservice.feedService.bean.FeedCommand;

public class SimpleTextView extends AppCompatTextView {
    /**
     * No constructor sets these fields, so they stay null until a caller assigns them.
     */
    public FeedCommand command;
    public String title;
    public String subtitle;

    public SimpleTextView(Context context) {
        super(context);
    }

    public SimpleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
