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
     * Package-private; GlideRequests.asType creates instances.
     */
    ImageRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * When the current options are not ImageOptions, b is applied onto a fresh ImageOptions first,
     * so earlier settings survive.
     */
    public ImageRequestBuilder<TranscodeType> placeholder(int id) {
        if (a() instanceof ImageOptions) {
            b = ((ImageOptions) a()).setPlaceholderId(id);
        } else {
            b = new ImageOptions().applyOptions(b).setPlaceholderId(id);
        }
        return this;
    }

    public ImageRequestBuilder<TranscodeType> overrideSize(int w, int h) {
        if (a() instanceof ImageOptions) {
            b = ((ImageOptions) a()).setOverrideSize(w, h);
        } else {
            b = new ImageOptions().applyOptions(b).setOverrideSize(w, h);
        }
        return this;
    }

    /**
     * The load and listener variants cast the inherited result back to this type.
     */
    public ImageRequestBuilder<TranscodeType> loadUri(Uri bitmap) {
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

    public ImageRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (ImageRequestBuilder) super.a(requestListener);
    }

    /**
     * Returns copy() and never throws CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Same wrapping as placeholder, then copyK() on the result.
     */
    public ImageRequestBuilder<TranscodeType> noTransition() {
        if (a() instanceof ImageOptions) {
            b = ((ImageOptions) a()).copyK();
        } else {
            b = new ImageOptions().applyOptions(b).copyK();
        }
        return this;
    }

    public ImageRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (ImageRequestBuilder) super.b(requestListener);
    }

    public ImageRequestBuilder<TranscodeType> copy() {
        return (ImageRequestBuilder) super.b();
    }

    /**
     * These overrides delegate to the typed methods, which call super. Pointing a typed method at
     * this instead would recurse.
     */
    @Override
    public RequestBuilder b(RequestListener requestListener) {
        return addListener(requestListener);
    }

    @Override
    public RequestBuilder b() {
        return copy();
    }

    @Override
    public RequestBuilder load(Object model) {
        return loadObject(model);
    }

    @Override
    public RequestBuilder load(Uri bitmap) {
        return loadUri(bitmap);
    }

    @Override
    public RequestBuilder load(Integer resId) {
        return loadInteger(resId);
    }

    @Override
    public RequestBuilder load(String str) {
        return loadString(str);
    }

    @Override
    public RequestBuilder apply(RequestOptions requestOptions) {
        return applyOptions(requestOptions);
    }

    @Override
    public RequestBuilder a(RequestListener listener) {
        return listener(listener);
    }
}
