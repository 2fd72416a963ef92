// Small replacement of the Matisse image picker (com.zhihu.matisse): only what this app calls.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.internal.entity.Item;

/** A rule an image must pass before it can be chosen. */
public abstract class Filter {

    /** Returns null when item may be chosen, otherwise the reason shown to the user. */
    public abstract String filter(Context context, Item item);
}
