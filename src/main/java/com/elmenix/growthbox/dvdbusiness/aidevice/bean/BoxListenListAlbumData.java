package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

/**
 * One album of a box category list (groupAlbum); nothing reads its contents.
 */
public class BoxListenListAlbumData {
}
