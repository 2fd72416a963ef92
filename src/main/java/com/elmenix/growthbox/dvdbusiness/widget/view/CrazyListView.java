/*
 * Makes a ListView as tall as all its rows together by replacing the height measure spec before
 * the normal measure runs.
 */
package com.elmenix.growthbox.dvdbusiness.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度完全展开的ListView
 */
public class CrazyListView extends ListView {

    public CrazyListView(Context context) {
        super(context);
    }

    public CrazyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrazyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //此处的基本原理是在MeasureSpecMode为AT_MOST时，设置High bit Int Max，保证计算出当前View的真实高度
        int measureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The incoming height spec is discarded. MeasureSpec keeps its mode in the top two bits,
        // so the size is shifted right by 2 to fit, and AT_MOST with this huge limit lets every
        // row be measured.
        super.onMeasure(widthMeasureSpec, measureSpec);
    }

}
