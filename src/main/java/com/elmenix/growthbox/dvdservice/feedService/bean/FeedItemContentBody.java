package com.elmenix.growthbox.dvdservice.feedService.bean;

/**
 * 模块体
 */
public class FeedItemContentBody {
}
