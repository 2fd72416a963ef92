/*
 * Response wrapper whose data field carries an AlbumCollectionData, together with a set of string
 * codes for a collection kind.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

public class AlbumCollectionBean extends BaseResponse {
    private AlbumCollectionData data;
    /**
     * The codes are static strings "0" to "4", so compare them with equals rather than ==. Nothing
     * in this class checks a value against them.
     */
    public static final String COLLECTIONG_NOT = "0";
    public static final String COLLECTIONG_CN = "1";
    public static final String COLLECTIONG_EN = "2";
    public static final String COLLECTIONG_STORY = "3";
    public static final String COLLECTIONG_SONG = "4";
    public AlbumCollectionData getData() {
        return data;
    }

    public void setData(AlbumCollectionData data) {
        this.data = data;
    }
}
