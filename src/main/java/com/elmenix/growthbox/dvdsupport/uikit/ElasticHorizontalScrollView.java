/*
 * Only touch handling is overridden: on each move it checks whether the view is pinned at an edge
 * and, if so, shifts the first child's translationX instead of scrolling, consuming the event.
 * lastX carries the previous finger position between moves; tracking is set by a down and cleared
 * by an up or cancel. On release any leftover offset animates back to zero over 200 ms. Every
 * event not consumed falls through to normal scrolling.
 */
package com.elmenix.growthbox.dvdsupport.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view whose content follows the finger a little past either end and springs
 * back on release.
 */
public class ElasticHorizontalScrollView extends HorizontalScrollView {
    /**
     * Fraction of the finger's travel applied past the edge: a 40 px drag moves the content 20 px.
     */
    private static final float RESISTANCE = 0.5f;
    private float lastX;
    private boolean tracking;

    public ElasticHorizontalScrollView(Context context) {
        this(context, null);
    }

    public ElasticHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElasticHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = ev.getX();
                    tracking = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - lastX;
                    lastX = ev.getX();
                    // A nonzero offset keeps the edge state alive, so dragging back toward the
                    // middle shrinks the offset before normal scrolling resumes.
                    boolean atStart = !canScrollHorizontally(-1) && (dx > 0 || content.getTranslationX() > 0);
                    boolean atEnd = !canScrollHorizontally(1) && (dx < 0 || content.getTranslationX() < 0);
                    if (tracking && (atStart || atEnd)) {
                        content.setTranslationX(content.getTranslationX() + dx * RESISTANCE);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    if (content.getTranslationX() != 0) {
                        content.animate().translationX(0).setDuration(200).start();
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
