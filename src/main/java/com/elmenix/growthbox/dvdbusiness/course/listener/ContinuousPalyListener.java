package com.elmenix.growthbox.dvdbusiness.course.listener;

/**
 * 连续播放监听
 */

public interface ContinuousPalyListener {

}
