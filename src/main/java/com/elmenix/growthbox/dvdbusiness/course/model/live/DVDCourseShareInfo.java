/*
 * Pairs a share command with a list of top share entries for a live course, stored as given.
 * shareTopList has no default, so it is null rather than empty until set.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.live;

import java.io.Serializable;
import java.util.List;

public class DVDCourseShareInfo implements Serializable
{

    private DVDCourseShareCommand command;
    private List<DVDCourseLiveBaseInfoShareTop> shareTopList;

    public DVDCourseShareCommand getCommand() {
        return command;
    }

    public List<DVDCourseLiveBaseInfoShareTop> getShareTopList() {
        return shareTopList;
    }

    public void setCommand(DVDCourseShareCommand command) {
        this.command = command;
    }

    public void setShareTopList(List<DVDCourseLiveBaseInfoShareTop> shareTopList) {
        this.shareTopList = shareTopList;
    }
}
