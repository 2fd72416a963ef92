/*
 * Built with its change type; the album id and schedule id are set afterwards, as needed.
 */
package com.elmenix.growthbox.dvdbusiness.schedule;

/**
 * Posted when the timetable changes: type 1 an album was removed, type 2 one was added.
 */
public class ScheduleEvent {
    private int type;
    private String albumId;
    /**
     * scheduleId has a setter but no getter here, so receivers can read only type and albumId.
     */
    private String scheduleId;

    public ScheduleEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }
}
