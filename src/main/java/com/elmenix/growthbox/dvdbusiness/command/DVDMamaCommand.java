/*
 * Routes mother-class course commands to their screens. Three handlers converge on openMamaClass
 * with a MamaCommandParams whose type is set to 2, 0 or 1, depending on the handler. The topic
 * handlers instead pass a topicId straight to the story or series screen. Keys missing from params
 * become empty strings, and bad JSON only prints a stack trace.
 */
package com.elmenix.growthbox.dvdbusiness.command;

import android.content.Intent;

import com.elmenix.growthbox.dvdbusiness.course.activity.RecentListenCourseActivity;
import com.elmenix.growthbox.dvdbusiness.course.activity.SeriesCourseActivity;
import com.elmenix.growthbox.dvdbusiness.course.activity.StoryMamaActivity;
import com.elmenix.growthbox.dvdbusiness.mama.activity.MamaClassActivity;
import com.elmenix.growthbox.dvdbusiness.mama.bean.MamaCommandParams;
import com.elmenix.growthbox.dvdsupport.command.BaseCommand;

import org.json.JSONException;
import org.json.JSONObject;

public class DVDMamaCommand extends BaseCommand {

    public void openFirstCategory() {
        try {
            JSONObject obj = new JSONObject(params);
            String name = obj.optString("categoryName");
            String id = obj.optString("categoryId");

            MamaCommandParams commandParams = new MamaCommandParams();
            commandParams.setId(id);
            commandParams.setName(name);
            // The type value tells apart the three callers of openMamaClass: 2 here, 0 in
            // openAgeCategory and 1 in openNewClassCategory.
            commandParams.setType(2);

            openMamaClass(commandParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs no params and starts the recently listened course list directly.
     */
    public void openListenCourse() {
        if (context != null) {
            Intent intent = new Intent(context, RecentListenCourseActivity.class);
            context.startActivity(intent);
        }
    }

    public void openAgeCategory() {
        try {
            JSONObject obj = new JSONObject(params);
            String name = obj.optString("ageGroupName");
            String id = obj.optString("ageGroupId");

            MamaCommandParams commandParams = new MamaCommandParams();
            commandParams.setId(id);
            commandParams.setName(name);
            commandParams.setType(0);

            openMamaClass(commandParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void openStoryMama() {
        try {
            JSONObject obj = new JSONObject(params);
            String topicId = obj.optString("topicId");
            if (context != null) {
                Intent intent = new Intent(context, StoryMamaActivity.class);
                // The extra key comes from the constant on StoryMamaActivity, so sender and
                // receiver share one key.
                intent.putExtra(StoryMamaActivity.TOPIC_ID, topicId);
                context.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void openCourseSet() {
        try {
            JSONObject obj = new JSONObject(params);
            String topicId = obj.optString("topicId");
            if (context != null) {
                Intent intent = new Intent(context, SeriesCourseActivity.class);
                intent.putExtra(SeriesCourseActivity.TOPICID, topicId);
                context.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void openNewClassCategory() {
        try {
            JSONObject obj = new JSONObject(params);
            String name = obj.optString("title");

            MamaCommandParams commandParams = new MamaCommandParams();
            // Only the name is set here, taken from title. The id stays at whatever
            // MamaCommandParams holds by default.
            commandParams.setName(name);
            commandParams.setType(1);

            openMamaClass(commandParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared launcher for the three category handlers. It is skipped silently when context is
     * null, and the whole params object travels under the key MamaCommandParams.
     */
    private void openMamaClass(MamaCommandParams commandParams) {
        if (context != null) {
            Intent intent = new Intent(context, MamaClassActivity.class);
            intent.putExtra("MamaCommandParams", commandParams);
            context.startActivity(intent);
        }
    }
}
