package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

/**
 * One category tab of a box listen list.
 */
public class TypeListBean {
    private String typeName;

    public String getTypeName() {
        return typeName;
    }
}
