/*
 * Three static builders over DVDSimpleShareData.Builder. A link share carries title, text, image
 * and link; an image share carries the image URL alone; a web page's share info also carries site
 * and comment.
 */
package com.elmenix.growthbox.dvdservice.shareservice;

import com.elmenix.growthbox.dvdbusiness.h5.bean.ShareInfoBean;
import com.elmenix.growthbox.dvdservice.shareservice.bean.DVDSimpleShareData;
import com.elmenix.growthbox.dvdservice.shareservice.content.ShareContent;

/**
 * Builds the ShareContent of a link share, an image share or a web page's share info.
 */
public class ShareContentFactory {

    public static ShareContent create(String title, String desc, String imageUrl, String link) {
        return new DVDSimpleShareData.Builder()
                .setTitle(title)
                .setText(desc)
                .setImageUrl(imageUrl)
                .setLink(link)
                .build();
    }

    public static ShareContent fromImageUrl(String imageUrl) {
        return new DVDSimpleShareData.Builder().setImageUrl(imageUrl).build();
    }

    /**
     * The big image, when the page gives one, is what gets shared.
     */
    public static ShareContent create(ShareInfoBean shareInfo) {
        // A null or empty bigImgUrl falls back to imgUrl, so a page that gives only the small
        // image still shares one.
        return new DVDSimpleShareData.Builder()
                .setTitle(shareInfo.title)
                .setText(shareInfo.desc)
                .setImageUrl(shareInfo.bigImgUrl != null && !shareInfo.bigImgUrl.isEmpty() ? shareInfo.bigImgUrl : shareInfo.imgUrl)
                .setLink(shareInfo.link)
                .setSite(shareInfo.site)
                .setComment(shareInfo.comment)
                .build();
    }
}
