/*
 * Hooks that show and hide a loading indicator during data loads.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

/**
 * @situation: 数据加载的接口
 */

public interface ILoadingView {
    void showLoading();
    void hiddenloading();

}
