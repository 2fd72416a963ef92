/*
 * A Glide RequestBuilder that returns its own type from load, apply and listener calls and keeps
 * its options as ImageOptions. Each load and apply override forwards to a named method that calls
 * the superclass and casts the result back. placeholder, override, noTransition and
 * applyDefaultOptions first make sure requestOptions is an ImageOptions, applying any plain
 * options onto a fresh one, and then call the typed setter. GlideRequests.asType creates these
 * builders.
 */
package com.pririfen.dvdimageloader.glide;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request builder whose methods return this type and which keeps its options as {@link ImageOptions}.
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so builders are made inside this package.
     */
    ImageRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * When the current options are not ImageOptions, they are applied onto a fresh ImageOptions first,
     * so earlier settings survive.
     */
    public ImageRequestBuilder<TranscodeType> placeholder(int id) {
        // The result is assigned back to requestOptions so the change is kept even if
        // getMutableOptions hands back a copy.
        if (getMutableOptions() instanceof ImageOptions) {
            requestOptions = ((ImageOptions) getMutableOptions()).setPlaceholderId(id);
        } else {
            requestOptions = new ImageOptions().applyOptions(requestOptions).setPlaceholderId(id);
        }
        return this;
    }

    public ImageRequestBuilder<TranscodeType> override(int w, int h) {
        // Width then height, as in ImageOptions.setOverrideSize.
        if (getMutableOptions() instanceof ImageOptions) {
            requestOptions = ((ImageOptions) getMutableOptions()).setOverrideSize(w, h);
        } else {
            requestOptions = new ImageOptions().applyOptions(requestOptions).setOverrideSize(w, h);
        }
        return this;
    }

    /**
     * Makes the current options an ImageOptions with the same settings, as the typed setters do.
     */
    public ImageRequestBuilder<TranscodeType> applyDefaultOptions() {
        if (!(getMutableOptions() instanceof ImageOptions)) {
            requestOptions = new ImageOptions().applyOptions(requestOptions);
        }
        return this;
    }

    public ImageRequestBuilder<TranscodeType> loadUri(Uri bitmap) {
        // The superclass load returns this builder, so the cast holds.
        return (ImageRequestBuilder) super.load(bitmap);
    }

    public ImageRequestBuilder<TranscodeType> applyOptions(RequestOptions requestOptions) {
        return (ImageRequestBuilder) super.apply(requestOptions);
    }

    public ImageRequestBuilder<TranscodeType> loadInteger(Integer resId) {
        return (ImageRequestBuilder) super.load(resId);
    }

    public ImageRequestBuilder<TranscodeType> loadObject(Object model) {
        return (ImageRequestBuilder) super.load(model);
    }

    public ImageRequestBuilder<TranscodeType> loadString(String str) {
        return (ImageRequestBuilder) super.load(str);
    }

    /**
     * listener replaces earlier listeners, while addListener below adds to them.
     */
    public ImageRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (ImageRequestBuilder) super.listener(requestListener);
    }

    /**
     * Returns copy().
     */
    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        return copy();
    }

    public ImageRequestBuilder<TranscodeType> noTransition() {
        if (getMutableOptions() instanceof ImageOptions) {
            // copyK applies centerInside to the options.
            requestOptions = ((ImageOptions) getMutableOptions()).copyK();
        } else {
            requestOptions = new ImageOptions().applyOptions(requestOptions).copyK();
        }
        return this;
    }

    public ImageRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (ImageRequestBuilder) super.addListener(requestListener);
    }

    public ImageRequestBuilder<TranscodeType> copy() {
        // super.clone keeps the runtime class, so the cast holds.
        return (ImageRequestBuilder) super.clone();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(Object model) {
        // Each load override forwards to a load method that calls the superclass, so the two never
        // call each other in a loop.
        return loadObject(model);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(Uri bitmap) {
        return loadUri(bitmap);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(Integer resId) {
        return loadInteger(resId);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(String str) {
        return loadString(str);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
        return applyOptions(requestOptions);
    }
}
