// Small replacement of the BaseRecyclerViewAdapterHelper library (com.chad.library): only what this app calls.
package com.chad.library.adapter.base.provider;

import android.content.Context;
import android.util.SparseArray;

import java.util.List;

/** The providers of a MultipleItemRvAdapter, by view type. */
public class ProviderDelegate {

    private final SparseArray<BaseItemProvider> providers = new SparseArray<>();

    public void registerProvider(BaseItemProvider provider) {
        providers.put(provider.viewType(), provider);
    }

    /** The provider of viewType, attached to the adapter's context and data. */
    @SuppressWarnings("unchecked")
    public BaseItemProvider get(int viewType, Context context, List data) {
        BaseItemProvider provider = providers.get(viewType);
        if (provider == null) {
            throw new IllegalStateException("no provider registered for view type " + viewType);
        }
        provider.mContext = context;
        provider.mData = data;
        return provider;
    }
}
