/*
 * A FrameLayout that, on every layout pass, sets right padding so its content area is centred
 * horizontally in its parent, then re-measures its visible children to the new bounds before the
 * normal FrameLayout layout runs.
 */
package com.elmenix.growthbox.dvdbusiness.h5;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AutoCenterLayout extends FrameLayout {

    public AutoCenterLayout(Context context) {
        super(context);
    }

    public AutoCenterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCenterLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * When the view spans the parent's centre and its left gap is larger than its right gap, the
     * right padding is the left gap minus the right gap; otherwise it is zero. For example, with
     * parent width 1000, left 300 and right 900, the gaps are 300 and 100, so the padding is 200
     * and the content runs from 300 to 700, centred on 500.
     */
    private void centerInParent(int left, int top, int right, int bottom) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null || !isShown()) return;
        int parentCenter = parent.getMeasuredWidth() / 2;
        int left2 = parent.getMeasuredWidth() - right;
        int paddingRight = 0;
        if (left < parentCenter && right > parentCenter && left > left2) {
            paddingRight = left - left2;
        }
        setPadding(0, 0, paddingRight, 0);
        int wSpec = MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY);
        int hSpec = MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == null || !child.isShown()) continue;
            measureChildWithMargins(child, wSpec, 0, hSpec, 0);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Must run before super.onLayout so FrameLayout positions the children within the padding
        // just set.
        centerInParent(l, t, r, b);
        super.onLayout(changed, l, t, r, b);
    }

}
