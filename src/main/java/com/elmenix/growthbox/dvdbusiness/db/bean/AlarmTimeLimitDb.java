/*
 * Carries one alarm entry with its goods details, schedule and on/off flag, and can pass between
 * Android components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * `writeToParcel` writes them, so adding or reordering a field means changing both together. The
 * repeat days are stored as one comma-separated string, which `getWeekArray` splits and
 * `setWeekForArray` rebuilds.
 */
package com.elmenix.growthbox.dvdbusiness.db.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AlarmTimeLimitDb implements Parcelable {

    private Long id;

    private String title;
    private String imageUrl;
    private String nowPrice;
    private String goodsId;
    private String date;
    private Long time;
    private String contentAction;
    /**
     * An Integer rather than a boolean, so it can also be null.
     */
    private Integer isOnce;
    private boolean isOpen;
    private String weeks;
    private String alarm_type;

    public AlarmTimeLimitDb() {
    }


    protected AlarmTimeLimitDb(Parcel in) {
        // The boxed id, time and isOnce go through `writeValue`/`readValue`, so a null survives
        // the round trip; a primitive `readLong` could not carry it.
        id = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
        imageUrl = in.readString();
        nowPrice = in.readString();
        goodsId = in.readString();
        date = in.readString();
        time = (Long) in.readValue(Long.class.getClassLoader());
        contentAction = in.readString();
        isOnce = (Integer) in.readValue(Integer.class.getClassLoader());
        // isOpen travels as a byte: 1 for true, 0 for false.
        isOpen = in.readByte() != 0;
        weeks = in.readString();
        alarm_type = in.readString();
    }

    public AlarmTimeLimitDb(Long id, String title, String imageUrl, String nowPrice, String goodsId, String date, Long time, String contentAction, Integer isOnce, boolean isOpen, String weeks, String alarm_type) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.nowPrice = nowPrice;
        this.goodsId = goodsId;
        this.date = date;
        this.time = time;
        this.contentAction = contentAction;
        this.isOnce = isOnce;
        this.isOpen = isOpen;
        this.weeks = weeks;
        this.alarm_type = alarm_type;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getAlarm_type() {
        return alarm_type;
    }

    public String getContentAction() {
        return contentAction;
    }

    public String getDate() {
        return date;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public Long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getIsOnce() {
        return isOnce;
    }

    public boolean getIsOpen() {
        return isOpen;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public Long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String[] getWeekArray() {
        // Empty or null weeks gives seven null slots; otherwise "1,0,1" becomes three entries.
        // `String.split` drops trailing empty strings, so "1,," yields just one entry.
        return TextUtils.isEmpty(weeks) ? new String[7] : weeks.split(",");
    }

    public String getWeeks() {
        return weeks;
    }

    public void setAlarm_type(String alarm_type) {
        this.alarm_type = alarm_type;
    }

    public void setContentAction(String contentAction) {
        this.contentAction = contentAction;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsOnce(Integer isOnce) {
        this.isOnce = isOnce;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeekForArray(String[] weeks) {
        // Joins with commas, so {"1","0","1"} becomes "1,0,1". An empty array leaves weeks as it
        // was, and null elements become the text "null" through string concatenation.
        for (int i = 0; i < weeks.length; i++) {
            if (i == 0) {
                this.weeks = weeks[i];
            } else {
                this.weeks += "," + weeks[i];
            }
        }
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format that the Parcel constructor reads back.
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(nowPrice);
        dest.writeString(goodsId);
        dest.writeString(date);
        dest.writeValue(time);
        dest.writeString(contentAction);
        dest.writeValue(isOnce);
        dest.writeByte((byte) (isOpen ? 1 : 0));
        dest.writeString(weeks);
        dest.writeString(alarm_type);
    }

    /**
     * Required by Parcelable; Android uses it to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<AlarmTimeLimitDb> CREATOR = new Creator<AlarmTimeLimitDb>() {
        @Override
        public AlarmTimeLimitDb createFromParcel(Parcel in) {
            return new AlarmTimeLimitDb(in);
        }

        @Override
        public AlarmTimeLimitDb[] newArray(int size) {
            return new AlarmTimeLimitDb[size];
        }
    };
}
