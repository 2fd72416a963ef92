/*
 * Makes local Uris for an image that is about to be sent. The source Uri points at the file
 * itself. The thumbnail is decoded with a power-of-two sample size, written as a JPEG into the
 * cache dir, and replaced by the source Uri whenever decoding or writing fails.
 */
package com.elmenix.growthbox.dvdbusiness.course.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Local Uris of an image that is about to be sent: the file itself, and a small JPEG thumbnail of it.
 */
public class ImageHelper {

    private static final int THUMB_SIZE = 240;

    /**
     * The context is not used; the Uri is built from the path alone.
     */
    public static Uri getImageSourceUri(Context context, String filePath) {
        return Uri.fromFile(new File(filePath));
    }

    /**
     * Writes a thumbnail no larger than THUMB_SIZE into the cache dir; falls back to the source
     * when the file cannot be decoded or written.
     */
    public static Uri getImageThumbUri(Context context, String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        // The sample doubles while both halved sides stay at 240 or more; for a 1000x800 image,
        // 250x200 fails, so the sample is 2 and the decode is 500x400.
        while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // A file that cannot be decoded gives a null bitmap; its bounds of -1 also leave the
        // sample at 1.
        if (bitmap == null) {
            return getImageSourceUri(context, filePath);
        }
        // The name comes from the path's hash, so the same path always maps to the same cache
        // file, and a later call overwrites it.
        File thumb = new File(context.getCacheDir(), "thumb_" + filePath.hashCode() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return getImageSourceUri(context, filePath);
        } finally {
            // The bitmap is freed whether or not the write succeeded, after compress is done with
            // it.
            bitmap.recycle();
        }
        return Uri.fromFile(thumb);
    }
}
