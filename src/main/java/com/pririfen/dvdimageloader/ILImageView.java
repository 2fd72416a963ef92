/*
 * Adds loading entry points to an AppCompatImageView. Every overload builds a Uri, possibly null,
 * and ends in loadImageUri, which asks the package's Glide ImageLoader for a bitmap request on
 * this view's context and targets this view. An optional listener sees start, success and failure.
 */
package com.pririfen.dvdimageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * Image view that loads its picture from a url or uri through Glide.
 */
public class ILImageView extends AppCompatImageView {

    /**
     * Same callbacks as {@link ImageLoader.LoadListener}.
     */
    public interface ImageLoadListener {

        void onLoadStart(String uri);

        void onLoadSuccess(Bitmap resource, String uri);

        void onLoadFailed(Exception e, String uri);
    }

    public ILImageView(Context context) {
        super(context);
    }

    public ILImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ILImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadImageUrl(String url) {
        // Empty or null text becomes a null Uri and is still handed to Glide instead of returning
        // early.
        loadImageUri(TextUtils.isEmpty(url) ? null : Uri.parse(url), null);
    }

    public void loadImageUri(Uri uri) {
        loadImageUri(uri, null);
    }

    public void loadImageFile(File file) {
        loadImageUri(file == null ? null : Uri.fromFile(file), null);
    }

    /**
     * listener may be null; the bitmap is shown in this view either way.
     */
    public void loadImageUri(final Uri uri, final ImageLoadListener listener) {
        if (listener != null) {
            // onLoadStart is called synchronously, before the request is built.
            listener.onLoadStart(uri == null ? null : uri.toString());
        }
        com.pririfen.dvdimageloader.glide.ImageLoader.with(getContext()).asBitmap().listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (listener != null) {
                    // The reported string is the request model's toString, or null when Glide
                    // gives no model.
                    listener.onLoadFailed(e, model == null ? null : model.toString());
                }
                // Returning false lets Glide go on to update the target, so its error handling
                // still applies to this view.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoadSuccess(resource, model == null ? null : model.toString());
                }
                // Returning false here lets Glide set the bitmap on this view after the listener
                // is told.
                return false;
            }
        }).loadUri(uri).into(this);
    }
}
