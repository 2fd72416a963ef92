/*
 * Command that reads the course id from its JSON params string and opens that course's live room.
 */
package com.elmenix.growthbox.dvdbusiness.command;

import com.elmenix.growthbox.dvdbusiness.course.model.DVDCourseActivityLauncher;
import com.elmenix.growthbox.dvdsupport.command.BaseCommand;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the class room of the course whose id the params carry.
 */
public class DVDCourseCommand extends BaseCommand {

    public void openCourse() {
        try {
            // params and context come from BaseCommand; a string that is not valid JSON ends in
            // the catch block and opens nothing.
            JSONObject obj = new JSONObject(params);
            // optString returns an empty string when courseId is missing, so the launcher is still
            // called in that case.
            DVDCourseActivityLauncher.startCourseLiveActivity(context, obj.optString("courseId"), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
