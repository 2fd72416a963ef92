// Small replacement of the Matisse image picker (com.zhihu.matisse): only what this app calls.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

/** One image of the MediaStore, as the picker lists it and hands it to filters. */
public class Item {

    public final Uri uri;
    public final String path;
    public final String mimeType;
    public final long size;
    public final int width;
    public final int height;

    public Item(Uri uri, String path, String mimeType, long size, int width, int height) {
        this.uri = uri;
        this.path = path;
        this.mimeType = mimeType;
        this.size = size;
        this.width = width;
        this.height = height;
    }
}
