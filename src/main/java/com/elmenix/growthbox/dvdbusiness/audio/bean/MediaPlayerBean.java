/*
 * Response wrapper whose single data field holds the play-list payload. That payload is a
 * MediaPlayerData with an access token pair, a count attribute, the list of MediaPlayerListChild
 * tracks, share info and the last played position. The nested static classes are plain holders
 * with getters and setters and no validation, so any field, including the list, may be null.
 * MediaTrackBean reuses XMLYToken, and its token and expiry strings match the fields that
 * MediaPlayerRequest and MediaTrackRequest carry, so a caller can copy them across.
 */
package com.elmenix.growthbox.dvdbusiness.audio.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

import java.util.List;

public class MediaPlayerBean extends BaseResponse{

    private MediaPlayerData data;

    public MediaPlayerData getData() {
        return data;
    }

    public void setData(MediaPlayerData data) {
        this.data = data;
    }

    /**
     * Payload body; lastPlay is declared after its accessors but behaves like any other field.
     */
    public static class MediaPlayerData{

        private XMLYToken xmlyToken;
        private MediaAttr attr;
        /**
         * Ordered track list; the getter returns the stored reference itself, so changes made
         * through it alter this object.
         */
        private List<MediaPlayerListChild> dataList;
        private ShareBean shareInfo;

        public LastPlay getLastPlay() {
            return lastPlay;
        }

        public void setLastPlay(LastPlay lastPlay) {
            this.lastPlay = lastPlay;
        }

        private LastPlay lastPlay;

        public XMLYToken getXmlyToken() {
            return xmlyToken;
        }

        public void setXmlyToken(XMLYToken xmlyToken) {
            this.xmlyToken = xmlyToken;
        }

        public MediaAttr getAttr() {
            return attr;
        }

        public void setAttr(MediaAttr attr) {
            this.attr = attr;
        }


        public List<MediaPlayerListChild> getDataList() {
            return dataList;
        }

        public void setDataList(List<MediaPlayerListChild> dataList) {
            this.dataList = dataList;
        }

        public ShareBean getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(ShareBean shareInfo) {
            this.shareInfo = shareInfo;
        }


    }

    public static class MediaAttr{

        /**
         * Count kept as a string; nothing here checks it against the size of dataList.
         */
        private String count;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }

    public static class XMLYToken{
        /**
         * Names use underscores, so a mapper that works by field name reads and writes the keys
         * access_token and expires_in.
         */
        private String access_token;
        private String expires_in;

        public String getAccess_token() {
            return access_token;
        }

        public String getExpires_in() {
            return expires_in;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public void setExpires_in(String expires_in) {
            this.expires_in = expires_in;
        }
    }
    // 上次播放集
    public static class LastPlay{
        private String albumId;
        private String type;
        private String playTime;
        private String playMusicId;

        public String getAlbumId() {
            return albumId;
        }

        public String getPlayMusicId() {
            return playMusicId;
        }

        public String getPlayTime() {
            return playTime;
        }

        public String getType() {
            return type;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public void setPlayMusicId(String playMusicId) {
            this.playMusicId = playMusicId;
        }

        public void setPlayTime(String playTime) {
            this.playTime = playTime;
        }

        public void setType(String type) {
            this.type = type;
        }
    }




}
