/*
 * Serializable holder for the id, title and type that choose what MamaClassActivity loads; the
 * type decides whether the id is an age group or a category.
 */
package com.elmenix.growthbox.dvdbusiness.mama.bean;

import java.io.Serializable;

/**
 * Extras DVDMamaCommand hands to MamaClassActivity; type 0 age group, 1 new classes, 2 first-level category.
 */
public class MamaCommandParams implements Serializable {

    private String id;
    private String name;
    /**
     * Defaults to 0, the age group case, when it is never set.
     */
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
