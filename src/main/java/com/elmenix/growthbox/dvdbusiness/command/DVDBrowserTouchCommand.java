/*
 * Handles small browser-side actions: unwinding the activity stack to its root and copying a text
 * value to the clipboard.
 */
package com.elmenix.growthbox.dvdbusiness.command;

import com.elmenix.growthbox.dvdsupport.command.BaseCommand;
import com.elmenix.growthbox.dvdsupport.util.StringUtil;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

import org.json.JSONObject;

public class DVDBrowserTouchCommand extends BaseCommand {
    public void showCourseEdit() {

    }

    public void goBackToRootPage() {
        ActivityStack.getInstance().backToRoot();
    }

    public void copyText() {
        try {
            JSONObject object = new JSONObject(params);
            // Unlike optString, getString throws when text is missing. A missing key and any
            // clipboard error therefore both reach the catch and report 0.
            String text = object.getString("text");
            StringUtil.copyToClipboard(context, text);
            tryToLoadCallback(1);
        } catch (Exception e) {
            tryToLoadCallback(0);
        }
    }
}
