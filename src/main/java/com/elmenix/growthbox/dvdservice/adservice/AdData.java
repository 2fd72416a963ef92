/*
 * Ad record as received from the server and cached as JSON: image URL, command, display window,
 * show flag and local path.
 */
package com.elmenix.growthbox.dvdservice.adservice;

import android.net.Uri;

public class AdData {
    private String bannerImage;
    private String cmd;
    /**
     * Seconds since the epoch; AdManager multiplies startTime and endTime by 1000 before comparing
     * them to the clock.
     */
    private long endTime;
    /**
     * AdManager shows the ad only when this equals "1".
     */
    private String isShow;
    private String localImagePath;//cache local
    private long startTime;
    /**
     * Transient, so Gson leaves it out of the stored JSON; AdManager sets it from the disk-cached
     * image file each time the data is loaded.
     */
    private transient Uri _imageUri;

    public String getBannerImage() {
        return bannerImage;
    }

    public String getCmd() {
        return cmd;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public long getStartTime() {
        return startTime;
    }

    public Uri get_imageUri() {
        return _imageUri;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void set_imageUri(Uri _imageUri) {
        this._imageUri = _imageUri;
    }

}
