/*
 * Puts tabs into an inner LinearLayout that fills this view, and sends the one-argument addView
 * there with zero width and weight 1, so the tabs share the width equally.
 */
package com.elmenix.growthbox.dvdbusiness.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomTabHost extends LinearLayout {

    LinearLayout innerLayout; // 内部layout,tab都添加到这里

    public BottomTabHost(Context context) {
        this(context, null);
    }

    public BottomTabHost(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTabHost(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        innerLayout = new LinearLayout(getContext());
        innerLayout.setClipChildren(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The two-argument addView is not overridden, so the inner layout goes into this view
        // itself.
        addView(innerLayout, params);
    }

    @Override
    public void addView(View child) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                LayoutParams.WRAP_CONTENT, 1);
        innerLayout.addView(child, params);
    }
}
