package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

/**
 * Box status held by DeviceData; nothing reads its contents.
 */
public class BoxStatus {
}
