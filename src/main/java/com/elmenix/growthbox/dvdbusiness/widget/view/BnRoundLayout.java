/*
 * Builds this frame layout's background from XML attributes, either as one rounded, optionally
 * stroked shape or as a state list that switches between a normal shape and a pressed/selected
 * shape. applyAttributes reads the styleable values by index, feeds them to
 * RoundedShapeDrawable.ShapeBuilder and installs the result with setBackgroundDrawable. The
 * single-argument constructor skips this step, so views created in code keep their default
 * background.
 */
package com.elmenix.growthbox.dvdbusiness.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.elmenix.growthbox.R;

/**
 * 自定义边框的View的容器,可实现不同状态下不同样式的切换
 */
public class BnRoundLayout extends FrameLayout {
    public BnRoundLayout(Context context) {
        super(context);
    }

    public BnRoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public BnRoundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    /**
     * 解析相关框架属性
     *
     * @param context 上下文
     * @param attrs   xml参数
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        // Without XML attributes nothing is read and the background is left untouched.
        if (attrs == null) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BnRoundLayout);

        // Colors fall back to white and sizes to 0 when an attribute is absent; with a stroke size
        // of 0 no stroke is drawn, since the builder strokes only for widths above 0.
        int bgColor = ta.getColor(0, Color.WHITE);
        int strokeColor = ta.getColor(15, Color.WHITE);
        int strokeSize = ta.getDimensionPixelSize(16, 0);
        float leftTopRoundCorner = ta.getDimension(3, 0);
        float rightTopRoundCorner = ta.getDimension(13, 0);
        float rightBottomRoundCorner = ta.getDimension(12, 0);
        float leftBottomRoundCorner = ta.getDimension(2, 0);
        float roundCorner = ta.getDimension(14, 0);


        //是否需要根据状态选择器
        boolean needStatePressedStateSelector = ta.getBoolean(1, false);
        boolean isNeedStatePressed = ta.getBoolean(17, true);

        //不需要状态选择器时只设置普通背景
        if (!needStatePressedStateSelector) {
            // setRadius runs after setRadii, so a positive uniform corner value clears the four
            // per-corner values, while with 0 the per-corner values stay in effect.
            RoundedShapeDrawable drawable = new RoundedShapeDrawable.ShapeBuilder()
                    .setColor2(bgColor)//背景色
                    .setRadii(leftTopRoundCorner, rightTopRoundCorner, rightBottomRoundCorner, leftBottomRoundCorner)
                    .setStroke2(strokeColor, strokeSize)//边框
                    .setRadius(roundCorner)
                    .build();
            setBackgroundDrawable(drawable);

        } else {
            // The second shape reads its own set of attributes, with the same white and 0
            // defaults.
            int pressedBgColor = ta.getColor(4, Color.WHITE);
            int pressedStrokeColor = ta.getColor(10, Color.WHITE);
            int pressedStrokeSize = (int) ta.getDimension(11, 0);
            float pressedLeftTopRoundCorner = ta.getDimension(6, 0);
            float pressedRightTopRoundCorner = ta.getDimension(8, 0);
            float pressedRightBottomRoundCorner = ta.getDimension(7, 0);
            float pressedLeftBottomRoundCorner = ta.getDimension(5, 0);
            float pressedRoundCorner = ta.getDimension(9, 0);

            RoundedShapeDrawable drawable = new RoundedShapeDrawable.ShapeBuilder()
                    .setColor2(bgColor)//背景色
                    .setRadii(leftTopRoundCorner, rightTopRoundCorner, rightBottomRoundCorner, leftBottomRoundCorner)
                    .setStroke2(strokeColor, strokeSize)//边框
                    .setRadius(roundCorner)
                    .build();

            RoundedShapeDrawable pressedDrawable = new RoundedShapeDrawable.ShapeBuilder()
                    .setColor2(pressedBgColor)//背景色
                    .setRadii(pressedLeftTopRoundCorner, pressedRightTopRoundCorner, pressedRightBottomRoundCorner, pressedLeftBottomRoundCorner)
                    .setStroke2(pressedStrokeColor, (int) pressedStrokeSize)//边框
                    .setRadius(pressedRoundCorner)
                    .build();
            StateListDrawable selector = new StateListDrawable();
            // StateListDrawable uses the first entry whose state set matches, and a leading minus
            // requires that state to be absent. Here only the neither-pressed-nor-selected state
            // shows the normal shape; pressed, selected or both show the second shape.
            if (isNeedStatePressed) {
                selector.addState(new int[]{-android.R.attr.state_pressed, -android.R.attr.state_selected}, drawable);
                selector.addState(new int[]{-android.R.attr.state_pressed, android.R.attr.state_selected}, pressedDrawable);
                selector.addState(new int[]{android.R.attr.state_pressed, -android.R.attr.state_selected}, pressedDrawable);
                selector.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_selected}, pressedDrawable);
            } else {
                // Pressing is ignored in this mode, and the selected state alone picks between the
                // two shapes.
                selector.addState(new int[]{-android.R.attr.state_selected}, drawable);
                selector.addState(new int[]{android.R.attr.state_selected}, pressedDrawable);
            }
            setBackgroundDrawable(selector);
        }

    }
}
