/*
 * Carries the data for showing one course image as strings rather than Uris: source, thumbnail and
 * remote addresses, a position, a course id and a uuid. It is Serializable on its own and does not
 * extend the chat message base.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.message;

import java.io.Serializable;

public class DVDCourseImageShowMessage implements Serializable {
    /**
     * An explicit id keeps the JVM from deriving one from the class shape, so adding a field does
     * not on its own break reading earlier serialized forms.
     */
    private static final long serialVersionUID = 1L;

    private String sourceUri;

    private String thumbUri;

    private String remoteUri;

    /**
     * Defaults to 0 until setPosition is called.
     */
    private int position;

    private String courseID;

    private String uuID;


    /**
     * Static accessor for the constant above.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getCourseID() {
        return courseID;
    }

    public int getPosition() {
        return position;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    public String getSourceUri() {
        return sourceUri;
    }

    public String getThumbUri() {
        return thumbUri;
    }

    public String getUuID() {
        return uuID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRemoteUri(String remoteUri) {
        this.remoteUri = remoteUri;
    }

    public void setSourceUri(String sourceUri) {
        this.sourceUri = sourceUri;
    }

    public void setThumbUri(String thumbUri) {
        this.thumbUri = thumbUri;
    }

    public void setUuID(String uuID) {
        this.uuID = uuID;
    }
}
