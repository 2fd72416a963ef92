/*
 * One entry of the interest-type list: typeId, typeName, typeIcon, checkStatus and belong, all
 * strings stored as set.
 */
package com.elmenix.growthbox.dvdbusiness.login.bean;

public class InterestListContent {

    private String belong;
    /**
     * checkStatus is a string rather than a boolean, and no value is enforced here, so each reader
     * decides which values count as checked.
     */
    private String checkStatus;
    private String typeIcon;
    private String typeId;
    private String typeName;

    public String getBelong() {
        return belong;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
