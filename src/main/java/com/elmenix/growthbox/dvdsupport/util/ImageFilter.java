/*
 * filter returns a message to refuse an item and null to accept it; a missing type, any non-image
 * type and GIF are all refused.
 */
package com.elmenix.growthbox.dvdsupport.util;

import android.content.Context;

import com.elmenix.growthbox.R;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.Item;

/**
 * Refuses files that are not still pictures.
 */
public class ImageFilter extends Filter {

    @Override
    public String filter(Context context, Item item) {
        if (item.mimeType == null || !item.mimeType.startsWith("image/") || item.mimeType.equals("image/gif")) {
            return context.getString(R.string.image_filter_not_image);
        }
        return null;
    }
}
