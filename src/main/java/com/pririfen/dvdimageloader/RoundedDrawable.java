/*
 * A BitmapDrawable that can draw its bitmap clipped to a circle or a rounded rectangle, with an
 * optional stroked border, scaled to match an attached ImageView. draw runs updateBounds,
 * updatePaths and updateShader in that order: the first works out the content rectangle, the
 * corner scale and the shader matrix, the second rebuilds the clip and border paths, the third
 * points a clamped BitmapShader at the bitmap. Dirty flags and last-value copies let each step
 * skip work when nothing changed since the previous frame. With no circle, radius or border set it
 * draws as a plain BitmapDrawable.
 */
package com.pririfen.dvdimageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class RoundedDrawable extends BitmapDrawable {

    /**
     * Held weakly so the drawable does not keep the view alive; its measured size and scale type
     * feed updateBounds.
     */
    private WeakReference<ImageView> viewRef;
    /**
     * Bitmap the current shader was built for, compared by identity in updateShader.
     */
    private WeakReference<Bitmap> bitmapRef;
    private boolean circle = false;
    private boolean rounded = false;

    /**
     * Eight values, an x and a y radius for each corner, in the layout Path.addRoundRect takes.
     */
    private final float[] cornerRadii = new float[8];
    private final float[] scaledRadii = new float[8];
    private final float[] innerRadii = new float[8];

    private final RectF drawableBounds = new RectF();
    /**
     * The last... copies hold the previous call's values so that changes can be detected.
     */
    private final RectF lastDrawableBounds = new RectF();
    private final RectF viewBounds = new RectF();
    private final RectF lastViewBounds = new RectF();

    private final RectF drawableRect = new RectF();
    /**
     * Part of the drawable bounds the paths are built around; for center crop it is the slice the
     * view shows.
     */
    private final RectF contentRect = new RectF();
    private final RectF lastContentRect = new RectF();
    private final RectF bitmapRect = new RectF();

    /**
     * drawMatrix maps bitmap pixels onto the drawable bounds; shaderMatrix is viewMatrix times
     * drawMatrix, and inverseMatrix is applied to the canvas.
     */
    private final Matrix drawMatrix = new Matrix();
    private final Matrix lastDrawMatrix = new Matrix();
    private final Matrix viewMatrix = new Matrix();
    private final Matrix lastViewMatrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();
    private final Matrix shaderMatrix = new Matrix();

    /**
     * Drawable units per view pixel, 1 unless center crop applies; corner radii are multiplied by
     * it.
     */
    private float scale;
    private float borderWidth = 0;
    private int borderColor = 0;
    private float padding = 0;

    private final Path clipPath = new Path();
    private final Path borderPath = new Path();
    /**
     * Set by the setters and by bounds or content changes, cleared once updatePaths has rebuilt
     * both paths.
     */
    private boolean pathDirty = true;

    private final Paint bitmapPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean shaderDirty = true;

    /**
     * Scales the alpha channel of a color by the given paint alpha.
     */
    private static int scaleAlpha(final int color, int alpha) {
        if (alpha != 255) {
            if (alpha == 0) {
                // Zero alpha clears the color's alpha and keeps its RGB bits.
                return color & 0x00ffffff;
            } else {
                // Adding alpha >> 7 lifts 128..254 by one so the >> 8 below stands in for dividing
                // by 255: alpha 128 becomes 129, and an opaque color gives 129 * 255 >> 8 = 128.
                alpha += alpha >> 7; // make it 0..256
                final int colorAlpha = color >>> 24;
                final int newAlpha = alpha * colorAlpha >> 8;
                return (newAlpha << 24) | (color & 0x00ffffff);
            }
        } else {
            return color;
        }
    }

    /**
     * Recomputes the content rectangle and the shader matrix when the view or drawable bounds change.
     */
    private void updateBounds() {
        // Nothing below changes viewMatrix after this reset, so it stays identity and shaderMatrix
        // follows drawMatrix alone.
        viewMatrix.reset();

        final ImageView view = viewRef == null ? null : viewRef.get();
        if (view != null) {
            // A view not yet measured gives an empty rect, which falls through to the plain
            // content rect below.
            viewBounds.set(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        } else {
            viewBounds.set(0, 0, 0, 0);
        }

        drawableBounds.set(getBounds());

        // Content rect and scale are recomputed only when the view or drawable bounds differ from
        // the last call.
        if (!viewBounds.equals(lastViewBounds) || !drawableBounds.equals(lastDrawableBounds)) {

            pathDirty = true;
            lastViewBounds.set(viewBounds);
            lastDrawableBounds.set(drawableBounds);

            scale = 1.0f;

            if (view != null && !viewBounds.isEmpty()) {
                if (view.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
                    final float dw = drawableBounds.width();
                    final float dh = drawableBounds.height();
                    final float vw = viewBounds.width();
                    final float vh = viewBounds.height();
                    float dx = 0, dy = 0;
                    // Center crop example: a 400x200 drawable in a 100x100 view gives 40000 >
                    // 20000, so scale = 200 / 100 = 2, dx = (400 - 200) / 2 = 100 and contentRect
                    // is (100, 0, 300, 200).
                    if (dw * vh > vw * dh) {
                        scale = dh / vh;
                        dx = (dw - (vw * scale)) * 0.5f;
                    } else {
                        scale = dw / vw;
                        dy = (dh - (vh * scale)) * 0.5f;
                    }
                    contentRect.set(dx, dy, dw - dx, dh - dy);
                } else {
                    contentRect.set(drawableBounds);
                }
            } else {
                contentRect.set(drawableBounds);
            }
        }

        // getBitmap is not null here because draw checks it before calling.
        bitmapRect.set(0, 0, getBitmap().getWidth(), getBitmap().getHeight());
        drawableRect.set(drawableBounds);

        // FILL stretches the bitmap to the bounds on each axis, so a 50x50 bitmap on 100x200
        // bounds is scaled by 2 and 4.
        drawMatrix.setRectToRect(bitmapRect, drawableRect, Matrix.ScaleToFit.FILL);

        // The shader matrix is rebuilt only when a source matrix changed; shaderDirty then tells
        // updateShader to install it.
        if (!viewMatrix.equals(lastViewMatrix) || !drawMatrix.equals(lastDrawMatrix)) {

            shaderDirty = true;

            viewMatrix.invert(inverseMatrix);

            shaderMatrix.set(viewMatrix);
            shaderMatrix.preConcat(drawMatrix);

            lastViewMatrix.set(viewMatrix);
            lastDrawMatrix.set(drawMatrix);
        }

        // Rebuilds the paths whenever the content rect differs from the one they were last built
        // from.
        if (!contentRect.equals(lastContentRect)) {
            pathDirty = true;
            lastContentRect.set(contentRect);
        }
    }

    /**
     * Throws without a message; setRadius uses it to reject negative radii.
     */
    private static void checkCondition(final boolean con) {
        if (!con) {
            throw new IllegalStateException();
        }
    }

    /**
     * Rebuilds the border and clip paths if they are dirty.
     */
    private void updatePaths() {

        if (!pathDirty) {
            return;
        }

        borderPath.reset();

        // A stroke is centered on its path, so insetting by half the width keeps the border inside
        // the content rect; width 4 insets 2 on each side.
        contentRect.inset(borderWidth / 2, borderWidth / 2);

        if (circle) {
            // The circle fits the shorter side: a 100x60 rect gives radius 30.
            final float radius = Math.min(contentRect.width(), contentRect.height()) / 2;
            borderPath.addCircle(contentRect.centerX(), contentRect.centerY(), radius, Path.Direction.CW);
        } else {
            for (int i = 0; i < scaledRadii.length; i++) {
                scaledRadii[i] = cornerRadii[i] * scale;
            }
            for (int i = 0; i < innerRadii.length; i++) {
                // The border path sits half a stroke in, so its radii shrink to match: radius 10,
                // scale 1, padding 0 and width 4 give 8.
                innerRadii[i] = scaledRadii[i] + padding - (borderWidth / 2);
            }
            borderPath.addRoundRect(contentRect, innerRadii, Path.Direction.CW);
        }

        // contentRect is put back because updateBounds compares it with lastContentRect; left
        // inset it would look changed and be inset again on each frame.
        contentRect.inset(-borderWidth / 2, -borderWidth / 2);

        clipPath.reset();
        // The clip is built padding inside the content rect; with padding 0 the border stroke lies
        // over the edge of the clipped bitmap.
        contentRect.inset(padding, padding);

        if (circle) {
            clipPath.addCircle(contentRect.centerX(), contentRect.centerY(), Math.min(contentRect.width(), contentRect.height()) / 2, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(contentRect, scaledRadii, Path.Direction.CW);
        }

        contentRect.inset(-padding, -padding);

        clipPath.setFillType(Path.FillType.WINDING);

        pathDirty = false;
    }

    /**
     * Recreates the bitmap shader when the bitmap changes and applies the current shader matrix.
     */
    private void updateShader() {

        final Bitmap bitmap = getBitmap();

        // The shader is recreated only when BitmapDrawable's bitmap is a different object; CLAMP
        // repeats edge pixels past the bitmap.
        if (bitmapRef == null || bitmapRef.get() != bitmap) {
            bitmapRef = new WeakReference<>(bitmap);
            bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            shaderDirty = true;
        }

        if (shaderDirty) {
            // getShader is set here because the block above runs on the first call, when bitmapRef
            // is null.
            bitmapPaint.getShader().setLocalMatrix(shaderMatrix);
            shaderDirty = false;
        }
    }

    public void setRadius(final float radius) {
        // A negative radius throws IllegalStateException; the same radius is used for all four
        // corners.
        checkCondition(radius >= 0);

        Arrays.fill(cornerRadii, radius);

        // Zero turns rounding off, but circle or a border can still keep the effect path active.
        rounded = radius != 0;
        pathDirty = true;

        invalidateSelf();
    }

    public void setBorder(final int color, final float width) {
        // Repeated calls with the same values do nothing; width 0 stops draw from stroking the
        // border.
        if (borderColor != color || borderWidth != width) {
            borderColor = color;
            borderWidth = width;
            pathDirty = true;

            invalidateSelf();
        }
    }

    /**
     * Does not invalidate; the next draw reads the new view's size in updateBounds.
     */
    public void setView(final ImageView v) {
        if (v == null) {
            viewRef = null;
        } else {
            viewRef = new WeakReference<>(v);
        }
    }

    public void setCircle(final boolean circle) {
        this.circle = circle;
        pathDirty = true;

        invalidateSelf();
    }

    /**
     * False sends draw to the plain BitmapDrawable path.
     */
    boolean hasEffects() {
        return circle || rounded || borderWidth > 0;
    }


    @Override
    public void draw(Canvas canvas) {
        // A missing or recycled bitmap draws nothing.
        if (getBitmap() != null && !getBitmap().isRecycled()) {
            if (!hasEffects()) {
                super.draw(canvas);
            } else {

                // Order matters: updateBounds sets contentRect, scale, shaderMatrix and the dirty
                // flags that the next two steps read.
                updateBounds();
                updatePaths();
                updateShader();

                // Saving and restoring keeps the inverse matrix from affecting later drawing on
                // the canvas.
                final int count = canvas.save();
                canvas.concat(inverseMatrix);
                // Filling the clip path with the shader paint puts bitmap pixels only inside the
                // shape, anti-aliased, without a canvas clip.
                canvas.drawPath(clipPath, bitmapPaint);

                if (borderWidth > 0) {
                    borderPaint.setStrokeWidth(borderWidth);
                    // The border fades with the drawable's alpha through scaleAlpha.
                    borderPaint.setColor(scaleAlpha(borderColor, bitmapPaint.getAlpha()));
                    canvas.drawPath(borderPath, borderPaint);
                }

                canvas.restoreToCount(count);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Both paints are kept in step, since the effect path draws with bitmapPaint and the plain
        // path with the superclass paint.
        if (alpha != bitmapPaint.getAlpha()) {
            bitmapPaint.setAlpha(alpha);
            super.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Set on both paints so the filter applies on either draw path.
        bitmapPaint.setColorFilter(cf);
        super.setColorFilter(cf);
    }

    public RoundedDrawable(final Resources res, final Bitmap bitmap) {
        super(res, bitmap);
        // setFlags replaces all paint flags with anti-aliasing alone.
        bitmapPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Uses the view's resources and attaches the view in one step.
     */
    public RoundedDrawable(final ImageView view, final Bitmap bitmap) {
        this(view.getResources(), bitmap);
        setView(view);
    }

}
