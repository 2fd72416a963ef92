// Small replacement of the Matisse image picker (com.zhihu.matisse): only what this app calls.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/** Loads the picker's thumbnails (the app supplies one, e.g. over Glide). */
public interface ImageEngine {

    void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri);
}
