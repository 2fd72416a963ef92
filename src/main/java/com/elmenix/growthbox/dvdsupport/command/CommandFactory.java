/*
 * Turns a custom-scheme command URL into a configured BaseCommand subclass. Plain web and router
 * URLs are rejected, the query supplies action, params, callback and minv, and the second segment
 * of the host names the class to instantiate reflectively. loadClass and getMethod are the lookups
 * that return null on failure, and BaseCommand.executeCommand uses them to dispatch the action.
 */
package com.elmenix.growthbox.dvdsupport.command;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.elmenix.growthbox.dvdsupport.util.PageRouter;

import java.lang.reflect.Method;

/**
 * desc ： 命令的工厂类
 */
public class CommandFactory {
    /**
     * 根据命令的url生成一个命令对象
     *
     * @param context 当前模块的context
     * @param commandUrl   命令的url
     * @return 具体的命令对象
     */
    public static BaseCommand create(Context context, String commandUrl) {
        BaseCommand command = null;
        // Returns null for null, empty or the literal text null, and for http, https, router or
        // web-page URLs, so only other schemes reach parsing.
        if (commandUrl == null || commandUrl.length() == 0 || commandUrl.equals("null") || URLUtil.isHttpsUrl(commandUrl) ||
                URLUtil.isHttpUrl(commandUrl) || PageRouter.isRouterUrl(commandUrl) || PageRouter.isWebPageUrl(commandUrl)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(commandUrl);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String query = uri.getQueryParameter("action");
            String params = uri.getQueryParameter("params");
            String callback = uri.getQueryParameter("callback");
            String aMinv = uri.getQueryParameter("minv");
            String commandName = parseCommandName(host);
            if (TextUtils.isEmpty(commandName)) {
                return null;
            }
            // Host dvd.Share gives commandName Share and the class
            // com.elmenix.growthbox.dvdbusiness.command.DVDShareCommand, created through its
            // no-argument constructor; a missing class, a failed construction or a class that is
            // not a BaseCommand is logged and null is returned.
            Class clazz = Class.forName("com.elmenix.growthbox.dvdbusiness.command." + "DVD" + commandName + "Command");
            if (clazz != null) {
                command = (BaseCommand) clazz.newInstance();
                if (command != null) {
                    // webView and resultListener are left for the setters, and extra stays null.
                    command.action = query;
                    command.scheme = scheme;
                    command.host = host;
                    command.params = params;
                    command.callback = callback;
                    command.minVersion = aMinv;
                    command.context = context;
                    command.commandName = commandName;
                    command.url = commandUrl;
                }
            }
        } catch (Exception e) {
            Log.e("DVDCommandManage", "from method HandlerUrl", e);
        }
        return command;
    }

    public static Class loadClass(String className) {
        Class clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.e("DVDCommandFactory", "getClass: ", e);
        }
        return clazz;
    }

    public static Method getMethod(Class clazz, String methodName) {
        Method method = null;
        try {
            // Only a method with no parameters declared directly on clazz matches; otherwise null
            // is returned after logging.
            method = clazz.getDeclaredMethod(methodName);
        } catch (NoSuchMethodException e) {
            Log.e("DVDCommandFactory", "createMethod: ", e);
        }
        return method;
    }

    private static String parseCommandName(String host) {
        String commandName = null;
        if (!TextUtils.isEmpty(host)) {
            // split drops trailing empty pieces, so share or a. yield null, and a..b has an empty
            // second piece, which also gives null.
            String[] commands = host.split("\\.");
            if (commands.length >= 2 && !TextUtils.isEmpty(commands[1])) {
                commandName = commands[1];
            }
        }
        return commandName;
    }

}
