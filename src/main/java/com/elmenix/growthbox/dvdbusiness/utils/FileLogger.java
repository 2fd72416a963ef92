/*
 * Appends tagged text lines to log files under a Logs folder in the app's files directory. init
 * must be called first to set that folder; until then each message is dropped and only an error
 * goes to Logcat. Each write creates the folder if needed, then opens, appends to and closes the
 * file.
 */
package com.elmenix.growthbox.dvdbusiness.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger {

    private static String TAG = "LogToFile";
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
    private static Date startDate = new Date();
    private static String logPath = null;

    private static void writeLog(char level, String tag, String msg) {
        if (logPath == null)
            Log.e(TAG, "logPath == null ，未初始化LogToFile");
        else {
            String now = timeFormat.format(new Date());
            // The file name carries the current time to the second, so writes within the same
            // second share a file and a later second starts a new one.
            String fileName = logPath + "/log_" + now + ".log";
            // The time written in the line is startDate, fixed when the class loaded, followed by
            // the level, tag and message.
            String str = timeFormat.format(startDate) + " " + level + " " + tag + " " + msg + "\n";
            File destDir = new File(logPath);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }

            BufferedWriter fw = null;
            try {
                // Opened in append mode so earlier lines in the same file are kept.
                fw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName, true)));
                fw.write(str);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fw != null) {
                    try {
                        fw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static void init(Context context) {
        logPath = getDiskCacheDir(context) + "/Logs";
    }

    public static void logInfo(String tag, String msg) {
        writeLog('i', tag, msg);
    }

    private static String getDiskCacheDir(Context context) {
        String cachePath = null;
        // Uses the app-specific external directory when storage is mounted or built in, otherwise
        // internal storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalFilesDir(null).getPath();
        } else {
            cachePath = context.getFilesDir().getPath();
        }
        return cachePath;
    }

}
