package com.elmenix.growthbox.dvdbusiness.widget.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * 背景Shape
 */
public class RoundedShapeDrawable extends GradientDrawable {

    ShapeBuilder builder;

    protected RoundedShapeDrawable(ShapeBuilder builder) {
        this.builder = builder;
    }

    /**
     * Setting a single radius clears radii in the builder, so only one kind of corner is applied.
     * A stroke is applied only when its width is positive; the default is -1, meaning no stroke.
     */
    protected void applyBuilder() {
        int color = builder.color;
        setColor(color);

        if (builder.strokeWidth > 0) {
            setStroke(builder.strokeWidth, builder.strokeColor);
        }

        if (builder.radius > 0) {
            setCornerRadius(builder.radius);
        } else if (builder.radii != null) {
            setCornerRadii(builder.radii);
        }
    }

    /**
     * 形状创建者
     * 使用步骤：
     * 1.构造ShapeBuilder实例
     * 2.设置ShapeBuilder相关属性，如背景色、圆角半径等
     * 3.调用{@link ShapeBuilder#build()}方法创建Drawable
     * 4.将Drawable作为View背景
     */
    public static class ShapeBuilder {
        int color = Color.WHITE;
        int strokeWidth = -1;
        int strokeColor = Color.WHITE;
        float radius;
        float[] radii;

        /**
         * Each builder owns a single drawable, so calling build again changes and returns that
         * same instance.
         */
        RoundedShapeDrawable drawable = new RoundedShapeDrawable(this);

        /**
         * 设置圆角半径
         * 与{@link #setRadii(float, float, float, float)}互斥
         *
         * @param radius 圆角半径值
         * @return ShapeBuilder实例
         */
        public ShapeBuilder setRadius(float radius) {
            this.radius = radius;
            // A radius of 0 or less keeps any corner radii already set.
            if (radius > 0) {
                radii = null;
            }
            return this;
        }

        /**
         * 分别设置四角圆角半径
         * 与{@link #setRadius(float)}互斥
         *
         * @param radiusTL 左上角圆角半径
         * @param radiusTR 右上角圆角半径
         * @param radiusBR 右下角圆角半径
         * @param radiusBL 左下角圆角半径
         * @return ShapeBuilder实例
         */
        public ShapeBuilder setRadii(float radiusTL, float radiusTR, float radiusBR, float radiusBL) {
            // The corners go top-left, top-right, bottom-right, bottom-left, each as an x and y
            // pair, which is the layout setCornerRadii expects.
            this.radii = new float[]{radiusTL, radiusTL, radiusTR, radiusTR, radiusBR, radiusBR, radiusBL, radiusBL};
            radius = 0;
            return this;
        }

        /**
         * 设置背景色
         *
         * @param color 背景色
         * @return ShapeBuilder实例
         */
        public ShapeBuilder setColor2(int color) {
            this.color = color;
            return this;
        }

        /**
         * 设置描边属性
         *
         * @param strokeColor 描边颜色
         * @param strokeWidth 描边宽度
         * @return ShapeBuilder实例
         */
        public ShapeBuilder setStroke2(int strokeColor, int strokeWidth) {
            this.strokeColor = strokeColor;
            this.strokeWidth = strokeWidth;
            return this;
        }

        /**
         * 应用属性并返回Drawable
         *
         * @return 一个自定义Shape的Drawable
         */
        public RoundedShapeDrawable build() {
            drawable.applyBuilder();
            return drawable;
        }
    }
}
