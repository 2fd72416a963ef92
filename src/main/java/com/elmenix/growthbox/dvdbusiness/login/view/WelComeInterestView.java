/*
 * Draws a radar chart centred in the view: a solid outer circle with dashed circles inside it, one
 * spoke per item, a translucent polygon pulled inward for lower scores, and a name at each spoke
 * tip. Fixed titles fill in where names are missing. onSizeChanged sets the centre and radius and
 * derives the axis count and steps; setTypeResult replaces the list, recomputes them and redraws.
 * onDraw moves the origin to the centre, creates the paints once, then draws the polygon, grid,
 * axes and labels in that order, so later layers cover earlier ones. Spoke 0 points up and the
 * rest run clockwise.
 */
package com.elmenix.growthbox.dvdbusiness.login.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.login.bean.TypeResultList;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;

import java.util.List;

public class WelComeInterestView extends View {
    private int centerY;
    private int centerX;
    private float radiusStep;
    private int count;
    private Paint dataPaint;
    private Paint textPaint;
    private Paint gridPaint;

    private float radius;
    private double angleStep;
    private double fullCircle = 2 * Math.PI;

    private List<TypeResultList> typeResults;

    public WelComeInterestView(Context context) {
        this(context, null);
    }

    public WelComeInterestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelComeInterestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The FILL style and colour set here are replaced each time drawDataPolygon runs, because it
     * sets the colour and style it needs for every pass.
     */
    private void initDataPaint() {
        if (dataPaint == null) {
            dataPaint = new Paint();
            dataPaint.setAntiAlias(true);
            dataPaint.setStyle(Paint.Style.FILL);
            dataPaint.setColor(ResourceUtil.getColor(R.color.box_home_text_alpha));
            dataPaint.setStrokeWidth(2);
        }
    }

    private void drawDataPolygon(Canvas canvas) {
        Path dataPath = new Path();
        dataPaint.setColor(ResourceUtil.getColor(R.color.box_home_text));
        dataPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // A vertex keeps the full radius for "5", for any other score than "4" or "3", or when
        // there is no matching item; "4" moves one step inward and "3" two. With radius 270 and 5
        // items the step is 54, so 270, 216 and 162.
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
                // Because x and y are negated, adding pi/2 puts spoke 0 at the top. With 5 items,
                // i = 1 is at 162 degrees, giving x = 0.95r and y = -0.31r, up and to the right.
                double curAngle = angleStep * i + Math.PI / 2;
                if (curAngle < fullCircle) {
                    float x = (float) -(Math.cos(curAngle) * r);
                    float y = (float) -(Math.sin(curAngle) * r);
                    dataPath.lineTo(x, y);
                    canvas.drawCircle(x, y, 6, dataPaint);
                } else {
                    // cos and sin repeat every full turn, so this gives the same point as the
                    // branch above.
                    float x = (float) -(Math.cos(curAngle - fullCircle) * r);
                    float y = (float) -(Math.sin(curAngle - fullCircle) * r);
                    dataPath.lineTo(x, y);
                    canvas.drawCircle(x, y, 6, dataPaint);
                }
            }
        }
        dataPath.close();
        // The outline pass uses the alpha colour resource. setAlpha(100) then overrides that alpha
        // for the fill pass, and the setColor at the top of the next call resets it.
        dataPaint.setColor(ResourceUtil.getColor(R.color.box_home_text_alpha));
        dataPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(dataPath, dataPaint);
        dataPaint.setAlpha(100);
        dataPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(dataPath, dataPaint);
    }

    /**
     * Places a label by the quadrant of its tip, with screen y growing downward. Upper right
     * starts at the tip, 20 higher; lower right shifts 20 right and 20 down; lower left ends 20
     * left of the tip; upper left ends at the tip. A tip with x or y exactly 0 draws nothing.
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
            gridPaint.setColor(ResourceUtil.getColor(R.color.box_home_text));
            gridPaint.setStrokeWidth(1);
        }
    }

    private void drawGrid(Canvas canvas) {
        Path gridPath = new Path();
        for (int i = 0; i < count; i++) {
            gridPath.reset();
            if (i == 0) {
                // Ring 1 and later set a dashed effect that stays on the shared gridPaint.
                // Clearing it here keeps the next frame's outer ring solid.
                gridPaint.setPathEffect(null);
            }
            if (i == 1) {
                //从第二圈起绘制虚线
                PathEffect pe = new DashPathEffect(new float[]{8, 8}, 0);
                gridPaint.setPathEffect(pe);
            }
            // Rings step inward by radiusStep. With radius 270 and 5 items the rings are 270
            // (solid), then 216, 162, 108 and 54, all dashed.
            gridPath.addCircle(0, 0, radius - i * radiusStep, Path.Direction.CW);
            canvas.drawPath(gridPath, gridPaint);
        }
    }

    private void initTextPaint() {
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(ResourceUtil.getColor(R.color.box_home_text));
            textPaint.setStrokeWidth(2);
            textPaint.setTextSize(ScreenUtil.dpToPx(14.0F));
        }
    }

    /**
     * Spokes use dataPaint as drawDataPolygon leaves it, with alpha 100 and FILL_AND_STROKE.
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
            if (!CollectionUtil.isEmpty(typeResults)) {
                if (i < typeResults.size()) {
                    TypeResultList typeResultList = typeResults.get(i);
                    itemTitleText = typeResultList.getAbilityName();
                }
            }
            // TextUtils.isEmpty treats null as empty. A null list, a short list or a blank name
            // therefore takes the fixed title for indices 0 to 4, and index 5 and above stay
            // blank.
            if (TextUtils.isEmpty(itemTitleText)) {
                switch (i) {
                    case 0:
                        itemTitleText = "认知发展";
                        break;
                    case 1:
                        itemTitleText = "日常行为";
                        break;
                    case 2:
                        itemTitleText = "精细动作";
                        break;
                    case 3:
                        itemTitleText = "能力发展";
                        break;
                    case 4:
                        itemTitleText = "语言发展";
                        break;
                    default:
                        break;
                }
            }
            if (i == 0) {
                // Spoke 0's label is centred over the top tip, 20 above it.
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
        // Integer division comes before the 0.9f scale: a shorter side of 900 gives 300, then 270,
        // and 1000 gives 333, then 299.7.
        radius = Math.min(h, w) / 3 * 0.9f;
        // count and the step values are set here and in setTypeResult. A null list gives 5 axes,
        // which matches the five fallback titles. An empty list gives count 0, so nothing is drawn
        // in the loops.
        updateAxes();
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Recomputes the axis count and steps from the new list, then triggers a redraw.
     */
    public void setTypeResult(List<TypeResultList> typeResults) {
        // Until the first layout radius is 0, so radiusStep is 0 until onSizeChanged recomputes
        // it.
        this.typeResults = typeResults;
        updateAxes();
        invalidate();
    }

    private void updateAxes() {
        // With a null list every vertex sits at full radius, so the polygon is a regular pentagon
        // touching the outer ring.
        count = typeResults == null ? 5 : typeResults.size();
        // With an empty list radius / 0 is infinite, or NaN while radius is still 0. The drawing
        // loops then run zero times, so nothing reads these values.
        radiusStep = radius / count;
        angleStep = fullCircle / count;
    }
}
