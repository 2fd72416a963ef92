/*
 * Holds one guest's description, avatar and name as unchecked strings. The avatar and name members
 * keep the "guset" spelling in both field and accessor names, so any code matching by name must
 * use that spelling.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.edit;

public class DVDCourseGuestInfo {
    /**
     * guestDesc : String
     * gusetAvatar : String
     * gusetName : String
     */

    private String guestDesc;
    private String gusetAvatar;
    private String gusetName;

    public String getGuestDesc() {
        return guestDesc;
    }

    /**
     * Accessor names follow the field spelling; renaming one without the other breaks the get/set
     * pairing.
     */
    public String getGusetAvatar() {
        return gusetAvatar;
    }

    public String getGusetName() {
        return gusetName;
    }

    public void setGuestDesc(String guestDesc) {
        this.guestDesc = guestDesc;
    }

    public void setGusetAvatar(String gusetAvatar) {
        this.gusetAvatar = gusetAvatar;
    }

    public void setGusetName(String gusetName) {
        this.gusetName = gusetName;
    }
}
