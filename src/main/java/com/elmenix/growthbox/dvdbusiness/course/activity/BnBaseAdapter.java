/*
 * Base for list adapters. getView reuses or creates a row through converting, attaches a
 * BnViewHolder to it, records the position, and hands binding to cooking. An optional
 * IAdapterViewObserver is kept for subclasses to report item events; this class itself calls none
 * of its methods.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class BnBaseAdapter extends BnCreateViewAdapter {

    private IAdapterViewObserver iAdapterViewObserver;

    public BnBaseAdapter(Context context) {
        super(context);
    }

    public BnBaseAdapter(IAdapterViewObserver adapterViewObserver, Context context) {
        this(context);
        this.iAdapterViewObserver = adapterViewObserver;
    }

    /**
     * A reused row arrives with the same holder, so child views cached in it are reused too.
     */
    protected abstract void cooking(View item, BnViewHolder holder, int position);

    public IAdapterViewObserver getAdapterViewObserver() {
        return iAdapterViewObserver;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = converting(convertView, position);
        BnViewHolder holder = BnViewHolder.getViewHolder(item);
        // Set on every bind, because a recycled row still holds the position it last showed.
        holder.setPosition(position);
        cooking(item, holder, position);
        return item;
    }

    public void setAdapterViewObserver(IAdapterViewObserver iAdapterViewObserver) {
        this.iAdapterViewObserver = iAdapterViewObserver;
    }

    public interface IAdapterViewObserver {
        /**
         * item出现回调
         * return true处理,false不处理
         */
        boolean onItemAppear(BnBaseAdapter adapter, BnViewHolder holder, int position);

        /**
         * 处理item内子View的点击事件
         */
        void onItemChildClicked(View view, BnBaseAdapter adapter, int position);

        void onItemClicked(BnBaseAdapter adapter, BnViewHolder holder, int position);

    }
}
