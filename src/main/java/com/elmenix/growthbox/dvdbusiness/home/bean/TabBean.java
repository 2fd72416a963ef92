/*
 * Plain data for one tab: its text, a ColorStateList, a StateListDrawable, a fragment class and a
 * style value, each with a getter and setter.
 */
package com.elmenix.growthbox.dvdbusiness.home.bean;

import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;

public class TabBean {
    /**
     * Values meant for tabStyle; setTabStyle accepts any int without checking it against them.
     */
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_PLAYER = 1;
    private String tabText;
    private ColorStateList mStateList;
    private StateListDrawable mListDrawable;

    public Class getFragmentClass() {
        return fragmentClass;
    }

    public StateListDrawable getListDrawable() {
        return mListDrawable;
    }

    public ColorStateList getStateList() {
        return mStateList;
    }

    public int getTabStyle() {
        return tabStyle;
    }

    public String getTabText() {
        return tabText;
    }

    public void setFragmentClass(Class fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public void setListDrawable(StateListDrawable listDrawable) {
        mListDrawable = listDrawable;
    }

    public void setStateList(ColorStateList stateList) {
        mStateList = stateList;
    }

    public void setTabStyle(int tabStyle) {
        this.tabStyle = tabStyle;
    }

    public void setTabText(String tabText) {
        this.tabText = tabText;
    }

    private Class fragmentClass;
    private int tabStyle;

}
