/*
 * Static launchers that open the gallery screens. startActivity sends a ViewParameter list to
 * PreviewActivity, and startSimpleActivity sends URL strings to SimplePreviewPhotoActivity. Both
 * pass the start position, and both use PreviewActivity's extra keys.
 */
package com.elmenix.growthbox.dvdbusiness.course.previewutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elmenix.growthbox.dvdbusiness.home.activity.SimplePreviewPhotoActivity;

import java.util.ArrayList;

public class PreviewUtil {
    public static void startActivity(View view, Context context, ArrayList<ViewParameter> parameters, int position) {
        // The method does nothing unless the view is non-null and the context is an Activity.
        if (view == null || context == null || !(context instanceof Activity)) {
            return;
        }
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra(PreviewActivity.PARAMETER, parameters);
        intent.putExtra(PreviewActivity.CURRENT_POSITION, position);
        context.startActivity(intent);
    }

    public static void startSimpleActivity(View view, Context context, ArrayList<String> urlList, int position) {
        if (view == null || context == null || !(context instanceof Activity)) {
            return;
        }
        Intent intent = new Intent(context, SimplePreviewPhotoActivity.class);
        intent.putExtra(PreviewActivity.PARAMETER, urlList);
        intent.putExtra(PreviewActivity.CURRENT_POSITION, position);
        context.startActivity(intent);
    }
}
