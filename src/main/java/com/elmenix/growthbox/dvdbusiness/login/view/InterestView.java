/*
 * Draws a radar chart centred in the view: concentric circles, one spoke per item, a polygon whose
 * vertices move inward for lower scores, and each item's name beside its spoke tip. onSizeChanged
 * fixes the centre and radius, then derives the axis count and the radius and angle steps.
 * setTypeResult swaps the list, recomputes the steps and redraws. onDraw moves the origin to the
 * centre, creates the three paints on first use, then paints the polygon, grid, axes and labels in
 * that order, so later layers cover earlier ones. Spoke 0 points straight up and the rest run
 * clockwise at equal angles.
 */
package com.elmenix.growthbox.dvdbusiness.login.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.login.bean.TypeResultList;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;

import java.util.List;

public class InterestView extends View {
    private int centerY;
    private int centerX;
    /**
     * Gap between neighbouring grid circles, radius / count. It is also how far each score step
     * below "5" pulls a vertex inward.
     */
    private float radiusStep;
    private int count;
    private Paint dataPaint;
    private Paint textPaint;
    private Paint gridPaint;

    private float radius;
    private double angleStep;
    private double fullCircle = 2 * Math.PI;

    private List<TypeResultList> typeResults;

    public InterestView(Context context) {
        this(context, null);
    }

    public InterestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    private void initDataPaint() {
        if (dataPaint == null) {
            dataPaint = new Paint();
            dataPaint.setAntiAlias(true);
            dataPaint.setStyle(Paint.Style.STROKE);
            dataPaint.setColor(ResourceUtil.getColor(R.color.white));
            dataPaint.setStrokeWidth(2);
        }
    }

    private void drawDataPolygon(Canvas canvas) {
        Path dataPath = new Path();
        dataPaint.setColor(ResourceUtil.getColor(R.color.white));
        dataPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // A vertex keeps the full radius for "5", for any score other than "4" or "3", or when
        // there is no matching item; "4" drops one step and "3" two. With radius 270 and 5 items
        // the step is 54, so scores 5, 4 and 3 give 270, 216 and 162.
        for (int i = 0; i < count; i++) {
            double r = radius;
            if (!CollectionUtil.isEmpty(typeResults)) {
                if (i < typeResults.size()) {
                    TypeResultList typeResultList = typeResults.get(i);
                    if (TextUtils.equals(typeResultList.getScore(), "5")) {
                        r = radius;
                    } else if (TextUtils.equals(typeResultList.getScore(), "4")) {
                        r = radius - radiusStep;
                    } else if (TextUtils.equals(typeResultList.getScore(), "3")) {
                        r = radius - 2 * radiusStep;
                    }
                }
            }

            if (i == 0) {
                dataPath.moveTo(0, (float) -r);
                canvas.drawCircle(0, (float) -r, 6, dataPaint);
            } else {
                // Negating cos and sin measures angles from the left of the centre, and the pi/2
                // offset puts spoke 0 at the top. With 5 items, i = 1 lands at 162 degrees, giving
                // x = 0.95r and y = -0.31r, which is right of the centre and above it.
                double curAngle = angleStep * i + Math.PI / 2;
                if (curAngle < fullCircle) {
                    float x = (float) -(Math.cos(curAngle) * r);
                    float y = (float) -(Math.sin(curAngle) * r);
                    dataPath.lineTo(x, y);
                    canvas.drawCircle(x, y, 6, dataPaint);
                } else {
                    // Subtracting a full turn leaves cos and sin unchanged, so this branch gives
                    // the same point as the one above.
                    float x = (float) -(Math.cos(curAngle - fullCircle) * r);
                    float y = (float) -(Math.sin(curAngle - fullCircle) * r);
                    dataPath.lineTo(x, y);
                    canvas.drawCircle(x, y, 6, dataPaint);
                }
            }
        }
        dataPath.close();
        dataPaint.setColor(ResourceUtil.getColor(R.color.white));
        dataPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(dataPath, dataPaint);
        // Alpha 100 of 255 makes this second pass a translucent fill over the opaque outline.
        // setColor at the start of the next call restores the colour's own alpha.
        dataPaint.setAlpha(100);
        dataPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(dataPath, dataPaint);
    }

    /**
     * Offsets a label from its spoke tip by screen quadrant, where y grows downward. In the upper
     * right the label starts at the tip, 20 higher; in the lower right it moves 20 right and 20
     * down; in the lower left it ends 20 left of the tip; in the upper left it ends at the tip. A
     * tip whose x or y is exactly 0 gets no label.
     */
    private void drawLabel(Canvas canvas, String text, float x, float y) {
        if (x > 0 && y < 0) {
            canvas.drawText(text, x, y - 20, textPaint);
        } else if (x > 0 && y > 0) {
            canvas.drawText(text, x + 20, y + 20, textPaint);
        } else if (x < 0 && y > 0) {
            canvas.drawText(text, x - textPaint.measureText(text) - 20, y + 20, textPaint);
        } else if (x < 0 && y < 0) {
            canvas.drawText(text, x - textPaint.measureText(text), y - 20, textPaint);
        }
    }

    private void initGridPaint() {
        if (gridPaint == null) {
            gridPaint = new Paint();
            gridPaint.setAntiAlias(true);
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setColor(ResourceUtil.getColor(R.color.white));
            gridPaint.setStrokeWidth(2);
        }
    }

    /**
     * Draws count circles stepping inward by radiusStep, so the innermost has radius radiusStep.
     * With radius 270 and 5 items the radii are 270, 216, 162, 108 and 54.
     */
    private void drawGrid(Canvas canvas) {
        Path gridPath = new Path();
        for (int i = 0; i < count; i++) {
            gridPath.reset();
            gridPath.addCircle(0, 0, radius - i * radiusStep, Path.Direction.CW);
            canvas.drawPath(gridPath, gridPaint);
        }
    }

    private void initTextPaint() {
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setColor(ResourceUtil.getColor(R.color.white));
            textPaint.setStrokeWidth(2);
            textPaint.setTextSize(ScreenUtil.dpToPx(14.0F));
        }
    }

    /**
     * Spokes use dataPaint as drawDataPolygon left it, with alpha 100 and FILL_AND_STROKE.
     */
    private void drawAxes(Canvas canvas) {
        Path axesPath = new Path();
        for (int i = 0; i < count; i++) {
            axesPath.reset();
            if (i == 0) {
                axesPath.moveTo(0, -radius);
                axesPath.lineTo(0, 0);
                canvas.drawPath(axesPath, dataPaint);
            } else {
                double curAngle = angleStep * i + Math.PI / 2;
                if (curAngle < fullCircle) {
                    axesPath.moveTo((float) -(Math.cos(curAngle) * radius), (float) -(Math.sin(curAngle) * radius));
                    axesPath.lineTo(0, 0);
                    canvas.drawPath(axesPath, dataPaint);
                } else {
                    axesPath.moveTo((float) -(Math.cos(curAngle - fullCircle) * radius), (float) -(Math.sin(curAngle - fullCircle) * radius));
                    axesPath.lineTo(0, 0);
                    canvas.drawPath(axesPath, dataPaint);
                }
            }
        }
    }

    private void drawLabels(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            String itemTitleText = "";
            // Names are taken by index. A null list, or a list shorter than count, leaves the
            // label empty.
            if (!CollectionUtil.isEmpty(typeResults)) {
                if (i < typeResults.size()) {
                    TypeResultList typeResultList = typeResults.get(i);
                    itemTitleText = typeResultList.getAbilityName();
                }
            }
            if (i == 0) {
                // Spoke 0's label is centred horizontally, 20 above the top tip, and does not go
                // through drawLabel.
                canvas.drawText(itemTitleText, 0 - (textPaint.measureText(itemTitleText) / 2), -radius - 20, textPaint);
            } else {
                double curAngle = angleStep * i + Math.PI / 2;
                if (curAngle < fullCircle) {
                    drawLabel(canvas, itemTitleText, (float) -(Math.cos(curAngle) * radius), (float) -(Math.sin(curAngle) * radius));
                } else {
                    drawLabel(canvas, itemTitleText, (float) -(Math.cos(curAngle - fullCircle) * radius), (float) -(Math.sin(curAngle - fullCircle) * radius));
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(centerX, centerY);
        initDataPaint();
        initGridPaint();
        initTextPaint();
        drawDataPolygon(canvas);
        drawGrid(canvas);
        drawAxes(canvas);
        drawLabels(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerX = w / 2;
        centerY = h / 2;
        // Integer division runs before the 0.9f scale. A 1080 by 900 view gives 900 / 3 = 300,
        // then 270; a shorter side of 1000 gives 333, then 299.7.
        radius = Math.min(h, w) / 3 * 0.9f;
        // count, radiusStep and angleStep are computed here and again in setTypeResult. A null
        // list gives 5 axes. An empty list gives count 0, so nothing is drawn in the loops, while
        // the divisions give infinite steps.
        updateAxes();
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Recomputes the axis count from the new list and triggers a redraw.
     */
    public void setTypeResult(List<TypeResultList> typeResults) {
        // Before the first layout radius is 0, so radiusStep stays 0 until onSizeChanged calls
        // updateAxes again with the real radius.
        this.typeResults = typeResults;
        updateAxes();
        invalidate();
    }

    private void updateAxes() {
        // A null list still draws 5 spokes, with blank labels and every vertex at full radius.
        count = typeResults == null ? 5 : typeResults.size();
        radiusStep = radius / count;
        angleStep = fullCircle / count;
    }
}
