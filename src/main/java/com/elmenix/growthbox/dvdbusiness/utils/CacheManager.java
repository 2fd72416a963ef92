/*
 * Gathers cache directories once, when the object is built, and reports or deletes what is in
 * them. The constructor fills cacheDirs with the internal cache dir every time. It adds the
 * external folders only when write permission is granted and storage is mounted: a folder named
 * after the package at the storage root, the audio cache folder and the external cache dir.
 * getCacheSize adds up the sizes of these directories, and clearCacheAsync deletes them on a
 * background task, with the clearing flag preventing overlapping runs. The list is never rebuilt,
 * so permission or mount changes made later are not picked up.
 */
package com.elmenix.growthbox.dvdbusiness.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import com.elmenix.growthbox.dvdbusiness.audio.playback.AudioCacheUtils;
import com.elmenix.growthbox.dvdsupport.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CacheManager
{
    /**
     * Filled only by collectCacheDirs; entries may be null, so both readers skip null entries.
     */
    private final List<File> cacheDirs = new ArrayList<>();
    private final Context context;
    /**
     * 是否在清理缓存，避免多次触发
     */
    private boolean clearing;

    public CacheManager(Context context)
    {
        this.context = context;
        collectCacheDirs();
    }

    private void collectCacheDirs()
    {
        if (hasStoragePermission() && FileUtil.isExternalStorageMounted())
        {
            //SD卡扩展缓存
            File externalDir = Environment.getExternalStorageDirectory();
            File extFileDir = new File(externalDir, context.getPackageName());
            cacheDirs.add(extFileDir);
            //添加音频缓存
            try
            {
                // If the audio cache path can't be resolved, the exception is dropped and only
                // that folder is left out; the folders around it are still added.
                File audioDir = new File(AudioCacheUtils.getCacheDir(context));
                cacheDirs.add(audioDir);
            } catch (FileNotFoundException ignored)
            {
            }

            //外部存储上的应用缓存
            File internalDir = context.getExternalCacheDir();
            cacheDirs.add(internalDir);
        }

        //应用内部缓存
        File appDir = context.getCacheDir();
        cacheDirs.add(appDir);
    }

    private boolean hasStoragePermission()
    {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public String getCacheSize()
    {
        long cacheSize = 0;
        for (File dir : cacheDirs)
        {
            if (null != dir)
            {
                cacheSize += FileUtil.getSize(dir);
            }
        }
        // Converts bytes to megabytes with two decimals; for example, 1572864 bytes gives 1.50 MB.
        return new DecimalFormat("0.00 MB").format(cacheSize * 1f / (1024 * 1024));
    }

    public void clearCacheAsync()
    {
        if (clearing)
        {
            return;
        }
        new AsyncTask<String, Void, String>()
        {
            @Override
            protected void onPreExecute()
            {
                // onPreExecute runs inside execute() on the calling thread, so the flag is already
                // set before a second call can check it.
                clearing = true;
            }

            @Override
            protected String doInBackground(String... params)
            {
                for (File dir : cacheDirs)
                {
                    if (null != dir)
                    {
                        FileUtil.deleteFile(dir);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s)
            {
                onClearDone(s);
            }

            @Override
            protected void onCancelled()
            {
                clearing = false;
            }

            protected void onClearDone(String result)
            {
                clearing = false;
            }
        }.execute();
    }
}
