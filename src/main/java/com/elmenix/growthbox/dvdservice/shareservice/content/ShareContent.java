/*
 * Read-only contract for a share's values: eight String getters and no setters, so each
 * implementation decides where every value comes from.
 */
package com.elmenix.growthbox.dvdservice.shareservice.content;

/**
 * What a share carries: texts, the image and the links. DVDSimpleShareData is the one
 * implementation.
 */
public interface ShareContent {

    String getSite();

    String getSiteUrl();

    String getTitle();

    String getTitleUrl();

    String getText();

    String getImagePath();

    String getImageUrl();

    String getUrl();
}
