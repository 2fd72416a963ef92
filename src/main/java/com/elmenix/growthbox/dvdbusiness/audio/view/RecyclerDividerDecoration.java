/*
 * Decorates a RecyclerView by reserving a strip below each child and painting dividers on every
 * draw pass. The constructor checks the orientation and loads the theme's list divider drawable.
 * The four-argument constructor also sets the strip thickness and adds a solid fill paint. onDraw
 * picks one of two drawing loops by orientation, and each loop paints the drawable, the paint, or
 * both, whichever is non-null.
 */
package com.elmenix.growthbox.dvdbusiness.audio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * A single-entry attribute array, so the TypedArray from obtainStyledAttributes holds the
     * theme's listDivider at index 0.
     */
    private static final int[] dividerAttrs = new int[]{
            android.R.attr.listDivider
    };

    /**
     * Null when the theme defines no listDivider; the drawing loops then skip it.
     */
    private Drawable divider;
    /**
     * Only the four-argument constructor creates this. With the two-argument constructor it stays
     * null and only the drawable is painted.
     */
    private Paint dividerPaint;

    /**
     * Also the drawn thickness of every strip in both orientations, used instead of the drawable's
     * intrinsic size.
     */
    private int dividerHeight = 2;//分割线高度，默认为2px

    private int orientation;//列表的方向

    public RecyclerDividerDecoration(Context context, int orientation) {

        // Any value other than the two LinearLayoutManager constants is rejected, so the else
        // branch in onDraw only ever sees HORIZONTAL.
        if (orientation != LinearLayoutManager.VERTICAL &&
                orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        TypedArray a = context.obtainStyledAttributes(dividerAttrs);
        divider = a.getDrawable(0);
        a.recycle();
    }

    public RecyclerDividerDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        // Chains first, so the orientation is still checked and the theme drawable still loaded;
        // both the drawable and the paint may then draw over the same strip.
        this(context, orientation);
        this.dividerHeight = dividerHeight;

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Overwrites whatever the super call set: each child gets dividerHeight of bottom space
        // and nothing on other sides, whatever the orientation. With the default 2, each item is
        // followed by a 2px gap.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVerticalDividers(c, parent);
        } else {
            drawHorizontalDividers(c, parent);
        }
    }

    //绘制竖直的分割线
    private void drawVerticalDividers(Canvas c, RecyclerView parent) {
        // The strips span the parent's full height inside its padding; only the x range changes
        // per child.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();

        // Only attached children are visited, so dividers are drawn just for items currently laid
        // out.
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // A strip starts just past the child's right margin and is dividerHeight wide; a child
            // ending at x=300 with an 8px margin and height 2 gets x 308 to 310.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + dividerHeight;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);

            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    //绘制水平的分割线
    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        // The strips span the parent's width inside its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();

        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // A strip starts below the child's bottom margin, in the band reserved by
            // getItemOffsets; a bottom of 120 with no margin and height 2 gives y 120 to 122.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + dividerHeight;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);

            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

}
