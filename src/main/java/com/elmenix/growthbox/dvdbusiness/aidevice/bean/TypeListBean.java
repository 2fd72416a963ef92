/*
 * There are no setters, so both fields can only be filled by reflection, as a JSON parser does,
 * and they stay null otherwise.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

/**
 * One category tab of a box listen list: the type that its page asks for, and its name.
 */
public class TypeListBean {
    private String type;
    private String typeName;

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }
}
