/*
 * Data entry for a book list row, filled from a JSONObject with ids, a goods image, a new-flag
 * string, a type string and a click command. parseJson hands off to fillFromJson, which lets the
 * superclass read its fields first and then reads this class's own keys. currentPlayingGoodsId is
 * not read from JSON and is set only through its setter.
 */
package com.elmenix.growthbox.dvdservice.feedService.bean;

import org.json.JSONObject;

public class FeedAiBookList1Bean extends BaseFeedItemDataContent {

    private String musicId;
    private String albumId;
    private String goodsId;
    private String goodsImage;
    private String isNew;
    /**
     * Backs the overridden getCommand and setCommand, so BaseFeedItem.handleDataClick, which calls
     * getCommand, sees the command parsed here.
     */
    private FeedCommand command;
    private String type;
    private String currentPlayingGoodsId;

    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent data, JSONObject obj) {
        // Returns this object, not the data argument.
        return fillFromJson(data,obj);
    }

    public FeedAiBookList1Bean fillFromJson(BaseFeedItemDataContent data, JSONObject obj) {
        super.parseJson(data, obj);
        // With a null obj, only the superclass parse runs and these fields keep their values.
        if (obj != null) {
            // optString gives an empty string for a missing key, so these fields are not null
            // after a parse.
            musicId = obj.optString("musicId");
            albumId = obj.optString("albumId");
            goodsId = obj.optString("goodsId");
            goodsImage = obj.optString("goodsImage");
            isNew = obj.optString("isNew");
            FeedCommand bgCmd = new FeedCommand();
            // Content stays unset when "command" is absent, since optJSONObject then
            // returns null.
            JSONObject cmdObj = obj.optJSONObject("command");
            if (cmdObj != null) {
                bgCmd.setContent(cmdObj.optString("content"));
            }
            // Every parse replaces any earlier command with a new FeedCommand, so getCommand is
            // non-null afterwards even when "command" is absent.
            command = bgCmd;
            type = obj.optString("type");
        }
        return this;
    }


    @Override
    public void setCommand(FeedCommand command) {
        this.command = command;
    }

    @Override
    public FeedCommand getCommand() {
        return command;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getCurrentPlayingGoodsId() {
        return currentPlayingGoodsId;
    }

    public String getIsNew() {
        return isNew;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getType() {
        return type;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setCurrentPlayingGoodsId(String currentPlayingGoodsId) {
        this.currentPlayingGoodsId = currentPlayingGoodsId;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
