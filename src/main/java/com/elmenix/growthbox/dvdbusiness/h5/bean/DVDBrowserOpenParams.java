/*
 * Holds three strings, a page URL, a type and a JavaScript method name, that describe a browser
 * page to open. The no-arg constructor with setters and the three-argument constructor build the
 * same state.
 */
package com.elmenix.growthbox.dvdbusiness.h5.bean;

import java.io.Serializable;

/**
 * Serializable with only String fields, so the whole object can go through Java serialization, for
 * example as an Intent extra.
 */
public class DVDBrowserOpenParams implements Serializable {

    // 打开的网页url
    private String url;

    private String type;

    private String jsMethod;

    public DVDBrowserOpenParams() {
    }

    public DVDBrowserOpenParams(String url, String type, String jsMethod) {
        this.url = url;
        this.type = type;
        this.jsMethod = jsMethod;
    }

    public String getJsMethod() {
        return jsMethod;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setJsMethod(String jsMethod) {
        this.jsMethod = jsMethod;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
