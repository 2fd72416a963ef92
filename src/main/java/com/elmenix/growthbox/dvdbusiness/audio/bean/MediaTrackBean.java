/*
 * Adds no fields to ApiResponse; its nested MediaTrackData only wraps an XMLYToken of the type
 * declared in MediaPlayerBean, and nothing in this class holds a MediaTrackData instance.
 */
package com.elmenix.growthbox.dvdbusiness.audio.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiResponse;

public class MediaTrackBean extends ApiResponse {

    public static class MediaTrackData {
        private MediaPlayerBean.XMLYToken xmlyToken;

        public MediaPlayerBean.XMLYToken getXmlyToken() {
            return xmlyToken;
        }

        public void setXmlyToken(MediaPlayerBean.XMLYToken xmlyToken) {
            this.xmlyToken = xmlyToken;
        }
    }


}
