/*
 * Holds the profile response for the "mine" screen: the fields inherited from BaseResponse plus a
 * MamaData payload with the parent's and baby's details. MamaData keeps all eight values as
 * Strings, including the birthday and both sexes, so callers do any date or value parsing
 * themselves.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

public class MineMamaInfoBean extends BaseResponse {


    /**
     * Payload of the response; it stays null until setData is called, so callers must check it
     * before reading any MamaData field.
     */
    private MamaData data;

    public MamaData getData() {
        return data;
    }

    public void setData(MamaData data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an enclosing MineMamaInfoBean instance.
     */
    public static class MamaData {
        private String babyBirthday ;
        private String babyHobby ;
        private String babyId ;
        private String babySex ;
        private String headImage ;
        private String mamaId ;
        private String nickName ;
        private String sex ;

        public String getBabyBirthday() {
            return babyBirthday;
        }

        public String getBabyHobby() {
            return babyHobby;
        }

        public String getBabyId() {
            return babyId;
        }

        public String getBabySex() {
            return babySex;
        }

        /**
         * Exposed as "icon" but backed by the headImage field; renaming the field or the accessor
         * pair alone breaks the match with setIcon.
         */
        public String getIcon() {
            return headImage;
        }

        public String getMamaId() {
            return mamaId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSex() {
            return sex;
        }

        public void setBabyBirthday(String babyBirthday) {
            this.babyBirthday = babyBirthday;
        }

        public void setBabyHobby(String babyHobby) {
            this.babyHobby = babyHobby;
        }

        public void setBabyId(String babyId) {
            this.babyId = babyId;
        }

        public void setBabySex(String babySex) {
            this.babySex = babySex;
        }

        public void setIcon(String headImage) {
            this.headImage = headImage;
        }

        public void setMamaId(String mamaId) {
            this.mamaId = mamaId;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }

}
