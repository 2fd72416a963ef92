/*
 * Starts image capture for a caller. fromPhotos opens the in-app picker SkanV2Activity with a
 * selection limit and optional preselected paths. takePoto creates a timestamped jpg temp file,
 * saves its absolute path in a named SharedPreferences entry, and gives the camera a file Uri to
 * write to. Both methods route the request code through IActivityLauncher, so the result comes
 * back to the caller. The caller's result handler uses getCacheFile to read the saved path back,
 * so writeCacheFile must run before getCacheFile returns anything.
 */
package com.elmenix.growthbox.dvdbusiness.course.Publish;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.activity.IActivityLauncher;
import com.elmenix.growthbox.dvdbusiness.course.activity.SkanV2Activity;
import com.elmenix.growthbox.dvdbusiness.utils.DevicePrefs;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdsupport.util.FileUtil;

import java.io.File;
import java.util.ArrayList;

public class ImagesGetter {

    /**
     * Preferences file shared by writeCacheFile and getCacheFile; the tag_photo key holds only the
     * most recent temp file path.
     */
    private static String spName = "com.pririfen.seller.feed.Publish";
    private static String tag_photo = "photo";

    public static void fromPhotos(Context mContext, IActivityLauncher launcher, int code,
                                  int maxCount) {
        // Passes a null selection, so no "image_selected" extra is added.
        fromPhotos(mContext, launcher, code, null, maxCount);
    }

    public static void fromPhotos(Context mContext, IActivityLauncher launcher, int code, ArrayList<String> selectImages, int maxCount) {
        Intent intent = new Intent(mContext.getApplicationContext(), SkanV2Activity.class);
        intent.putExtra("image_max_select", maxCount);
        // An empty list is treated like null and the extra is left out.
        if (null != selectImages && selectImages.size() > 0) {
            intent.putExtra("image_selected", selectImages);
        }
        launcher.startActivityForResult(intent, code);
    }

    /**
     * 获取缓存文件
     */
    public static File getCacheFile(Context mContext) {
        SharedPreferences spForFB = DevicePrefs.getPrefsByName(mContext, spName);
        String s = spForFB.getString(tag_photo, null);
        // Returns null when nothing was stored or the stored path is empty; it does not check that
        // the file exists.
        return !TextUtils.isEmpty(s) ? new File(s) : null;
    }

    public static void takePoto(Context mContext, IActivityLauncher launcher, int code) {
        Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 取一个写入
        File file = writeCacheFile(mContext.getApplicationContext());
        // Null means FileUtil could not create the temp file, so the user sees a toast and the
        // camera is not started.
        if (file == null) {
            ToastUtil.show(R.string.dialog_nosupport_getpicture);
            return;
        }
        // With EXTRA_OUTPUT set, the camera app writes the full image to this path instead of
        // returning a thumbnail in the result.
        cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        launcher.startActivityForResult(cameraintent, code);
    }

    public static File writeCacheFile(Context mContext) {
        // The file name is the current time in milliseconds plus ".jpg", so each call gets a new
        // name.
        File file = FileUtil.createTempFile(mContext, "temp", System.currentTimeMillis() + ".jpg");
        if (null == file) {
            return null;
        }
        // Creates the parent directory before the camera app tries to write into it.
        FileUtil.ensureDir(file.getParentFile());
        SharedPreferences spForFB = DevicePrefs.getPrefsByName(mContext, spName);
        // apply() saves asynchronously; each call overwrites the previous path, so only the latest
        // capture can be found.
        spForFB.edit().putString(tag_photo, file.getAbsolutePath()).apply();
        return file;
    }

}
