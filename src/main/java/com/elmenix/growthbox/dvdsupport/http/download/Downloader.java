/*
 * Starts downloads. download picks a folder under external storage, and downloadTo names the file
 * from HashUtil.hash of the URL, deletes any file already at that path and starts a DownloadTask.
 * Failures found before the task starts go straight to the listener on the calling thread, and are
 * dropped when the listener is null.
 */
package com.elmenix.growthbox.dvdsupport.http.download;

import android.os.Environment;
import android.text.TextUtils;

import com.elmenix.growthbox.dvdsupport.util.FileUtil;
import com.elmenix.growthbox.dvdsupport.util.HashUtil;

import java.io.File;

public class Downloader {
    private static File getDownloadDir() throws DownloadException {
        // When FileUtil reports external storage unavailable, this throws DIRECTION_NOT_EXIST,
        // which download passes to the listener.
        if (!FileUtil.isExternalStorageAvailable()) {
            throw new DownloadException(DownloadException.DIRECTION_NOT_EXIST);
        }
        return new File(Environment.getExternalStorageDirectory(), "examplevendor");
    }

    private static String buildFileName(String url) throws DownloadException {
        if (TextUtils.isEmpty(url)) {
            throw new DownloadException(DownloadException.EMPTY_URL);
        }
        return HashUtil.hash(url);
    }

    public static void download(String url, DownloadListener listener) {
        try {
            downloadTo(url, getDownloadDir().getAbsolutePath(), listener);
        } catch (DownloadException e) {
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    /**
     * 下载到目标路径
     *
     * @param urls      资源的url
     * @param directory 目录
     * @param listener  下载回调
     */
    public static void downloadTo(String urls, String directory, DownloadListener listener) {
        final File file;
        try {
            String fileName = buildFileName(urls);
            file = new File(directory, fileName);
            boolean fileExist = file.exists();
            if (fileExist && !file.delete()) {
                throw new DownloadException(DownloadException.EXIST_FILE_CANNOT_DELETE);
            }
            // 开始下载
            new DownloadTask(listener).execute(
                    new DownloadItem(urls, file)
            );
        } catch (DownloadException e) {
            if (listener != null) {
                listener.onError(e);
            }
        }
    }
}
