/*
 * Turns a URL into a command bound to the activity on top of the activity stack, then runs it.
 * Nothing happens when the stack has no activity, the factory returns null or checkVersion(true)
 * fails; route only delegates to runCommand.
 */
package com.elmenix.growthbox.dvdbusiness.utils;

import android.app.Activity;

import com.elmenix.growthbox.dvdsupport.command.BaseCommand;
import com.elmenix.growthbox.dvdsupport.command.CommandFactory;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

public class CommandRouter
{
    public static void runCommand(String url)
    {
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity == null)
        {
            return;
        }
        BaseCommand baseCommand = CommandFactory.create(topActivity, url);
        if (baseCommand != null)
        {
            if (!baseCommand.checkVersion(true))
            {
                return;
            }
            baseCommand.executeCommand();
        }
    }

    public static void route(String url)
    {
        runCommand(url);
    }
}
