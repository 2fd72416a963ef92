/*
 * An ImageView that draws through its own matrix so it can be pinched, double tapped and dragged.
 * A base matrix fits the drawable into the view, and a second matrix holds the user's zoom and
 * pan. Each gesture changes the second matrix and calls applyMatrix, which combines the two, pulls
 * the image back inside the view and sets the result. A new drawable or a new view size rebuilds
 * the fit and clears the zoom.
 */
package com.elmenix.growthbox.dvdbusiness.course.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.pririfen.dvdimageloader.ILImageView;

/**
 * Image view of the preview pages that zooms: pinch or double tap to scale (1x to 3x), drag to
 * move a zoomed image. The image is fitted to the view's centre; reset() returns to that fit.
 */
public class PhotoView extends ILImageView {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Base holds only the fit of the drawable into the view, supp holds only the user's zoom and
     * pan, and draw is base followed by supp, rebuilt on every applyMatrix call.
     */
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Scratch rect, reused by every applyMatrix call for the image's on-screen bounds.
     */
    private final RectF mRect = new RectF();
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Only the MATRIX scale type makes the view draw with setImageMatrix; any other type
        // ignores it.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, so scaleBy multiplies it
                // into the current zoom and clamps the total.
                scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the previous position minus the current one, so they are
                // negated to move the image with the finger; applyMatrix then removes any gap at
                // an edge.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A zoomed image goes back to 1x: at scale 2.5 the factor is 0.4, and 2.5 × 0.4 =
                // 1. At 1x the image doubles.
                float target = getScale() > 1f ? 1f / getScale() : DOUBLE_TAP_SCALE;
                scaleBy(target, e.getX(), e.getY());
                return true;
            }
        });
    }

    /**
     * Reads only supp's X scale, which is the zoom relative to the fitted size. Every postScale
     * here is uniform, so X and Y always match.
     */
    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // Clamps the total zoom to 1..3 and then applies the ratio. For example, scale 2.5 with a
        // pinch factor of 1.5 gives 3.75, which is clamped to 3, so postScale uses 3 / 2.5 = 1.2
        // around the focus.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        mSuppMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to both detectors, so pinch, drag and double tap are all read from the
        // same stream.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // a zoomed image keeps the drag; at fit size the pager may swipe
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        }
        // Always consumes the event, so this view keeps receiving the moves and the up of every
        // gesture.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable can have another intrinsic size, so the fit is rebuilt and the zoom is
        // cleared.
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    /**
     * Back to the fitted, unzoomed image.
     */
    public void reset() {
        mSuppMatrix.reset();
        applyMatrix();
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        // A superclass constructor can call setImageDrawable before this class's field
        // initialisers run, when mBaseMatrix is still null.
        if (d == null || mBaseMatrix == null) {
            return;
        }
        // CENTER scales both axes equally so the whole drawable fits, then centres it. For
        // example, 1000×500 in a 500×500 view is scaled by 0.5 to 500×250 and placed 125 px from
        // the top. Before layout the size is 0, and onSizeChanged rebuilds the fit later.
        mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        reset();
    }

    /**
     * Keeps a zoomed image over the view: no gap opens at an edge while the image is larger than
     * the view, and a smaller side stays centred.
     */
    private void applyMatrix() {
        // Supp is post-concatenated after base, so its zoom and pan act in view pixels, which
        // matches the gesture focus points.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        Drawable d = getDrawable();
        if (d != null) {
            mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mDrawMatrix.mapRect(mRect);
            float dx = shift(mRect.left, mRect.right, getWidth());
            float dy = shift(mRect.top, mRect.bottom, getHeight());
            // The correction goes into supp as well as draw, so the next gesture starts from the
            // corrected position.
            mSuppMatrix.postTranslate(dx, dy);
            mDrawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(mDrawMatrix);
    }

    /**
     * Returns the offset to apply along one axis. If the image fits, it is centred: start 100, end
     * 300 and size 500 give a width of 200, a wanted start of 150 and a shift of 50. If it is
     * larger, a gap at the start moves it to 0, a gap at the end moves the end to size, and
     * otherwise the shift is 0.
     */
    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
