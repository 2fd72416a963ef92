/*
 * Empty marker type with no data; its type alone is the signal a receiver acts on.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

public class RefreshRecordListEvent {
}
