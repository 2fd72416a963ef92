/*
 * Carries the extra fields of one IM message, all as strings: uuid, tips marker, course ID,
 * message type, user ask and an optional image size. IMMessageExtraInfo.toJsonString writes it
 * with Gson, which by default uses field names as JSON keys.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.live;

public class IMMessageExtraInfoData {

    /**
     * Renaming any field here, or in ImageInfo, renames its key in the JSON produced, and null
     * fields are left out of that JSON.
     */
    private String uuid;
    private String isTips;
    private String courseId;
    private String messageType;
    private String userAsk;
    private ImageInfo imageInfo;

    public String getCourseId() {
        return courseId;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public String getIsTips() {
        return isTips;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getUserAsk() {
        return userAsk;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setIsTips(String isTips) {
        this.isTips = isTips;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setUserAsk(String userAsk) {
        this.userAsk = userAsk;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Width and height are package-private strings. Gson reads them by reflection, so they are
     * serialized even without public access.
     */
    public static class ImageInfo
    {
        String width;
        String height;

        public String getHeight() {
            return height;
        }

        public String getWidth() {
            return width;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }
}
