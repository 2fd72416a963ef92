/*
 * Profile body built on ApiRequest; the accessors store values as given. Sex is a primitive int
 * defaulting to 0, so a request whose sex is never set carries 0, the pregnant value. The birthday
 * string is not parsed or checked.
 */
package com.elmenix.growthbox.dvdservice.accountservice.http.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

/**
 * Baby profile sent to auth/user/setBabyData: name, sex (0 pregnant, 1 girl, 2 boy) and birthday.
 */
public class BabyInformationRequest extends ApiRequest {

    private String name;
    private int sex;
    private String birthday;

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
