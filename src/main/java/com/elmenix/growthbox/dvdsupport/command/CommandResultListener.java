package com.elmenix.growthbox.dvdsupport.command;

/**
 * desc ： Command 的结果状态监听器
 */
public interface CommandResultListener {}
