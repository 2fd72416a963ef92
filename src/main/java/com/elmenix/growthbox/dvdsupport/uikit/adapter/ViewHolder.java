/*
 * Every setter goes through getView, which searches the row once per id and keeps the result in a
 * SparseArray, so later binds of a recycled row skip findViewById. Each setter casts the found
 * view to the type it needs and returns the holder itself, so calls can be chained inside convert.
 */
package com.elmenix.growthbox.dvdsupport.uikit.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pririfen.dvdimageloader.ILImageView;

/**
 * Row holder of a {@link CommonAdapter}: finds the row's views by id once and sets their content.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public ViewHolder(View itemView) {
        super(itemView);
        convertView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A null from an earlier lookup is stored too but reads back as a miss, so an absent id is
        // searched again on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: a view of another type throws ClassCastException at the caller's
        // assignment, not here.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setImageUrl(int viewId, String url) {
        View view = getView(viewId);
        if (view instanceof ILImageView) {
            ((ILImageView) view).loadImageUrl(url);
        } else {
            // Glide.with(view) ties the request to the lifecycle of the view's host, so the load
            // stops when that host goes away.
            Glide.with(view).load(url).into((ImageView) view);
        }
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        // Resolves the colour resource through the row's own context before setting it.
        return setTextColor(viewId, ContextCompat.getColor(convertView.getContext(), colorRes));
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }
}
