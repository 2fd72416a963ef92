// Small replacement of the BaseRecyclerViewAdapterHelper library (com.chad.library): only what this app calls.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.provider.ProviderDelegate;

import java.util.List;

/**
 * Adapter whose rows are made by registered providers: getViewType picks the view type of an item,
 * and the provider of that type inflates, binds and handles clicks on the row.
 */
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(List<T> data) {
        super(data);
    }

    protected abstract int getViewType(T t);

    public abstract void registerItemProvider();

    /** Registers the providers; subclasses call it at the end of their constructor. */
    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    @SuppressWarnings("unchecked")
    public V onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItemProvider provider = mProviderDelegate.get(viewType, parent.getContext(), mData);
        View view = LayoutInflater.from(parent.getContext()).inflate(provider.layout(), parent, false);
        return (V) new BaseViewHolder(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final V holder, int position) {
        final BaseItemProvider provider = mProviderDelegate.get(holder.getItemViewType(),
                holder.itemView.getContext(), mData);
        provider.convert(holder, mData.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int at = holder.getAdapterPosition();
                if (at >= 0) {
                    provider.onClick(holder, mData.get(at), at);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int at = holder.getAdapterPosition();
                return at >= 0 && provider.onLongClick(holder, mData.get(at), at);
            }
        });
    }
}
