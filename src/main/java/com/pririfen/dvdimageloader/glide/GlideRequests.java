/*
 * A Glide RequestManager whose builder methods return ImageRequestBuilder and whose options are
 * kept as ImageOptions. Builders made by the inherited methods go through the overridden
 * as(Class), which calls asType, so the casts in asBitmap, asGif, asDrawable and asFile hold.
 */
package com.pririfen.dvdimageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Passes the inherited glide and context fields through unchanged.
     */
    public <ResourceType> ImageRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }

    public ImageRequestBuilder<Drawable> loadUri(Uri drawable) {
        // The inherited load builds through as(Class), so the result is already an
        // ImageRequestBuilder.
        return (ImageRequestBuilder<Drawable>) super.load(drawable);
    }

    public ImageRequestBuilder<Bitmap> asBitmap() {
        return (ImageRequestBuilder) super.asBitmap();
    }

    public ImageRequestBuilder<GifDrawable> asGif() {
        return (ImageRequestBuilder) super.asGif();
    }

    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder) super.asDrawable();
    }

    public ImageRequestBuilder<File> asFile() {
        return (ImageRequestBuilder) super.asFile();
    }

    // Plain options are wrapped so that the typed builders can keep using ImageOptions.
    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        if (requestOptions instanceof ImageOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // Applying onto a fresh ImageOptions carries over every setting from the plain
            // options.
            super.setRequestOptions(new ImageOptions().applyOptions(requestOptions));
        }
    }

    @Override
    public RequestBuilder as(Class cls) {
        // All typed builders are created here, which is what the casts above rely on.
        return asType(cls);
    }

    @Override
    public RequestBuilder load(Uri drawable) {
        // Routes base-typed callers to loadUri, which calls the superclass load, so the two do not
        // call each other in a loop.
        return loadUri(drawable);
    }
}
