/*
 * Starts the live course screen at most once. If DVDCourseLiveActivity is already on the activity
 * stack, or context is null, nothing starts and the listener gets false. Otherwise the listener
 * gets true right after the start request.
 */
package com.elmenix.growthbox.dvdbusiness.course.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elmenix.growthbox.dvdbusiness.course.activity.DVDCourseLiveActivity;
import com.elmenix.growthbox.dvdbusiness.course.constant.DVDCourseStaticConstant;
import com.elmenix.growthbox.dvdbusiness.course.dialog.WeakLoadingDialog;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

public class DVDCourseActivityLauncher {

    public interface IOnStartResultListener {
        void onResult(boolean successful, String courseId);
    }

    /**
     * Reports failure with pCourseId to a listener stored as the dialog's tag; a dialog with no
     * tag does nothing on cancel.
     */
    private static WeakLoadingDialog.OnCancelListener getOnCancelListener(final String pCourseId) {
        return new WeakLoadingDialog.OnCancelListener() {
            @Override
            public void onCancel(WeakLoadingDialog dialog) {
                final IOnStartResultListener cb = (IOnStartResultListener) dialog.getTag();
                if (cb != null) {
                    cb.onResult(false, pCourseId);
                }
            }
        };
    }

    /**
     * 启动直播间
     */
    public static void startCourseLiveActivity(Context context, String courseId, IOnStartResultListener listener) {
        if (null != context) {
            boolean isStarted = ActivityStack.getInstance().isActivityExist(DVDCourseLiveActivity.class);
            if (!isStarted) {
                Intent intent = new Intent(context, DVDCourseLiveActivity.class);
                intent.putExtra(DVDCourseStaticConstant.COURSE_ID, courseId);
                // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK and gives no
                // result back; an Activity context instead starts the screen for a result with
                // request code 1001.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    ((Activity) context).startActivityForResult(intent, 1001);
                }

                // True means the start was requested, not that the screen has appeared.
                if (null != listener) {
                    listener.onResult(true, courseId);
                }
            } else {
                if (null != listener) {
                    listener.onResult(false, courseId);
                }
            }
        } else {
            if (null != listener) {
                listener.onResult(false, courseId);
            }
        }
    }
}
