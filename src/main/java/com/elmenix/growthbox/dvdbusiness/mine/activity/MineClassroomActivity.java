package com.elmenix.growthbox.dvdbusiness.mine.activity;

import com.elmenix.growthbox.dvdbusiness.course.activity.RecentListenCourseActivity;

/**
 * "My classroom", the "more" of the mama follow feed item: the courses the user listens to, the
 * same list as RecentListenCourseActivity (/content/course/listenCourseList).
 */
public class MineClassroomActivity extends RecentListenCourseActivity {
}
