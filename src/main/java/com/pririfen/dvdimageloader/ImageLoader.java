/*
 * Static entry points for loading images through Glide, plus one lazily created disk cache shared
 * by all callers. load builds a bitmap request, tells the listener it has started, then submits
 * it; Glide later reports success or failure to the same listener through the wrapped
 * RequestListener. download runs on an AsyncTask, asks Glide for the image as a file, blocks until
 * it arrives and stores it in the shared disk cache keyed by the url.
 */
package com.pririfen.dvdimageloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pririfen.dvdimageloader.glide.DiskCache;
import com.pririfen.dvdimageloader.glide.ImageRequestBuilder;

import java.io.File;

public class ImageLoader {
    /**
     * Monitor taken while the shared disk cache is created.
     */
    private static final Object lock = new Object();
    /**
     * Created by the first getDiskCache call and then returned to every later caller, including
     * download's background task.
     */
    @SuppressLint("StaticFieldLeak")
    private static DiskCache diskCache;

    /**
     * Callbacks for load: onLoadStart runs on the caller's thread before the request is submitted,
     * then onLoadSuccess or onLoadFailed as Glide reports the result, each given the model as text
     * or null when Glide passes no model.
     */
    public interface LoadListener {

        void onLoadStart(String uri);

        void onLoadSuccess(Bitmap resource, String uri);

        void onLoadFailed(Exception e, String uri);
    }

    /**
     * Once diskCache is set it is returned as is, and later context arguments are not used.
     */
    public static ImageCache<File> getDiskCache(Context context) {
        if (diskCache == null) {
            synchronized (lock) {
                diskCache = new DiskCache(context);
            }
        }
        return diskCache;
    }

    public static void load(Context context, Uri uri, final LoadListener listener) {
        ImageRequestBuilder<Bitmap> request = com.pririfen.dvdimageloader.glide.ImageLoader.with(context).asBitmap().listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // The listener may be null; the Glide request still runs and only the callbacks
                // are skipped.
                if (listener != null) {
                    listener.onLoadFailed(e, model == null ? null : model.toString());
                }
                // Returning false leaves Glide to go on with its normal handling of the failure.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoadSuccess(resource, model == null ? null : model.toString());
                }
                return false;
            }

        }).loadUri(uri);
        // onLoadStart runs after the request is built and before submit() is called on it.
        if (listener != null) {
            listener.onLoadStart(uri == null ? null : uri.toString());
        }
        // With no view target, the loaded bitmap only reaches the caller through onLoadSuccess.
        request.submit();
    }

    @SuppressLint("StaticFieldLeak")
    public static void download(Context context, final String url) {
        // The task keeps only the application context, which outlives any activity that called
        // download.
        final Context appContext = context.getApplicationContext();
        // The raw AsyncTask is given an empty parameter array; doInBackground forwards it to
        // fetch, which ignores it and uses the captured url.
        new AsyncTask() {

            protected String fetch(String... params) {
                // These listeners only log; the file itself is read back through the future below.
                FutureTarget<File> futureTarget = Glide.with(appContext).asFile().load(url).listener(new RequestListener<File>() {
                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        Log.d("ImageLoader", "onResourceReady() called with: resource = [" + (resource == null ? "NULL" : resource.getAbsolutePath()) + "], model = [" + model + "], target = [" + target + "], dataSource = [" + dataSource + "], isFirstResource = [" + isFirstResource + "]");
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        Log.d("ImageLoader", "onLoadFailed() called with: e = [" + e + "], model = [" + model + "], target = [" + target + "], isFirstResource = [" + isFirstResource + "]");
                        return false;
                    }

                }).submit();
                try {
                    // get() blocks this background thread until Glide finishes; a failed load
                    // throws, is logged below, and nothing is put in the cache.
                    File file = futureTarget.get();
                    ImageLoader.getDiskCache(appContext).put(url, file);
                } catch (Exception e) {
                    Log.e("ImageLoader", "doInBackground: download image failure", e);
                }
                // The task result is unused; the only outcome is the cache entry or the log line.
                return null;
            }

            @Override
            protected Object doInBackground(Object[] objects) {
                return fetch((String[]) objects);
            }
        }.execute(new String[0]);
    }
}
