/*
 * Represents one entry in a guest list, with an ID, name, avatar and description. All four are
 * strings that start null and are stored exactly as set, with no checks.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.guest;

public class CourseGuestListItem {
    /**
     * guestAvatar : String
     * guestDesc : String
     * guestId : String
     * guestName : String
     */

    private String guestAvatar;
    private String guestDesc;
    private String guestId;
    private String guestName;

    public String getGuestAvatar() {
        return guestAvatar;
    }

    public String getGuestDesc() {
        return guestDesc;
    }

    /**
     * The ID is a String, so any numeric meaning is left to callers; no format is enforced.
     */
    public String getGuestId() {
        return guestId;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestAvatar(String guestAvatar) {
        this.guestAvatar = guestAvatar;
    }

    public void setGuestDesc(String guestDesc) {
        this.guestDesc = guestDesc;
    }

    public void setGuestId(String guestId) {
        this.guestId = guestId;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }
}
