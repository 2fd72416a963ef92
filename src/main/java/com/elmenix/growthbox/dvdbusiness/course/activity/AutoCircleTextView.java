/*
 * TextView that draws a filled circle behind its text, with an optional thin ring, and then lets
 * the base class draw the text on top. Colours, stroke visibility, corner and maximum text width
 * come from styled attributes, read once in the constructor. onMeasure makes a wide view as tall
 * as it is wide. It also replaces text that measures wider than the configured maximum with a
 * fallback string. The setters only change fields and do not call invalidate.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;

/**
 * 自适应text大小,默认背景纯色,可有边线(默认)
 */
public class AutoCircleTextView extends AppCompatTextView {

    /**
     * Defaults are opaque white fill and light grey stroke, used when the XML attributes are
     * absent.
     */
    private int circleBg = 0xffffffff;
    private int strokeColor = 0xffe4e4e4;
    private Paint paint;
    /**
     * Stroke width: half a dp converted to pixels and stored as an int.
     */
    private int singleDip;
    private boolean showStroke = true;
    private int corner;
    /**
     * Stays -1 when the attribute is absent, which turns off the fallback check because only
     * positive values are compared.
     */
    private float textMaxWidth;
    private String outMaxWidthText;
    private boolean isOutMaxTextWidh;
    private boolean changeText;

    public AutoCircleTextView(Context context) {
        this(context, null);
    }

    public AutoCircleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AutoCircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initRes();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoCircleTextView);
        circleBg = ta.getColor(R.styleable.AutoCircleTextView_circle_tv_background, circleBg);
        showStroke = ta.getBoolean(R.styleable.AutoCircleTextView_circle_tv_show_stroke, true);
        strokeColor = ta.getColor(R.styleable.AutoCircleTextView_circle_tv_stroke_color, strokeColor);
        corner = ta.getInteger(R.styleable.AutoCircleTextView_circle_tv_corner, 0);
        textMaxWidth = ta.getDimension(R.styleable.AutoCircleTextView_circle_tv_text_max_width, -1);
        outMaxWidthText = ta.getString(R.styleable.AutoCircleTextView_circle_tv_out_text);
    }

    private void initRes() {

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        singleDip = ScreenUtil.dpToPx(0.5f);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float center;
        // The centre is half the shorter side and is used for both x and y. For a 100x60 view the
        // circle sits at (30, 30), so on a wide view it hugs the left edge.
        if (w < h) {
            center = w / 2f;
        } else {
            center = h / 2f;
        }

        float radius;
        // The corner value becomes the radius only when it is positive and smaller than the
        // centre. With centre 30, a corner of 20 gives radius 20, while a corner of 0 or 40 gives
        // radius 30.
        if (corner > 0 && corner < center) {
            radius = corner;
        } else {
            radius = center;
        }
        // 画背景
        paint.setColor(circleBg);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(center, center, radius, paint);
        // 画边框
        if (showStroke) {
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(singleDip);
            // A stroke is centred on its path, so the radius shrinks by half the stroke width.
            // singleDip/2 is integer division, so a 1px stroke shrinks it by 0.
            canvas.drawCircle(center, center, radius - singleDip / 2, paint);
        }
        // 最后画文字
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // When width exceeds height, the height spec is replaced by the width spec. For example,
        // 120x80 is measured as 120 by 120.
        if (w > h) {
            heightMeasureSpec = widthMeasureSpec;
        }
        CharSequence text = getText();
        // Measures the current text with the view's own paint. With a maximum of 80px, text
        // measuring 95px sets the flag.
        if (text != null && !text.equals(outMaxWidthText)) {
            float measureText = getPaint().measureText(text, 0, text.length());
            if (textMaxWidth > 0 && measureText > textMaxWidth) {
                isOutMaxTextWidh = true;
            }
        }
        // The base measure runs with the original text. The fallback is set afterwards and the
        // flag is cleared, so the next pass starts fresh.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isOutMaxTextWidh) {// 重新设置文字
            // If no fallback attribute was given, this is null and TextView shows empty text.
            setText(outMaxWidthText);
            isOutMaxTextWidh = false;
        }
    }

    public void setCircleBg(int circleBg) {
        this.circleBg = circleBg;
    }

    public void setShowStroke(boolean showStroke) {
        this.showStroke = showStroke;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Every setText installs LinkMovementMethod, so link spans in the text respond to taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
