/*
 * Lets a ViewPager turn paging off at run time: setScroll sets the flag, and both touch hooks
 * defer to the normal pager only while the flag is true.
 */
package com.elmenix.growthbox.dvdbusiness.widget.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以动态设置是否可滚动的ViewPager
 */
public class DynamicSetScrollableViewpager extends ViewPager {

    // 是否可以滑动
    private boolean scrollable = true;

    public DynamicSetScrollableViewpager(Context context) {
        super(context);
    }

    public DynamicSetScrollableViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 禁止滑动，不拦截点击，否则触发滑动事件
        if(scrollable){
            return super.onInterceptTouchEvent(ev);
        }else {
            // Not intercepting lets child views keep receiving taps while paging is off.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 禁止滑动，触摸无效
        if(scrollable){
            return super.onTouchEvent(ev);
        }else {
            // Returning false leaves the touch unconsumed by the pager, so swipes do not turn
            // pages.
            return false;
        }
    }

    /**
     * 设置是否可以滑动
     *
     * @param pagingEnabled 是否可以滑动
     */
    public void setScroll(boolean pagingEnabled) {
        this.scrollable = pagingEnabled;
    }
}
