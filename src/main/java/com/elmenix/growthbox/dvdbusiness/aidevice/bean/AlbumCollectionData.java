/*
 * Empty holder type with no fields, used as the data payload of AlbumCollectionBean.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

public class AlbumCollectionData {
}
