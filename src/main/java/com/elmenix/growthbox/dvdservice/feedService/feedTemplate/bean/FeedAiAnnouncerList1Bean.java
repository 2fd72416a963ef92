/*
 * Holds one announcer list entry as seven strings copied from same-named keys after the base
 * class's parseJson, returning this instance; a null object leaves them as they were.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiAnnouncerList1Bean extends BaseFeedItemDataContent {

    private String announcerId;
    private String name;
    private String albumCount;
    private String soundCount;
    /**
     * The flag-like fields are stored as text: a JSON true becomes "true" and 1 becomes "1", so
     * checks against them must use the exact form the server sends.
     */
    private String isCollection;
    private String isHide;
    private String commit;

    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent data, JSONObject jsonObject) {
        super.parseJson(data, jsonObject);
        if (null != jsonObject) {
            announcerId = jsonObject.optString("announcerId");
            name = jsonObject.optString("name");
            albumCount = jsonObject.optString("albumCount");
            soundCount = jsonObject.optString("soundCount");
            isCollection = jsonObject.optString("isCollection");
            isHide = jsonObject.optString("isHide");
            commit = jsonObject.optString("commit");
        }

        return this;
    }


    public String getAnnouncerId() {
        return announcerId;
    }

    public void setAnnouncerId(String announcerId) {
        this.announcerId = announcerId;
    }

    /**
     * Overriding getName and setName routes name access made through the base type to this class's
     * field, which holds the parsed "name" key, an empty string when that key is absent, or
     * whatever setName last stored.
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public String getAlbumCount() {
        return albumCount;
    }

    public void setAlbumCount(String albumCount) {
        this.albumCount = albumCount;
    }

    public String getSoundCount() {
        return soundCount;
    }

    public void setSoundCount(String soundCount) {
        this.soundCount = soundCount;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getIsHide() {
        return isHide;
    }

    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }

    public String getCommit() {
        return commit;
    }

    public void setCommit(String commit) {
        this.commit = commit;
    }
}
