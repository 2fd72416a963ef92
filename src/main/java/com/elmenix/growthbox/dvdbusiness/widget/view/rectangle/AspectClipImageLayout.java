/*
 * setAspect and setBitmap only store their value and redraw. updateMatrix derives the frame and a
 * centred cover-scale matrix from the current view size. onDraw draws the picture through that
 * matrix and shades everything outside the frame, and clip maps the frame back through the inverse
 * matrix to crop the source. Both need the view laid out.
 */
package com.elmenix.growthbox.dvdbusiness.widget.view.rectangle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.elmenix.growthbox.R;

/**
 * Shows a picture under a centred frame of a fixed width-to-height ratio; clip returns the part of
 * the picture inside the frame.
 */
public class AspectClipImageLayout extends FrameLayout {

    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint maskPaint = new Paint();
    private float aspect = 1f;
    private Bitmap bitmap;

    public AspectClipImageLayout(Context context) {
        super(context);
        // A FrameLayout skips its own onDraw unless this flag is cleared.
        setWillNotDraw(false);
        maskPaint.setColor(getResources().getColor(R.color.base_loading_bg));
    }

    public void setAspect(float aspect) {
        this.aspect = aspect;
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public Bitmap clip() {
        if (bitmap == null) {
            return null;
        }
        updateMatrix();
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF source = new RectF(frame);
        // In the example below, the frame (0, 420, 1080, 1500) maps back to (500, 0, 1500, 1000),
        // a 1000x1000 square of the source.
        inverse.mapRect(source);
        // Rounding can land just outside the bitmap, so the origin is clamped to zero and the size
        // to what remains.
        int left = Math.max(0, Math.round(source.left));
        int top = Math.max(0, Math.round(source.top));
        int width = Math.min(bitmap.getWidth() - left, Math.round(source.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(source.height()));
        // createBitmap rejects zero sizes, hence the floor of one pixel.
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
    }

    /**
     * The frame fills the width (or the height for tall ratios) and the picture is scaled to cover
     * it, centred.
     */
    private void updateMatrix() {
        float frameWidth = getWidth();
        float frameHeight = frameWidth / aspect;
        // For a tall ratio the width-first frame would overflow: aspect 0.5 in a 1080x1920 view
        // first gives 1080x2160, so the frame becomes 960x1920.
        if (frameHeight > getHeight()) {
            frameHeight = getHeight();
            frameWidth = frameHeight * aspect;
        }
        frame.set((getWidth() - frameWidth) / 2, (getHeight() - frameHeight) / 2,
                (getWidth() + frameWidth) / 2, (getHeight() + frameHeight) / 2);
        // The larger scale makes the picture cover the frame. For example, a 2000x1000 picture and
        // a 1080x1080 frame in a 1080x1920 view give scale 1.08, a 2160x1080 image shifted by
        // (-540, 420).
        float scale = Math.max(frameWidth / bitmap.getWidth(), frameHeight / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        updateMatrix();
        canvas.drawBitmap(bitmap, matrix, null);
        canvas.drawRect(0, 0, getWidth(), frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), maskPaint);
        // The side strips span only between the frame's top and bottom, so no pixel is shaded
        // twice.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, maskPaint);
    }
}
