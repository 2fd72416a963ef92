/*
 * Holds a live-course info response and matches copies of it by course ID. The payload is reached
 * as data → course → courseId. The position, cacheStatus and isSellected fields are extra per-item
 * state with plain accessors, and equals ignores them.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.live;

import android.text.TextUtils;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

public class DVDCourseLiveBaseInfoBean extends BaseResponse
{

    private int position;
    private int cacheStatus;
    private DVDCourseLiveBaseInfoData data;
    private boolean isSellected;

    /**
     * Two beans are equal when both reach a course and TextUtils.equals matches the IDs. So beans
     * for ID "42" at positions 0 and 3 match, as do two null IDs; otherwise the superclass
     * comparison decides.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj != null
                && obj instanceof DVDCourseLiveBaseInfoBean)
        {
            DVDCourseLiveBaseInfoBean bean = (DVDCourseLiveBaseInfoBean)obj;
            if(this.getData() != null
                    && this.getData().getCourse() != null
                    && bean.getData() != null
                    && bean.getData().getCourse() != null
                    )
            {
                if(TextUtils.equals(bean.getData().getCourse().getCourseId(), this.getData().getCourse().getCourseId()))
                {
                    return true;
                }
            }
        }

        return super.equals(obj);
    }

    public int getCacheStatus() {
        return cacheStatus;
    }

    public DVDCourseLiveBaseInfoData getData() {
        return data;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSellected() {
        return isSellected;
    }

    public void setCacheStatus(int cacheStatus) {
        this.cacheStatus = cacheStatus;
    }

    public void setData(DVDCourseLiveBaseInfoData data) {
        this.data = data;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSellected(boolean sellected) {
        isSellected = sellected;
    }
}
