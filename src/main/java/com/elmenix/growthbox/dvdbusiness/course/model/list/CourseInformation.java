/*
 * Collects a course's name, its introduction, the teacher's introduction, a time string and two
 * image lists. The image paths and image URLs are kept in separate lists, and nothing enforces
 * matching lengths or order between them.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.list;

import java.util.ArrayList;

public class CourseInformation {
    private String cName;           //课程名
    private String cIntroduce;      //课程简介
    private String tIntroduce;      //老师简介
    /**
     * Stored as a free-form string; no date format is parsed or checked.
     */
    private String sTime;
    private ArrayList<String> imagePaths;
    private ArrayList<String> imageUrls;

    /**
     * Returns the live list, not a copy, and may be null until setImagePaths is called.
     */
    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public String getcIntroduce() {
        return cIntroduce;
    }

    public String getcName() {
        return cName;
    }

    public String getsTime() {
        return sTime;
    }

    public String gettIntroduce() {
        return tIntroduce;
    }

    /**
     * Keeps the caller's ArrayList; changes the caller makes later stay visible here.
     */
    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setcIntroduce(String cIntroduce) {
        this.cIntroduce = cIntroduce;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public void setsTime(String sTime) {
        this.sTime = sTime;
    }

    public void settIntroduce(String tIntroduce) {
        this.tIntroduce = tIntroduce;
    }

}
