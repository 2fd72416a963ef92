/*
 * Per-row holder stored in a view's tag. It caches child views by id after their first
 * findViewById, along with an arbitrary content object and the row position. getViewHolder creates
 * the holder and tags the view on first use. getViewHolderAllowNull returns null when the tag is
 * missing or of another type. release drops both caches and sets childViews to null, so get must
 * not be called afterwards.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class BnViewHolder {

    SparseArray<View> childViews;
    private Object content;
    int position;

    public static BnViewHolder getViewHolder(View view) {
        Object holder = view.getTag();
        BnViewHolder viewHolder = null;
        if (holder == null) {
            viewHolder = new BnViewHolder();
            viewHolder.childViews = new SparseArray<View>();
            view.setTag(viewHolder);
        } else {
            // A tag of another type throws ClassCastException here, unlike in
            // getViewHolderAllowNull.
            viewHolder = (BnViewHolder) holder;
        }
        return viewHolder;
    }

    public static BnViewHolder getViewHolderAllowNull(View item) {
        Object tag = item.getTag();
        BnViewHolder currentHolder = null;
        if (tag != null && tag instanceof BnViewHolder) {
            currentHolder = (BnViewHolder) tag;
        }
        return currentHolder;
    }

    public <V extends View> V get(View itemView, int viewId) {
        V childView = (V) childViews.get(viewId);
        // A missing id stores null, so later calls search the view tree again. A hit is tied to
        // the first itemView, even if a different view is passed later.
        if (childView == null && itemView != null) {
            childView = (V) itemView.findViewById(viewId);
            childViews.put(viewId, childView);
        }
        return childView;
    }

    public <T> T getContent() {
        return (T) content;
    }

    public int getPosition() {
        return position;
    }

    public void release() {
        this.content = null;
        if (childViews != null) {
            childViews.clear();
        }
        childViews = null;
    }

    public void reset() {
    }

    public void setChildViewOnClickListener(View itemView, int viewId, View.OnClickListener clickListener){
        View v = get(itemView, viewId);
        // The id must exist in the item; otherwise the null view throws here.
        v.setOnClickListener(clickListener);
    }

    public void setChildViewTag(View itemView, int viewId, Object object){
        View v = get(itemView, viewId);
        v.setTag(object);
    }

    public void setContent(Object object) {
        this.content = object;
    }


    /**
     * 无型修饰
     */
    public <T> T removeContent() {
        // Returns the content and clears it, so it can be taken only once.
        Object obj = this.content;
        this.content = null;
        return (T) obj;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setText(View itemView, int viewId, CharSequence txt) {
        TextView v = get(itemView, viewId);
        // Null text is shown as empty.
        CharSequence text = (txt == null) ? "" : txt;
        v.setText(text);
    }

}
