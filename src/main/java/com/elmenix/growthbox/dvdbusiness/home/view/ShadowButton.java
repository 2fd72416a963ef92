/*
 * Draws its own background as bitmaps sized to the view. One bitmap holds a rounded rectangle in
 * fillColor with an optional blurred shadow, and with an overlay drawable the shadow appears only
 * outside the shape while the overlay fills it. When a shadowDrawable attribute is set, a second
 * bitmap with that drawable in the same inset bounds serves the pressed and disabled states
 * through a StateListDrawable. Attributes are read once in the constructor. onLayout and
 * onSizeChanged both call updateBackground, which rebuilds only for a new non-zero size.
 */
package com.elmenix.growthbox.dvdbusiness.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.elmenix.growthbox.R;

public class ShadowButton extends AppCompatTextView {
    private int shadowColor = 0x66ff4469;
    private int cornerRadius;
    private int fillColor = 0xfffa1862;
    private int shadowRadius;
    private int shadowDx;
    private int shadowDy;
    private Drawable overlayDrawable;
    private Drawable shadowDrawable;
    /**
     * The bitmaps need an alpha channel because the margin around the shape and the shadow falloff
     * are transparent.
     */
    private Config bitmapConfig = Config.ARGB_8888;
    /**
     * Records the size the current background was built for. Both fields start at 0, so the first
     * non-zero size always triggers a build.
     */
    private int cachedWidth;
    private int cachedHeight;

    public ShadowButton(Context context) {
        this(context, null);
    }

    public ShadowButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // No default style is passed here; defStyleAttr reaches only the superclass, so only
        // attributes written in the XML or a theme style set these fields.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShadowButton);

        if (ta != null) {
            // Attribute indices within R.styleable.ShadowButton.
            this.cornerRadius = ta.getDimensionPixelSize(0, 0);
            this.shadowRadius = ta.getDimensionPixelSize(7, 0);
            this.shadowDx = ta.getDimensionPixelSize(2, 0);
            this.shadowDy = ta.getDimensionPixelSize(3, 0);
            this.shadowColor = ta.getColor(6, this.shadowColor);
            this.fillColor = ta.getColor(4, this.fillColor);
            this.overlayDrawable = ta.getDrawable(5);
            this.shadowDrawable = ta.getDrawable(1);

            ta.recycle();
        }
    }

    /**
     * Returns null when no shadowDrawable attribute was given, which makes updateBackground use
     * the shadow bitmap for every state. The drawable uses the same inset bounds as the shape, so
     * the two states line up.
     */
    private Bitmap createDrawableBitmap(int w, int h, int shadowRadius, int dx, int dy, Config bitmapConfig) {
        if (this.shadowDrawable != null) {
            Rect bounds = buildBounds(w, h, shadowRadius, dx, dy);

            this.shadowDrawable.setBounds(bounds);

            Bitmap drawableBitmap = Bitmap.createBitmap(w, h, bitmapConfig);
            Canvas     drawableCanvas = new Canvas(drawableBitmap);
            this.shadowDrawable.draw(drawableCanvas);
            return drawableBitmap;
        } else {
            return null;
        }
    }

    /**
     * Insets the shape by shadowRadius on each side and shifts it against the shadow offset, so
     * the offset blur stays inside the bitmap. For example, w=200, h=80, shadowRadius=10, dx=0,
     * dy=4 gives (10, 6, 190, 66); the shadow drawn 4px lower spans 10 to 70, and the blur widens
     * that to 0 to 80.
     */
    private Rect buildBounds(int w, int h, int shadowRadius, int dx, int dy) {
        return new Rect(shadowRadius - dx, shadowRadius - dy, w - shadowRadius - dx, h - shadowRadius - dy);
    }

    /**
     * Both layout callbacks land here, and the size check turns the second call for the same size
     * into a no-op. A zero width or height is skipped because Bitmap.createBitmap rejects
     * non-positive dimensions.
     */
    private void updateBackground(int w, int h) {
        if ((cachedWidth != w) || (cachedHeight != h)) {
            if ((w != 0) && (h != 0)) {
                cachedWidth = w;
                cachedHeight = h;

                Bitmap          bitmap= drawShadowBitmap(w, h,
                        this.cornerRadius, this.shadowRadius,
                        this.shadowDx, this.shadowDy,
                        this.shadowColor, this.fillColor,
                        this.bitmapConfig);
                BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);

                Bitmap drawableBitmap = createDrawableBitmap(w, h,
                        this.shadowRadius,
                        this.shadowDx, this.shadowDy,
                        this.bitmapConfig);

                if (drawableBitmap != null) {
                    BitmapDrawable clickedDrawable = new BitmapDrawable(getResources(), drawableBitmap);
                    // StateListDrawable picks the first entry whose spec matches. Together the
                    // four entries cover every pressed/enabled combination, so each state maps to
                    // exactly one bitmap.
                    StateListDrawable selector = new StateListDrawable();

                    // Pressed or disabled states show the drawable background, the normal state the shadow.
                    selector.addState(new int[]{-android.R.attr.state_pressed, -android.R.attr.state_enabled},
                            clickedDrawable);
                    selector.addState(new int[]{android.R.attr.state_pressed, -android.R.attr.state_enabled},
                            clickedDrawable);
                    selector.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                            clickedDrawable);
                    selector.addState(new int[]{-android.R.attr.state_pressed, android.R.attr.state_enabled},
                            bd);

                    setBackgroundDrawable(selector);
                } else {
                    setBackgroundDrawable(bd);
                }
            }
        }
    }

    /**
     * Returns a new w by h bitmap, so w and h must be positive. Because the drawing targets a
     * Bitmap-backed software canvas, the shadow layer is honoured for the rectangle.
     */
    public Bitmap drawShadowBitmap(final int w, final int h,
                                              final int cornerRadius,
                                              final int shadowRadius,
                                              final int dx, final int dy,
                                              final int shadowColor,
                                              final int fillColor,
                                              final Config bitmapConfig) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, bitmapConfig);
        Canvas canvas = new Canvas(bitmap);

        Rect r = buildBounds(w, h, shadowRadius, dx, dy);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        paint.setColor(fillColor);
        paint.setStyle(Style.FILL);

        // With a radius of 0 no shadow layer is set, and the result is a plain filled rounded
        // rectangle.
        if (shadowRadius > 0) {
            paint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        }

        RectF  rect = new RectF(r);
        Path shapePath = new Path();
        shapePath.addRoundRect(rect, cornerRadius, cornerRadius, Direction.CW);

        if (this.overlayDrawable != null) {
            // Shadow only outside the shape, the overlay drawable inside it.
            canvas.clipPath(shapePath, Region.Op.DIFFERENCE);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

            // REPLACE swaps the outside-only clip for the shape itself, so the overlay is cut to
            // the rounded corners and does not cover the shadow.
            canvas.clipPath(shapePath, Region.Op.REPLACE);
            overlayDrawable.setBounds(r);
            overlayDrawable.draw(canvas);
        } else {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }

        return bitmap;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The size passed here is right minus left by bottom minus top; because of the cache
        // check, repeated layout passes at one size do not rebuild the bitmaps.
        updateBackground(right - left, bottom - top);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBackground(w, h);
    }

}
