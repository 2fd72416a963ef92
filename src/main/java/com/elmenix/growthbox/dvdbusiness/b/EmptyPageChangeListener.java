/*
 * Implements all three ViewPager page-change callbacks with empty bodies, so it can be registered
 * where a listener is required but no reaction is wanted.
 */
package com.elmenix.growthbox.dvdbusiness.b;

import android.support.v4.view.ViewPager;

/**
 * 空的ViewPage翻页监听事件
 *
 */
public class EmptyPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
