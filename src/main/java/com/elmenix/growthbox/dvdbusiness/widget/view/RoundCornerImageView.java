/*
 * Draws an image clipped to a rounded rectangle with the same radius on every corner. The radius
 * is kept in pixels: setmRadius takes dp, converts it and fills all eight radius entries, and
 * onDraw clips the canvas to that shape before the image is drawn.
 */
package com.elmenix.growthbox.dvdbusiness.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.elmenix.growthbox.dvdbusiness.audio.audio_float.util.DisplayUtil;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;

import java.util.Arrays;

/**
 * 可自定义圆角风格的ImageView
 */
public class RoundCornerImageView extends android.support.v7.widget.AppCompatImageView {

    /**
     * Default radius is 10 dp in pixels; this field must stay declared above radii, which copies
     * it during field initialisation.
     */
    float radius = ScreenUtil.dpToPx(10);
    float viewWidth;
    float viewHeight;
    /**
     * Eight values, an x and a y radius for each of the four corners.
     */
    private float[] radii = new float[]{radius, radius,radius, radius,radius, radius,radius, radius};

    public RoundCornerImageView(Context context) {
        this(context,null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Before API 18, path clipping is not supported on hardware-accelerated canvases, so the
        // view draws in software there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            /**
             * 4.3以下的系统使用软件绘制
             */
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public float getmRadius() {
        // Converts the stored pixel radius back to dp, mirroring setmRadius.
        return DisplayUtil.pxToDp(getContext(),radius);
    }

    public void setmRadius(float mRadius) {
        radius = ScreenUtil.dpToPx(mRadius);
        Arrays.fill(radii, radius);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path roundPath = new Path();
        int width = getWidth();
        int height = getHeight();
        roundPath.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        // Clipping must come before super.onDraw so that image pixels outside the rounded shape
        // are not drawn.
        canvas.clipPath(roundPath);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Records the laid-out size after each layout pass.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }


}
