/*
 * Accepts LifeCycleComponents that are then told about lifecycle changes of their host.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

/**
 *  生命周期组件的接口
 */
public interface IComponentContainer {
    void addComponent(LifeCycleComponent component);
}
