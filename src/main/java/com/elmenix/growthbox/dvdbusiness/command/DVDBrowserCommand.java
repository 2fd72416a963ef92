/*
 * Opens a URL in the in-app H5 browser screen from a JSON params string and reports the outcome
 * through the inherited callback. It sends 1 after parsing succeeds and 0 when the JSON is
 * invalid.
 */
package com.elmenix.growthbox.dvdbusiness.command;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.h5.H5BrowserActivity;
import com.elmenix.growthbox.dvdbusiness.h5.bean.DVDBrowserOpenParams;
import com.elmenix.growthbox.dvdsupport.command.BaseCommand;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;
import com.elmenix.growthbox.dvdsupport.util.json.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DVDBrowserCommand extends BaseCommand {

    public void open() {
        try {
            JSONObject object = new JSONObject(params);
            String url = object.optString("url");
            String headType = object.optString("headtype", "0");
            String pushNoAnimation = object.optString("pushNoAnimation");
            // The same JSON is also mapped onto DVDBrowserOpenParams. The browser therefore
            // receives both the raw url under cururl and the full parsed options.
            DVDBrowserOpenParams dvdBrowserOpenParams = JsonUtil.fromJson(params, DVDBrowserOpenParams.class);

            Activity activity = ActivityStack.getInstance().getCurrentActivity();

            if (null != activity) {
                Intent intent = new Intent();
                intent.putExtra("cururl", url);
                intent.putExtra("DVDBrowserOpenParams",dvdBrowserOpenParams);
                intent.setComponent(new ComponentName(activity, H5BrowserActivity.class));
                // The fade transition is applied only when pushNoAnimation is exactly "0". A
                // missing key gives an empty string and keeps the default transition.
                if ("0".equals(pushNoAnimation)) {
                    activity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                }
                activity.startActivity(intent);
            }

            // Success is reported even when no activity was on the stack and nothing opened.
            tryToLoadCallback(1);
        } catch (JSONException e) {
            tryToLoadCallback(0);
            Log.e("DVDBrowserCommand", "", e);
        }
    }

}
