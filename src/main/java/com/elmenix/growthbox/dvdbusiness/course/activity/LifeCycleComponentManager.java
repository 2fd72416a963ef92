/*
 * Keeps a list of components that is created on first use, and passes each host lifecycle event to
 * all of them in the order they were added. The host calls the on* methods from its own callbacks.
 * release drops the list, and a later addComponent then starts a new one.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责 LifeCycleComponent 的创建，以及 生命周期的相关的转化
 */
public class LifeCycleComponentManager implements IComponentContainer {
    /**
     * Null until the first component arrives, which is why every dispatch checks for null first.
     */
    private List<LifeCycleComponent> mComponentList;

    public void addComponent(LifeCycleComponent component) {
        // Null components are ignored; a component added twice is stored twice and gets each event
        // twice.
        if (component != null) {
            if (mComponentList == null) { // 惰性加载
                mComponentList = new ArrayList<LifeCycleComponent>();
            }
            mComponentList.add(component);
        }

    }
    public void onBecomesPartiallyInvisible() {
        if (mComponentList != null && mComponentList.size() != 0) {
            for (LifeCycleComponent component : mComponentList) {
                component.onBecomesPartiallyInvisible();
            }
        }
    }

    public void onBecomesTotallyInvisible() {
        if (mComponentList != null && mComponentList.size() != 0) {
            for (LifeCycleComponent component : mComponentList) {
                component.onBecomesTotallyInvisible();
            }
        }
    }

    /**
     * Forwards to the component's onBecomesVisible, since the component interface has no method
     * named for a return from partial invisibility.
     */
    public void onBecomesVisibleFromPartiallyInvisible() {
        if (mComponentList != null && mComponentList.size() != 0) {
            for (LifeCycleComponent component : mComponentList) {
                component.onBecomesVisible();
            }
        }
    }

    public void onBecomesVisibleFromTotallyInvisible() {
        if (mComponentList != null && mComponentList.size() != 0) {
            for (LifeCycleComponent component : mComponentList) {
                component.onBecomesVisibleFromTotallyInvisible();
            }
        }
    }
    /**
     * Does not empty the list; only release does that.
     */
    public void onDestroy() {
        if (mComponentList != null && mComponentList.size() != 0) {
            for (LifeCycleComponent component : mComponentList) {
                component.onDestroy();
            }
        }
    }

    /**
     * 资源的释放
     */
    public void release() {
        if (mComponentList != null) {
            mComponentList.clear();
        }
        mComponentList = null;
    }
}
