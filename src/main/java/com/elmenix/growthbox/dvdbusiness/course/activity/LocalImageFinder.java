/*
 * Queries the media store on a background thread for JPEG images, drops the unusable ones, and
 * delivers the resulting ImageSet to a receiver on the main thread. doInBackground calls
 * getLocalImage, which checks each row with makeSure before adding it. onPostExecute hands the
 * result to the IReceiver, and that result may be null.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * @situation: 使用AsyncTask加载本地图片
 */

public class LocalImageFinder extends AsyncTask<Integer, Integer, ImageSet> {

    ContentResolver contentResolver;
    IReceiver<ImageSet> mReceiver;

    public LocalImageFinder(ContentResolver contentResolver, IReceiver<ImageSet> receiver) {
        super();
        this.contentResolver = contentResolver;
        this.mReceiver = receiver;
    }

    private ImageSet getLocalImage() {
        // Stays null when the cursor is null or no row passes the filter, so the receiver gets
        // null rather than an empty set.
        ImageSet imgs = null;
        // Keeps only image/jpeg rows, sorted by date added in ascending order; because
        // ImageSet.add prepends, the set ends up newest first.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg"},
                MediaStore.Images.Media.DATE_ADDED);
        if (cursor != null) {
            int columnIndexPath = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int columnIndexSize = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
            while (cursor.moveToNext()) {
                String imgPath = cursor.getString(columnIndexPath);
                long size = cursor.getLong(columnIndexSize);
                if (makeSure(imgPath, size)) { // 过滤非法的图片
                    if (imgs == null) {
                        imgs = new ImageSet();
                    }
                    imgs.add(imgPath);
                }
            }
            cursor.close();
        }
        return imgs;
    }

    /**
     * 判断本地的图片能否使用
     *
     * @param imgPath
     * @param size
     * @return
     */
    private boolean makeSure(String imgPath, long size) {
        if (TextUtils.isEmpty(imgPath)) {
            return false;
        }
        // A stored size of 0 triggers a read of the real file length; a missing file also gives 0
        // there.
        if (size == 0) {
            File file = new File(imgPath);
            size = file.length();
        }
        // Files under 1024 bytes are rejected; a 900-byte image is skipped, while one of exactly
        // 1024 bytes passes.
        if (size < 1024) {
            return false;
        }
        return true;
    }

    @Override
    protected ImageSet doInBackground(Integer... integers) {
        ImageSet imageSet = getLocalImage();
        return imageSet;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(ImageSet imgs) {
        // Runs on the main thread with the set from doInBackground; mReceiver must not be null.
        mReceiver.onReceive(imgs);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
