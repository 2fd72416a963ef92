package com.elmenix.growthbox.dvdbusiness.home.bean;

/**
 * 宝宝页滚动事件
 */

public class BabyFragmentScrollEvent {

}
