/*
 * Wraps the album detail data in the common response shape. data stays null when nothing fills it,
 * so callers must check it first.
 */
package com.elmenix.growthbox.dvdbusiness.baby.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

/**
 * Response of content/album/getAlbumData: the album header and its first feed page.
 */
public class BabyAlbumBean extends BaseResponse {

    private BabyAlbumDetailDataBean data;

    public BabyAlbumDetailDataBean getData() {
        return data;
    }
}
