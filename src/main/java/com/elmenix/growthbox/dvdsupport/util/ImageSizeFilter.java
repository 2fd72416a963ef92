/*
 * Rejects a picked image with a message: the width and height check runs first, then the byte
 * limit, and a null result lets the item through.
 */
package com.elmenix.growthbox.dvdsupport.util;

import android.content.Context;

import com.elmenix.growthbox.R;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.Item;

/**
 * Refuses pictures smaller than the given width and height or larger than the given bytes.
 */
public class ImageSizeFilter extends Filter {
    private final int minWidth;
    private final int minHeight;
    private final long maxSize;

    public ImageSizeFilter(int minWidth, int minHeight, long maxSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSize;
    }

    @Override
    public String filter(Context context, Item item) {
        if (item.width < minWidth || item.height < minHeight) {
            return context.getString(R.string.image_filter_too_small, minWidth, minHeight);
        }
        if (item.size > maxSize) {
            // The limit is shown in whole megabytes using integer division, so a maxSize of
            // 5242880 shows as 5.
            return context.getString(R.string.image_filter_too_large, maxSize / (1024 * 1024));
        }
        return null;
    }
}
