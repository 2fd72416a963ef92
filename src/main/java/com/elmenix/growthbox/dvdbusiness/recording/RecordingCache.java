/*
 * Creates uniquely named .mp3 files in app cache folders for recordings, and removes files or
 * whole folder trees. Both factory methods look up a folder name in the cache_strs string array:
 * index 6 for newRecordingFile and index 7 for newTempRecordingFile. When FileUtil returns no
 * folder, they toast a storage error and return null. Otherwise they name the file by hashing the
 * current time in milliseconds.
 */
package com.elmenix.growthbox.dvdbusiness.recording;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.context.GrowthApplication;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdsupport.util.FileUtil;
import com.elmenix.growthbox.dvdsupport.util.HashUtil;

import java.io.File;

public class RecordingCache {
    private static String rootFolder = "pauseRecordDemo";
    private static final String pcmDir = "/" + rootFolder + "/pcm/";
    private static final String wavDir = "/" + rootFolder + "/wav/";

    /**
     * 创建本地文件
     *
     * @return
     */
    public static File newRecordingFile() {
        // 创建录音文件
        String[] cache_strs = GrowthApplication.getInstance().getResources().getStringArray(R.array.cache_strs);
        File recordingFileDir = FileUtil.getCacheDir(GrowthApplication.getInstance(), cache_strs[6]);
        File music = null;
        if (recordingFileDir == null) {
            ToastUtil.showToast("创建文件失败，请检查存储空间");
            return null;
        } else {
            // The name is a hash of the millisecond clock, so two calls within the same
            // millisecond produce the same name.
            music = FileUtil.createFile(recordingFileDir, HashUtil.hash(String.valueOf(System.currentTimeMillis())) + ".mp3");
        }
        return music;
    }

    /**
     * Deletes depth-first, removing a directory's children before the directory itself, because
     * File.delete fails on a non-empty directory. A path that does not exist is ignored.
     */
    public static void deleteRecursively(String file_path) {
        File file = new File(file_path);
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else {
                for (String filelist : file.list()) {
                    deleteRecursively(file_path + File.separator + filelist);
                }
                file.delete();
            }
        }
    }

    public static File newTempRecordingFile() {
        // 创建录音文件
        String[] cacheStrs = GrowthApplication.getInstance().getResources().getStringArray(R.array.cache_strs);
        // Same steps as newRecordingFile, except that the folder name comes from index 7 of
        // cache_strs instead of index 6.
        File recordingFileDir = FileUtil.getCacheDir(GrowthApplication.getInstance(), cacheStrs[7]);
        File music;
        if (recordingFileDir == null) {
            ToastUtil.showToast("创建文件失败，请检查存储空间");
            return null;
        } else {
            music = FileUtil.createFile(recordingFileDir, HashUtil.hash(String.valueOf(System.currentTimeMillis())) + ".mp3");
        }
        return music;
    }
}
