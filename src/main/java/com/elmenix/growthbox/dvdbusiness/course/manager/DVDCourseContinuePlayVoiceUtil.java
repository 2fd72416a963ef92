/*
 * Sends voice playback to CoursePlayService, starting and binding that service on first use. The
 * static service reference and connection are the only state. While the reference is null,
 * playVoice starts the service, binds it through the application context, and plays the requested
 * message only when onServiceConnected delivers the binder, so that first playback is
 * asynchronous. Later calls go straight to the bound service. unRegisterService unbinds, stops the
 * service and clears both fields, so the next playVoice starts and binds again.
 */
package com.elmenix.growthbox.dvdbusiness.course.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;
import com.elmenix.growthbox.dvdbusiness.course.CoursePlayService;
import com.elmenix.growthbox.dvdbusiness.course.adapter.DVDCourseMessageAdapter;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCoursePlayVoiceMessage;

import java.util.concurrent.LinkedBlockingQueue;

public class DVDCourseContinuePlayVoiceUtil {

    private static final String TAG = "DVDCourseContinuePlayVo";
    private static CoursePlayService mCoursePlayService;
    private static ServiceConnection mServiceConnection;

    public static void playVoice(Context context, DVDCoursePlayVoiceMessage courseVoiceMessage, DVDCourseMessageAdapter mAdapter, LinkedBlockingQueue<DVDCoursePlayVoiceMessage> linkedBlockingQueue) {
        if (mCoursePlayService == null) {
            Intent intent = new Intent(context, CoursePlayService.class);
            // The service is started as well as bound, so it stays alive after unbinding;
            // unRegisterService therefore also stops it.
            AppContextHolder.getInstance().getContext().startService(intent);

            mServiceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    Log.i(TAG, "onServiceConnected: ");
                    // The local binder is cast to reach the service instance directly; the
                    // arguments of this first call are captured by the anonymous connection and
                    // played once it connects.
                    mCoursePlayService = ((CoursePlayService.CoursePlayBinder) service).getService();
                    mCoursePlayService.playVoice(context, courseVoiceMessage, mAdapter, linkedBlockingQueue);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    Log.i(TAG, "onServiceDisconnected: ");
                }
            };
            // Binding goes through the application context rather than the caller's context, so
            // the binding is not tied to the calling component.
            AppContextHolder.getInstance().getContext().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } else {
            mCoursePlayService.playVoice(context, courseVoiceMessage, mAdapter, linkedBlockingQueue);
        }
    }


    public static void unRegisterService() {
        if (mServiceConnection != null) {
            // Unbinding alone would leave the started service running, which is why the stop below
            // follows.
            AppContextHolder.getInstance().getContext().unbindService(mServiceConnection);
            mServiceConnection = null;
        }

        if (mCoursePlayService != null) {
            Intent intent = new Intent(AppContextHolder.getInstance().getContext(), CoursePlayService.class);
            mCoursePlayService.stopService(intent);
            mCoursePlayService = null;
        }

    }

}
