/*
 * A reply without data leaves getData null, and a card without an image leaves imgUrl null, so
 * callers check both.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

/**
 * Reply of content/center/createShareCard; "data" carries the URL of the share card image.
 */
public class ShareInfo extends BaseResponse {
    private ShareCard data;

    public ShareCard getData() {
        return data;
    }

    public static class ShareCard {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
