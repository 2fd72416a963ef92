/*
 * Keeps the application context for long-lived use and a weak reference to the context it was
 * given. Subclasses supply createView, which converting calls only when no recycled view exists.
 * getItem always returns null, and getItemId returns the position.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.lang.ref.WeakReference;

public abstract class BnCreateViewAdapter extends BaseAdapter{

    protected final Context mContext;
    protected WeakReference<Context> bindContext;

    public BnCreateViewAdapter(Context context) {
        super();
        mContext = context.getApplicationContext();
        this.bindContext = new WeakReference<>(context);
    }
    protected abstract View createView(int position);

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected  boolean isBindContext(){
        // True while the original context has not been garbage-collected.
        return bindContext != null && bindContext.get() != null;
    }

    protected View converting(View convertView, int position) {
        return convertView == null ? createView(position) : convertView;
    }

}
