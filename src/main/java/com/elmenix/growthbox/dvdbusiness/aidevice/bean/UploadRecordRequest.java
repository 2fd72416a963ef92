/*
 * Extends ApiRequest with a tape title, image, time and file, plus an is_conceal flag, all as
 * Strings.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

public class UploadRecordRequest extends ApiRequest {

    private String tapeTitle;
    /**
     * is_conceal is a String rather than a boolean, so this class accepts any text for it,
     * including null.
     */
    private String is_conceal;
    private String tapeImage;
    private String tapeTime;
    /**
     * tapeFile and tapeImage hold text only, not File objects, and no path or existence check is
     * made on them.
     */
    private String tapeFile;

    public String getTapeTitle() {
        return tapeTitle;
    }

    public void setTapeTitle(String tapeTitle) {
        this.tapeTitle = tapeTitle;
    }

    public String getIs_conceal() {
        return is_conceal;
    }

    public void setIs_conceal(String is_conceal) {
        this.is_conceal = is_conceal;
    }

    public String getTapeImage() {
        return tapeImage;
    }

    public void setTapeImage(String tapeImage) {
        this.tapeImage = tapeImage;
    }

    public String getTapeTime() {
        return tapeTime;
    }

    public void setTapeTime(String tapeTime) {
        this.tapeTime = tapeTime;
    }

    public String getTapeFile() {
        return tapeFile;
    }

    public void setTapeFile(String tapeFile) {
        this.tapeFile = tapeFile;
    }
}
