/*
 * Pages a ViewPager through a fixed list of prebuilt views: instantiateItem adds the view at a
 * position to the pager and returns it as the page key, and destroyItem removes the same view.
 */
package com.elmenix.growthbox.dvdbusiness.course.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 直播间滑动表情
 */
public class DVDCourseEmojiPageAdapter extends PagerAdapter {

    private List<View> pageViews;

    public DVDCourseEmojiPageAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(pageViews.get(arg1));
    }

    @Override
    public int getCount() {
        return pageViews == null ? 0 : pageViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Delegating keeps the default POSITION_UNCHANGED, so notifyDataSetChanged does not
        // rebuild pages already shown.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(pageViews.get(arg1));
        return pageViews.get(arg1);
    }

    //只有返回true 前端才会显示
    @Override
    public boolean isViewFromObject(View source, Object object) {
        return source == object;
    }

}
