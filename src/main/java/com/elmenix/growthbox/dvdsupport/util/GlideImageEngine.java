/*
 * The picker calls loadThumbnail for each grid cell: asBitmap loads a still frame, and override
 * with centerCrop fills a resize-by-resize square, cropping whatever overflows.
 */
package com.elmenix.growthbox.dvdsupport.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Shows the picture picker's thumbnails through Glide.
 */
public class GlideImageEngine implements com.zhihu.matisse.engine.ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri) {
        Glide.with(context).asBitmap().load(uri)
                .apply(new RequestOptions().override(resize, resize).centerCrop())
                .into(imageView);
    }
}
