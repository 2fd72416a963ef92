// Small replacement of the BaseRecyclerViewAdapterHelper library (com.chad.library): only what this app calls.
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** Binds one kind of row (viewType) of a MultipleItemRvAdapter from its layout. */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    /** Set by the adapter before the provider's first row is created and bound. */
    protected Context mContext;
    /** The adapter's own data list. */
    protected List<T> mData;

    public abstract int viewType();

    public abstract int layout();

    public abstract void convert(V helper, T data, int position);

    public void onClick(V helper, T data, int position) {
    }

    public boolean onLongClick(V helper, T data, int position) {
        return false;
    }
}
