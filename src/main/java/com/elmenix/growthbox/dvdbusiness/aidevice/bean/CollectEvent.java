/*
 * Empty type with no fields or methods, so an instance carries meaning only through its class.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

public class CollectEvent {
}
