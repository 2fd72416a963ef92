/*
 * Generic in the stored type; implementations choose the storage and the eviction.
 */
package com.pririfen.dvdimageloader;

/**
 * A cache of values under string keys; get returns null on a miss.
 */
public interface ImageCache<T> {

    T get(String key);

    void put(String key, T value);
}
