/*
 * Opens the device Wi-Fi configuration screen from whichever activity ActivityStack reports as
 * current. With no current activity it does nothing, and it never reads params.
 */
package com.elmenix.growthbox.dvdbusiness.command;

import android.app.Activity;
import android.content.Intent;

import com.elmenix.growthbox.dvdbusiness.mine.config.WifiConfigSettingActivity;
import com.elmenix.growthbox.dvdsupport.command.BaseCommand;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

public class DVDDeviceCommand extends BaseCommand {
    public void configureDevice() {
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, WifiConfigSettingActivity.class);
            activity.startActivity(intent);
        }
    }
}
