/*
 * Single callback that delivers a result; LocalImageFinder sends its ImageSet, which may be null,
 * through it.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

/**
 * @situation: 接收返回数据的接口
 */

public interface IReceiver<T> {
    void onReceive(T t);
}
