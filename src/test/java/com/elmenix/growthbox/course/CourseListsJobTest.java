/*
 * Checks the course list screens against the server's data. The recently listened list must start
 * empty, showing its not-net view, and must hold only course 202 after that class is entered. A
 * series screen for topic t1 and a story-mama screen for topic t2 must each show only their own
 * topic's courses.
 */
package com.elmenix.growthbox.course;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.elmenix.growthbox.dvdbusiness.course.activity.RecentListenCourseActivity;
import com.elmenix.growthbox.dvdbusiness.course.activity.SeriesCourseActivity;
import com.elmenix.growthbox.dvdbusiness.course.activity.StoryMamaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J28: the course lists: recently listened, a series and the story mamas. */
public class CourseListsJobTest extends CourseTestBase {

    @Test
    public void recentListShowsTheClassesEntered() {
        signIn();
        Activity none = Robolectric.buildActivity(RecentListenCourseActivity.class).setup().get();
        // Before any class is entered, the title of course 202 must not be shown, and the
        // nly_series_course_not_net view must be shown instead.
        waitUntil("the empty list", () -> find(none.getWindow().getDecorView(), "亲子阅读的方法") == null
                && none.findViewById(com.elmenix.growthbox.R.id.nly_series_course_not_net).isShown());
        // Entering course 202 is what puts it in the recent list. A fresh activity is built so the
        // list is read again.
        enter("202");
        Activity recent = Robolectric.buildActivity(RecentListenCourseActivity.class).setup().get();
        waitForText(recent, "亲子阅读的方法");
        // Only course 202 was entered, so the other course's title must be absent.
        assertNull(find(recent.getWindow().getDecorView(), "如何培养宝宝的语言能力"));
    }

    @Test
    public void seriesAndStoryListsShowTheirTopic() {
        // The topic id goes in the TOPICID extra. Topic t1 must list the two non-story courses and
        // not the story course.
        Activity series = Robolectric.buildActivity(SeriesCourseActivity.class,
                new Intent(app, SeriesCourseActivity.class).putExtra(SeriesCourseActivity.TOPICID, "t1")).setup().get();
        waitForText(series, "如何培养宝宝的语言能力");
        waitForText(series, "亲子阅读的方法");
        assertNull(find(series.getWindow().getDecorView(), "故事妈妈：怎样讲好一个故事"));
        // The story screen takes its topic from TOPIC_ID. Topic t2 must list the story course but
        // not the t1 course.
        Activity story = Robolectric.buildActivity(StoryMamaActivity.class,
                new Intent(app, StoryMamaActivity.class).putExtra(StoryMamaActivity.TOPIC_ID, "t2")).setup().get();
        waitForText(story, "故事妈妈：怎样讲好一个故事");
        assertNull(find(story.getWindow().getDecorView(), "亲子阅读的方法"));
    }
}
