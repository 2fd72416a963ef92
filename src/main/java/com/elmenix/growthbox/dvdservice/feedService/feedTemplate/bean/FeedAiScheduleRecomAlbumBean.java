/*
 * Describes a recommended album card. After the base parsing, parseJson copies the album id and
 * name, the announcer's id, name and icon, and an add-to-schedule button value from the same JSON
 * object onto this instance and returns it. All values are kept as plain strings and exposed
 * through simple accessors.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiScheduleRecomAlbumBean extends BaseFeedItemDataContent {
    private String albumId;
    private String albumName;
    private String announcerId;
    private String announcerName;
    private String announcerIcon;
    private String addToScheduleBtn;


    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent bean, JSONObject jsonObject) {
        // The base parsing runs with the caller's bean; its return value is discarded and this
        // instance is returned instead.
        super.parseJson(bean, jsonObject);

        // A null jsonObject leaves all six fields as they were, and absent keys become empty
        // strings.
        if (jsonObject != null) {
            albumId = jsonObject.optString("albumId") ;
            albumName = jsonObject.optString("albumName") ;
            announcerId = jsonObject.optString("announcerId") ;
            announcerIcon = jsonObject.optString("announcerIcon") ;
            announcerName = jsonObject.optString("announcerName") ;
            // addToScheduleBtn is stored as text even when the JSON holds another type, since
            // optString converts the value.
            addToScheduleBtn = jsonObject.optString("addToScheduleBtn") ;
        }
        return this;
    }

    public String getAddToScheduleBtn() {
        return addToScheduleBtn;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getAnnouncerIcon() {
        return announcerIcon;
    }

    public String getAnnouncerId() {
        return announcerId;
    }

    public String getAnnouncerName() {
        return announcerName;
    }

    public void setAddToScheduleBtn(String addToScheduleBtn) {
        this.addToScheduleBtn = addToScheduleBtn;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAnnouncerIcon(String announcerIcon) {
        this.announcerIcon = announcerIcon;
    }

    public void setAnnouncerId(String announcerId) {
        this.announcerId = announcerId;
    }

    public void setAnnouncerName(String announcerName) {
        this.announcerName = announcerName;
    }
}
