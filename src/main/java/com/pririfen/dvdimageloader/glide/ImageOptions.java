/*
 * Gives Glide's RequestOptions a builder surface that keeps the ImageOptions type. Each base
 * builder method overridden here calls a matching set or copy method, which calls the superclass
 * version and casts the result back to ImageOptions, so chains started with either name return
 * this class. The casts rely on the inherited methods returning this object or a clone of it, and
 * clone itself is routed through copy so a clone keeps the runtime class. GlideRequests and
 * ImageRequestBuilder turn plain options into this type by applying them onto a fresh instance.
 */
package com.pririfen.dvdimageloader.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose builder methods return this type instead of the base options type.
 */
public final class ImageOptions extends RequestOptions implements Cloneable {

    /**
     * Forwards to Glide's sizeMultiplier; 0.5f asks for half the target size.
     */
    public final ImageOptions setSizeMultiplier(float f) {
        return (ImageOptions) super.sizeMultiplier(f);
    }

    /**
     * Width then height, replacing the size Glide would take from the target.
     */
    public final ImageOptions setOverrideSize(int i, int i1) {
        return (ImageOptions) super.override(i, i1);
    }

    public final ImageOptions setPlaceholder(Drawable drawable) {
        return (ImageOptions) super.placeholder(drawable);
    }

    public final ImageOptions setDecodeFormat(DecodeFormat decodeFormat) {
        return (ImageOptions) super.format(decodeFormat);
    }

    public final ImageOptions setDownsample(DownsampleStrategy strategy) {
        return (ImageOptions) super.downsample(strategy);
    }

    /**
     * Stores t under option; the shared T ties the value type to the option.
     */
    public final <T> ImageOptions setOption(Option<T> option, T t) {
        return (ImageOptions) super.set(option, t);
    }

    /**
     * Copies the settings of options onto this object; GlideRequests and ImageRequestBuilder use
     * it to turn plain options into this type.
     */
    public final ImageOptions applyOptions(RequestOptions options) {
        return (ImageOptions) super.apply(options);
    }

    public final ImageOptions setPriority(Priority priority) {
        return (ImageOptions) super.priority(priority);
    }

    public final ImageOptions setPlaceholderId(int i) {
        return (ImageOptions) super.placeholder(i);
    }

    /**
     * Selects which forms of the image Glide writes to its disk cache.
     */
    public final ImageOptions setDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (ImageOptions) super.diskCacheStrategy(strategy);
    }

    public final ImageOptions setSignature(Key key) {
        return (ImageOptions) super.signature(key);
    }

    public final ImageOptions setBitmapTransform(Transformation<Bitmap> transformation) {
        return (ImageOptions) super.transform(transformation);
    }

    public final ImageOptions setResourceClass(Class<?> aClass) {
        return (ImageOptions) super.decode(aClass);
    }

    /**
     * true skips Glide's memory cache for requests using these options.
     */
    public final ImageOptions setSkipCache(boolean b) {
        return (ImageOptions) super.skipMemoryCache(b);
    }

    public final ImageOptions setErrorId(int i) {
        return (ImageOptions) super.error(i);
    }

    public final ImageOptions setDontAnimate(boolean b) {
        return (ImageOptions) super.useAnimationPool(b);
    }

    /**
     * copy and copyE..copyM each wrap one inherited method; the names carry nothing further.
     */
    public final ImageOptions copy() {
        // super.clone keeps the runtime class, so the cast holds; clone() below routes here.
        return (ImageOptions) super.clone();
    }

    public final ImageOptions copyE() {
        return (ImageOptions) super.disallowHardwareConfig();
    }

    public final ImageOptions copyF() {
        return (ImageOptions) super.optionalCenterCrop();
    }

    public final ImageOptions copyG() {
        return (ImageOptions) super.centerCrop();
    }

    public final ImageOptions copyH() {
        return (ImageOptions) super.optionalFitCenter();
    }

    public final ImageOptions copyI() {
        return (ImageOptions) super.fitCenter();
    }

    public final ImageOptions copyJ() {
        return (ImageOptions) super.optionalCenterInside();
    }

    public final ImageOptions copyK() {
        return (ImageOptions) super.centerInside();
    }

    public final ImageOptions copyL() {
        return (ImageOptions) super.optionalCircleCrop();
    }

    public final ImageOptions copyM() {
        return (ImageOptions) super.circleCrop();
    }

    /**
     * From here on each base method only forwards to its typed counterpart above, so callers
     * holding a RequestOptions reference still get an ImageOptions back.
     */
    @Override
    public RequestOptions skipMemoryCache(boolean b) {
        return setSkipCache(b);
    }

    /**
     * Delegates to copy().
     */
    @Override
    public ImageOptions clone() {
        return copy();
    }

    @Override
    public RequestOptions disallowHardwareConfig() {
        return copyE();
    }

    @Override
    public RequestOptions optionalCenterCrop() {
        return copyF();
    }

    @Override
    public RequestOptions centerCrop() {
        return copyG();
    }

    @Override
    public RequestOptions optionalFitCenter() {
        return copyH();
    }

    @Override
    public RequestOptions fitCenter() {
        return copyI();
    }

    @Override
    public RequestOptions optionalCenterInside() {
        return copyJ();
    }

    @Override
    public RequestOptions centerInside() {
        return copyK();
    }

    @Override
    public RequestOptions optionalCircleCrop() {
        return copyL();
    }

    @Override
    public RequestOptions circleCrop() {
        return copyM();
    }

    @Override
    public RequestOptions sizeMultiplier(float f) {
        return setSizeMultiplier(f);
    }

    @Override
    public RequestOptions placeholder(int i) {
        return setPlaceholderId(i);
    }

    @Override
    public RequestOptions error(int i) {
        return setErrorId(i);
    }

    @Override
    public RequestOptions placeholder(Drawable drawable) {
        return setPlaceholder(drawable);
    }

    @Override
    public RequestOptions priority(Priority priority) {
        return setPriority(priority);
    }

    @Override
    public RequestOptions useAnimationPool(boolean b) {
        return setDontAnimate(b);
    }

    @Override
    public RequestOptions override(int i, int i1) {
        return setOverrideSize(i, i1);
    }

    @Override
    public RequestOptions signature(Key key) {
        return setSignature(key);
    }

    @Override
    public RequestOptions transform(Transformation<Bitmap> transformation) {
        return setBitmapTransform(transformation);
    }

    @Override
    public RequestOptions decode(Class aClass) {
        // The raw Class is passed on unchanged to setResourceClass.
        return setResourceClass(aClass);
    }

    @Override
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return setDiskCacheStrategy(strategy);
    }

    @Override
    public RequestOptions downsample(DownsampleStrategy strategy) {
        return setDownsample(strategy);
    }

    @Override
    public <T> RequestOptions set(Option<T> option, T t) {
        return setOption(option, t);
    }

    @Override
    public RequestOptions apply(RequestOptions options) {
        // Merging goes through applyOptions, the same path the converters use.
        return applyOptions(options);
    }

    @Override
    public RequestOptions format(DecodeFormat decodeFormat) {
        return setDecodeFormat(decodeFormat);
    }
}
