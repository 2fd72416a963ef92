/*
 * Draws a horizontal wave line across the middle of the view and scrolls it sideways. Color,
 * stroke width, wave height, wave length and duration come from styled attributes. onMeasure
 * stores the size, onDraw rebuilds the path from that size and the current offset, and the
 * animator steps offset from 0 to one full wave length and repeats, redrawing at each step.
 * Detaching cancels a running animation and remembers it, and the next attach starts the same
 * animator again.
 */
package com.elmenix.growthbox.dvdbusiness.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.elmenix.growthbox.R;

/**
 * 水波曲线
 */
public class WaveView extends View {
    private int color = Color.TRANSPARENT;//默认完全透明
    private int strokeWidth = 5;//线段宽度
    private int waveHeight = 20;//波峰高度
    private int waveLength = 100;//波长
    private int duration = 1000;//时长

    private int offset = 0;//偏移值
    private Path path;

    private int viewWidth;
    private int viewHeight;

    private Paint paint;
    private ValueAnimator animator;
    /**
     * Set only while the view is detached after its animation was running.
     */
    private boolean restartOnAttach;

    private static int defStyleAttr = 0;
    private static int animStartValue = 0;
    /**
     * The animator counts from 0 to 10, so offset moves in tenths of a wave length.
     */
    private static int animEndValue = 10;//(waveLength)*10 / 10

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs,defStyleAttr);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by styleable index, and each falls back to the field's default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveView);
        color = typedArray.getColor(3, color);
        strokeWidth = typedArray.getDimensionPixelOffset(4, strokeWidth);
        waveHeight = typedArray.getDimensionPixelOffset(0, waveHeight);
        waveLength = typedArray.getDimensionPixelOffset(2, waveLength);
        duration = typedArray.getInteger(1, duration);
        typedArray.recycle();

        initPaint();

    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        // A stroke width of 0 or less becomes 1 pixel.
        if(strokeWidth <= 0) {
            strokeWidth = 1;
        }
        paint.setStrokeWidth(strokeWidth);

        path = new Path();
    }

    private void updatePath() {
        // Caps the wave height at the view height, and the field keeps the capped value for later
        // frames.
        if(waveHeight > viewHeight){
            waveHeight = viewHeight;
        }
        path.reset();
        // Uses integer division throughout: a wave length of 100 and a height of 20 give a half of
        // 50, so each curve has its control point 25 px right and 10 px down (or up) and ends 50
        // px right.
        int halfWaveLength = waveLength / 2;
        // Starts one wave length left of the view, shifted right by offset, at the vertical
        // middle.
        path.moveTo(-waveLength + offset, viewHeight / 2);
        // Each pass adds one full wave as two quadratic curves, one bulging down and one bulging
        // up. For width 300 and wave length 100, i takes -100, 0, 100, 200 and 300, so five waves
        // run from -100 + offset to 400 + offset and cover the view even at the largest offset.
        for(int i = -waveLength; i < viewWidth + waveLength; i += waveLength) {
            //贝塞尔曲线
            path.rQuadTo(halfWaveLength / 2, waveHeight / 2, halfWaveLength, 0);
            path.rQuadTo(halfWaveLength / 2, -waveHeight / 2, halfWaveLength, 0);
        }
    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        // Each call cancels the previous animator and makes a new one.
        if (animator != null) {
            animator.cancel();
        }
        // The wave repeats every wave length, so shifting from 0 to one full wave length and
        // jumping back loops without a visible seam.
        animator = ValueAnimator.ofInt(animStartValue, animEndValue);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // For a wave length of 100, a value of 3 gives an offset of 30.
                offset = (value ) * (waveLength ) / 10;
                invalidate();
            }
        });
        // A duration of 0 or less is replaced by 1000 ms and kept in the field.
        if(duration <= 0) {
            duration = 1000;
        }
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * 结束动画
     */
    public void stopAnimation() {
        // Clears any pending restart so that an explicit stop is not undone by a later attach.
        restartOnAttach = false;
        if(animator != null && animator.isStarted()) {
            animator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (restartOnAttach && animator != null) {
            restartOnAttach = false;
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The running state is read before stopAnimation, which clears restartOnAttach; setting
        // the flag afterwards preserves the restart.
        boolean running = animator != null && animator.isStarted();
        stopAnimation();
        restartOnAttach = running;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Color is reapplied and the path rebuilt on every frame, so the current offset and size
        // are used.
        paint.setColor(color);
        updatePath();
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // wrap_content
        if (modeWidth == MeasureSpec.EXACTLY) {
            viewWidth = sizeWidth;
        } else {
            // Any mode other than EXACTLY, including wrap_content, measures to the padding alone;
            // with no padding the view is 0 by 0 and nothing is visible.
            viewWidth = this.getPaddingLeft() + this.getPaddingRight();
        }
        // wrap_content
        if (modeHeight == MeasureSpec.EXACTLY) {
            viewHeight = sizeHeight;
        } else {
            viewHeight = this.getPaddingTop() + this.getPaddingBottom();
        }
        this.setMeasuredDimension(viewWidth, viewHeight);
    }
}
