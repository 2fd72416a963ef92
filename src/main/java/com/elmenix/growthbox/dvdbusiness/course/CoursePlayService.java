/*
 * Bound service that gives in-process callers a direct reference to itself through its binder.
 * playVoice hands the tapped message, the adapter and the queue of following messages to the
 * DVDCourseMediaPlayerManage singleton. Destroying the service calls protectStop on that same
 * singleton.
 */
package com.elmenix.growthbox.dvdbusiness.course;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.elmenix.growthbox.dvdbusiness.course.adapter.DVDCourseMessageAdapter;
import com.elmenix.growthbox.dvdbusiness.course.manager.DVDCourseMediaPlayerManage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCoursePlayVoiceMessage;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Bound service that keeps course voice playback going: it plays the tapped voice message and then
 * the queue of the ones after it, through DVDCourseMediaPlayerManage (CourseVoicePlayer or the box).
 */
public class CoursePlayService extends Service {

    private final IBinder mBinder = new CoursePlayBinder();

    public class CoursePlayBinder extends Binder {
        /**
         * Works only for callers in the same process, because it returns the service object
         * itself.
         */
        public CoursePlayService getService() {
            return CoursePlayService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void playVoice(Context context, DVDCoursePlayVoiceMessage courseVoiceMessage, DVDCourseMessageAdapter adapter, LinkedBlockingQueue<DVDCoursePlayVoiceMessage> linkedBlockingQueue) {
        DVDCourseMediaPlayerManage playerManage = DVDCourseMediaPlayerManage.getDVDCourseMediaPlayerManage();
        // The flag on the shared manager is set to true before every playMedia call made from this
        // service.
        playerManage.isContinuePlay = true;
        playerManage.playMedia(context, courseVoiceMessage, adapter, linkedBlockingQueue);
    }

    @Override
    public void onDestroy() {
        // protectStop runs before super.onDestroy, so playback on the manager is stopped while the
        // service is still alive.
        DVDCourseMediaPlayerManage.getDVDCourseMediaPlayerManage().protectStop();
        super.onDestroy();
    }
}
