/*
 * Contract for an overlay: create its view, put it into a FrameLayout, and set up a ContentPage.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

import android.view.View;
import android.widget.FrameLayout;

/**
 * 自定义协议中的覆盖层的接口
 */
public interface IAbovePageView {
    View createAboveView();
    void installAboveView(FrameLayout frameLayout, View aboveView);
    void initContentPage(ContentPage contentPage);
}
