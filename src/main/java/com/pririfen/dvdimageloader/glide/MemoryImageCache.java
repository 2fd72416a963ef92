/*
 * A Glide LruResourceCache reused as a string-keyed bitmap cache with one shared instance.
 * initialize creates that instance and getInstance returns it, or null before initialize runs.
 * Strings are wrapped in CacheKey and bitmaps in BitmapResource tied to the bitmap pool; reads
 * return only a live Bitmap.
 */
package com.pririfen.dvdimageloader.glide;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.pririfen.dvdimageloader.ImageCache;

import java.security.MessageDigest;

public class MemoryImageCache extends LruResourceCache implements ImageCache {
    private static MemoryImageCache instance;
    private BitmapPool bitmapPool;

    private MemoryImageCache(int size, BitmapPool bitmapPool) {
        super(size);
        this.bitmapPool = bitmapPool;
    }

    /**
     * Each call replaces the shared instance.
     */
    static void initialize(int size, BitmapPool bitmapPool) {
        instance = new MemoryImageCache(size, bitmapPool);
    }


    public static MemoryImageCache getInstance() {
        return instance;
    }

    @Override
    public Object get(String key) {
        return getBitmap(key);
    }

    @Override
    public void put(String key, Object obj) {
        // obj must be a Bitmap, or the cast throws ClassCastException.
        putBitmap(key, (Bitmap) obj);
    }

    private class CacheKey implements Key {

        private String key;

        private CacheKey(String id) {
            // null, empty and the text NULL all map to one entry.
            key = id == null || id.length() == 0 ? "NULL" : id;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(("com.example.imageloader,id=" + key).getBytes());
        }

        @Override
        public boolean equals(Object obj) {
            // Keys compare by text, so a fresh CacheKey finds an entry stored under an equal
            // string.
            return obj != null && obj instanceof CacheKey && TextUtils.equals(key, ((CacheKey) obj).key);
        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }
    }

    public void putBitmap(String key, Bitmap b) {
        BitmapResource value = new BitmapResource(b, bitmapPool);
        put((Key) new CacheKey(key), (Resource<?>) value);
    }

    public Bitmap getBitmap(String key) {
        Resource resource = (Resource) get((Key) new CacheKey(key));

        Object obj = resource == null ? null : resource.get();

        // A missing entry, a non-bitmap value or a recycled bitmap all give null.
        return obj != null && obj instanceof Bitmap && !((Bitmap) obj).isRecycled() ? (Bitmap) obj : null;
    }
}
