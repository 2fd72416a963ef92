/*
 * Reserves a strip to the right of and below every RecyclerView child, sized by the drawable's
 * intrinsic width and height. It then paints one shared drawable into those strips, setting its
 * bounds again before each draw.
 */
package com.elmenix.growthbox.dvdbusiness.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid spacing: the given drawable is drawn to the right of and below every cell.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public GridDividerDecoration(Context context, int drawableId) {
        divider = context.getResources().getDrawable(drawableId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip runs down past the child's bottom by the divider height, so it also
            // fills the corner where the right and bottom strips meet.
            divider.setBounds(child.getRight(), child.getTop(), child.getRight() + divider.getIntrinsicWidth(),
                    child.getBottom() + divider.getIntrinsicHeight());
            divider.draw(c);
            // The bottom strip spans only the child's own width, because the corner is already
            // painted.
            divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(),
                    child.getBottom() + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }
}
