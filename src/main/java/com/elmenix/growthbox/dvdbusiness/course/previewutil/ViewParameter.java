/*
 * Carries a preview item's size, on-screen source bounds, image addresses and two flags between
 * Android components by implementing Parcelable. The public constructor sets only the display
 * width, height and source bounds, and the setters fill the rest. writeToParcel and the Parcel
 * constructor handle the twelve fields in one fixed order, so CREATOR can rebuild an equal copy on
 * the receiving side.
 */
package com.elmenix.growthbox.dvdbusiness.course.previewutil;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class ViewParameter implements Parcelable {
    /**
     * These two fields are package-private, unlike the rest, so classes in this package can read
     * or change them without the accessors.
     */
    int httpWidth;
    int httpHeight;
    private Rect sourceBounds;
    private float mHeight;
    private float mWidth;
    private int imagePosition;
    private String remoteUrl;
    private String thumbUrl;
    private String sourceUrl;
    private String cacheUrl;
    private boolean canFinish;
    private boolean canStart;

    /**
     * Fields not set here keep Java defaults until their setters run: zero for the position and
     * http sizes, null for the four URLs and false for both flags.
     */
    public ViewParameter(float width, float height, Rect sourceBounds) {
        super();
        mHeight = height;
        mWidth = width;
        this.sourceBounds = sourceBounds;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field in one method without the other makes every later field read from the wrong bytes.
     */
    protected ViewParameter(Parcel in) {
        httpWidth = in.readInt();
        httpHeight = in.readInt();
        // Rect's class loader lets readParcelable build the Rect. A null bounds written by
        // writeParcelable comes back as null.
        sourceBounds = in.readParcelable(Rect.class.getClassLoader());
        mHeight = in.readFloat();
        mWidth = in.readFloat();
        imagePosition = in.readInt();
        remoteUrl = in.readString();
        thumbUrl = in.readString();
        sourceUrl = in.readString();
        cacheUrl = in.readString();
        // Each boolean travels as one byte. Any non-zero byte reads as true, which matches the 1
        // or 0 that writeToParcel writes.
        canFinish = in.readByte() != 0;
        canStart = in.readByte() != 0;
    }

    /**
     * The framework finds this static CREATOR by name to unparcel instances. newArray only
     * allocates an array of the requested size, with every slot null.
     */
    public static final Creator<ViewParameter> CREATOR = new Creator<ViewParameter>() {
        @Override
        public ViewParameter createFromParcel(Parcel in) {
            return new ViewParameter(in);
        }

        @Override
        public ViewParameter[] newArray(int size) {
            return new ViewParameter[size];
        }
    };

    public String getCacheUrl() {
        return cacheUrl;
    }

    public float getHeight() {
        return mHeight;
    }

    public int getHttpHeight() {
        return httpHeight;
    }

    public int getHttpWidth() {
        return httpWidth;
    }

    public int getImagePosition() {
        return imagePosition;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public Rect getSourceBounds() {
        return sourceBounds;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public float getWidth() {
        return mWidth;
    }

    public boolean isCanFinish() {
        return canFinish;
    }

    public boolean isCanStart() {
        return canStart;
    }

    public void setCacheUrl(String cachUrl) {
        cacheUrl = cachUrl;
    }

    public void setCanFinish(boolean canFinish) {
        this.canFinish = canFinish;
    }

    public void setCanStart(boolean canStart) {
        this.canStart = canStart;
    }

    public void setHeight(float height) {
        mHeight = height;
    }

    public void setHttpHeight(int httpHeight) {
        this.httpHeight = httpHeight;
    }

    public void setHttpWidth(int httpWidth) {
        this.httpWidth = httpWidth;
    }

    public void setImagePosition(int imagePosition) {
        this.imagePosition = imagePosition;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setSourceBounds(Rect sourceBounds) {
        this.sourceBounds = sourceBounds;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setWidth(float width) {
        mWidth = width;
    }

    @Override
    public int describeContents() {
        // Zero, because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(httpWidth);
        dest.writeInt(httpHeight);
        // The flags are passed on so the nested Rect is written under the same parcel flags as
        // this object.
        dest.writeParcelable(sourceBounds, flags);
        dest.writeFloat(mHeight);
        dest.writeFloat(mWidth);
        dest.writeInt(imagePosition);
        dest.writeString(remoteUrl);
        dest.writeString(thumbUrl);
        dest.writeString(sourceUrl);
        dest.writeString(cacheUrl);
        dest.writeByte((byte) (canFinish ? 1 : 0));
        dest.writeByte((byte) (canStart ? 1 : 0));
    }
}
