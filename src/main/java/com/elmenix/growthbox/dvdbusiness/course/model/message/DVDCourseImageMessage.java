/*
 * Extends the base chat message with the state of an image message: source, thumbnail, local and
 * remote Uris, an extra string, first and last position ints, width and height as strings, a sent
 * flag and the View now showing it. Each field has a plain getter and setter. Equality, uuid, send
 * state and the user-info JSON all come from DVDZBMessage, so two image messages with the same
 * uuid are equal even when their Uris differ.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.message;

import android.net.Uri;
import android.view.View;

import java.io.Serializable;

public class DVDCourseImageMessage extends DVDZBMessage implements Serializable {
    /**
     * Capitalised field name; only getSourceUri and setSourceUri touch it.
     */
    private Uri SourceUri;

    private Uri thumUri;

    private Uri localUri;

    private Uri remoteUri;

    private String extra;

    /**
     * Both positions start at 0 and are only changed through their setters.
     */
    private int lastPosition;

    private int firstPosition;

    /**
     * Dimensions are kept as strings, so any size math needs parsing first.
     */
    private String height;
    private String width;
    private boolean isSend;
    private View mCurrentView;


    public View getCurrentView() {
        return mCurrentView;
    }

    public String getExtra() {
        return extra;
    }

    public int getFirstPosition() {
        return firstPosition;
    }

    public String getHeight() {
        return height;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public Uri getSourceUri() {
        return SourceUri;
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public String getWidth() {
        return width;
    }

    public boolean isSend() {
        return isSend;
    }

    public void setCurrentView(View mCurrentView) {
        this.mCurrentView = mCurrentView;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFirstPosition(int firstPosition) {
        this.firstPosition = firstPosition;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * Same effect as setSend below; both write the one isSend flag.
     */
    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    public void setSend(boolean send) {
        isSend = send;
    }

    public void setSourceUri(Uri sourceUri) {
        SourceUri = sourceUri;
    }

    public void setThumUri(Uri thumUri) {
        this.thumUri = thumUri;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
