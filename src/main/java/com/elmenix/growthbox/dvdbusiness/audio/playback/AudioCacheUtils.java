/*
 * Keeps a cache folder of downloaded audio under the app's external files directory and fills it
 * through the shared Downloader. downloadTo first trims the target's parent folder, then downloads
 * into that folder. On success it renames the downloaded item onto the requested file and stamps
 * its modification time, so the age-based trimming treats freshly cached files as newest.
 * getCacheFile and getCacheDir build the paths that callers pass in as the target file.
 */
package com.elmenix.growthbox.dvdbusiness.audio.playback;

import android.content.Context;

import com.elmenix.growthbox.dvdsupport.http.download.DownloadException;
import com.elmenix.growthbox.dvdsupport.http.download.DownloadItem;
import com.elmenix.growthbox.dvdsupport.http.download.DownloadListener;
import com.elmenix.growthbox.dvdsupport.http.download.Downloader;
import com.elmenix.growthbox.dvdsupport.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Comparator;

public class AudioCacheUtils {

    /**
     * Appended to the external files directory, giving <external files dir>/player/auto.
     */
    private final static String cacheSubPath = File.separator + "player" + File.separator + "auto";

    /**
     * Creates the directory on every call before returning its absolute path. Throws
     * FileNotFoundException when external storage is unavailable or the platform returns no
     * external files directory, so callers must handle the no-storage case.
     */
    public static String getCacheDir(Context context) throws FileNotFoundException {
        if (FileUtil.isExternalStorageAvailable()) {
            File appCacheDir = context.getExternalFilesDir(null);
            if (appCacheDir != null) {
                String cacheDir = appCacheDir.getAbsolutePath() + cacheSubPath;
                FileUtil.createDirs(cacheDir);
                return cacheDir;
            }
        }
        throw new FileNotFoundException();
    }

    private void trimOldFiles(File dir) {
        File[] list = dir.listFiles();
        // Trimming runs only at 200 or more entries. It then sorts by last-modified time, oldest
        // first, and deletes the first 100, so 250 files become 150.
        if (list != null && list.length >= 200) {
            Arrays.sort(list, 0, list.length, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareFiles((File) lhs, (File) rhs);
                }

                public int compareFiles(File lhs, File rhs) {
                    long lhsTime = lhs.lastModified();
                    long rhsTime = rhs.lastModified();
                    // Ascending order by timestamp puts the oldest files at the front of the
                    // array, where the deletion loop starts.
                    if (lhsTime < rhsTime) return -1;
                    if (lhsTime == rhsTime) return 0;

                    return 1;
                }
            });

            for (int i = 0; i < 100; i++) {
                list[i].delete();
            }
        }
    }

    /**
     * The key is used unchanged as the file name inside the cache directory.
     */
    public String getCacheFile(Context context, String key) throws FileNotFoundException {
        return getCacheDir(context) + File.separator + key;
    }

    /**
     * A null target does nothing: no trimming and no download.
     */
    public void downloadTo(String url, final File file) {

        if (file != null) {
            trimOldFiles(file.getParentFile());

            DownloadListener listener = new DownloadListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(long current, long count) {

                }

                @Override
                public void onError(DownloadException e) {
                    // Removes any partial or stale target so the folder holds no broken audio.
                    FileUtil.deleteFile(file);
                }

                @Override
                public void onSuccess(DownloadItem[] items) {
                    // The first downloaded item is the one moved onto the target path.
                    if (!items[0].getFile().renameTo(file)) {
                        // make sure only valid files left in the directory
                        FileUtil.deleteFile(file);
                    }
                    // touch to set last modified
                    try {
                        // Refreshing the time keeps this file out of the next trim's oldest 100.
                        file.setLastModified(System.currentTimeMillis());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            Downloader.downloadTo(url, file.getParent(), listener);
        }
    }
}
