/*
 * ImageView that, after drawing its image, paints a colour from a string resource over everything
 * outside a rounded bubble with a small pointer at its left edge.
 */
package com.elmenix.growthbox.dvdbusiness.course.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;

/**
 * 绘制头部箭头。
 */
public class DVDCourseMessageCustomView extends ImageView{

    public DVDCourseMessageCustomView(Context context) {
        super(context);
    }

    public DVDCourseMessageCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor(ResourceUtil.getString(R.string.course_message_back)));
        Path path = new Path();
        int height = canvas.getHeight();
        int width = canvas.getWidth();
        // The pointer triangle uses fractions of the canvas size. For example, with height 140 and
        // width 200, the points are (0,7), (20,8) and (20,20) after integer division.
        path.moveTo(0,height/20);
        path.lineTo(width/10,height/16);
        path.lineTo(width/10,height/7);
        path.close();
        // The inverse fill type paints outside the combined triangle and rounded rectangle (radius
        // 20), leaving the bubble shape uncovered.
        path.setFillType(Path.FillType.INVERSE_WINDING);
        path.addRoundRect(new RectF(width/10,0,width,height),20,20, Path.Direction.CW);
        canvas.drawPath(path,paint);
        // The size limits and adjustViewBounds are reapplied on every draw pass.
        setMaxHeight(300);
        setMaxWidth(300);
        setMinimumHeight(100);
        setMinimumWidth(100);
        setAdjustViewBounds(true);

    }
}
