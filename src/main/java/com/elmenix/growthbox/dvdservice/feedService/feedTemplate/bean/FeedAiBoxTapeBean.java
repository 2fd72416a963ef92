/*
 * Holds one recorded tape entry: parseJson runs the base class's parsing, copies five tape keys as
 * strings and returns this instance. The file URL and upload status are never read from JSON here;
 * they are set only through their setters.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiBoxTapeBean extends BaseFeedItemDataContent {


    private String tapeId;
    private String tapeName;
    private String addTime;
    private String tapeTime;
    private String sortNo;
    /**
     * fileUrl stays null until setFileUrl is called, since parseJson does not touch it.
     */
    private String fileUrl;
    private String tapeFile;
    /**
     * upload starts at 2 and only setUpload changes it; parseJson leaves it alone, so parsing a
     * bean again keeps any status set earlier.
     */
    private int upload = 2;

    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent data, JSONObject jsonObject) {
        super.parseJson(data, jsonObject);

        if (null != jsonObject) {
            tapeId = jsonObject.optString("tapeId");
            tapeName = jsonObject.optString("tapeName");
            addTime = jsonObject.optString("addTime");
            tapeTime = jsonObject.optString("tapeTime");
            // sortNo is kept as text; compared as strings, "10" comes before "9", so numeric order
            // needs a conversion.
            sortNo = jsonObject.optString("sortNo");
        }
        return this;
    }

    public String getTapeId() {
        return tapeId;
    }

    public void setTapeId(String tapeId) {
        this.tapeId = tapeId;
    }

    public String getTapeName() {
        return tapeName;
    }

    public void setTapeName(String tapeName) {
        this.tapeName = tapeName;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getTapeTime() {
        return tapeTime;
    }

    public void setTapeTime(String tapeTime) {
        this.tapeTime = tapeTime;
    }

    public String getSortNo() {
        return sortNo;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getUpload() {
        return upload;
    }

    public void setUpload(int upload) {
        this.upload = upload;
    }
}
