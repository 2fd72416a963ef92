/*
 * Callbacks a component receives as its host becomes visible, partly hidden, fully hidden or
 * destroyed; LifeCycleComponentManager forwards each one to it.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

/**
 * @situation: 带生命周期的组件
 */

public interface LifeCycleComponent {
    /**
     * 部分不可见
     */
    void onBecomesPartiallyInvisible();

    /**
     * 全部不可见
     */
    void onBecomesTotallyInvisible();

    /**
     * 可见
     */
    void onBecomesVisible();

    void onBecomesVisibleFromTotallyInvisible();

    /**
     * Activity Destroy
     */
    void onDestroy();

}
