package com.elmenix.growthbox.dvdsupport.uikit.tablayout;

import android.support.v4.view.MarginLayoutParamsCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

/**
 * Measuring helpers for tab views; a null view measures as 0.
 */
 final class TabViewMeasure {
	/** get width of view */
	static int getViewWidth(View view) {
		return view == null ? 0 : view.getWidth();
	}

	/** get starting position to scroll */
	static int getScrollEdge(View view, boolean consumePadding) {
		// Left edge in left-to-right layouts, right edge in RTL; consumePadding adds getEndPadding
		// on the left or subtracts it on the right.
		if (view == null) {
			return 0;
		} else if (isRtl(view)) {
			return consumePadding ? view.getRight() - getEndPadding(view)
					: view.getRight();
		} else {
			return consumePadding ? view.getLeft() + getEndPadding(view)
					: view.getLeft();
		}
    }
    
    /**
     * get the outer width of view<br>
     * it equal to view.getWidth + marginStart + marginEnd
     * */
    static int getOuterWidth(View view){
		// E.g. 200 px wide with 8 px margins on each side gives 216.
		return getViewWidth(view) + getHorizontalMargins(view);
    }

	/** left or right edge if relative to layout direction */
	static int getStartEdge(View view) {
		return getScrollEdge(view, false);
	}

	/** padding of view used for the scroll edge */
	static int getEndPadding(View view) {
		return view == null ? 0 : ViewCompat.getPaddingEnd(view);
	}

	/** marginStart */
	static int getMarginStart(View view) {
		// Layout params must be MarginLayoutParams, as those of LinearLayout children are; other
		// types throw ClassCastException.
		return (view == null) ? 0 : MarginLayoutParamsCompat
				.getMarginStart((ViewGroup.MarginLayoutParams) view.getLayoutParams());
	}

	/** marginEnd */
	static int getMarginEnd(View view) {
		return (view == null) ? 0 : MarginLayoutParamsCompat
				.getMarginEnd((ViewGroup.MarginLayoutParams) view.getLayoutParams());
	}

	/** sum of marginStart and marginEnd */
	static int getHorizontalMargins(View view) {
		if (view == null) {
			return 0;
		} else {
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			return MarginLayoutParamsCompat.getMarginStart(lp) + MarginLayoutParamsCompat.getMarginEnd(lp);
		}
    }
    
    /** layout Direction of View
     * @return true if RTL
     * */
	static boolean isRtl(View view) {
		// Unlike the other helpers, this has no null check; getScrollEdge checks for null before
		// calling it.
		return ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
	}

}
