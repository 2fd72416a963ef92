/*
 * Callbacks a CommonAdapter row fires on tap and long press, with the row's current adapter
 * position.
 */
package com.elmenix.growthbox.dvdsupport.uikit.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item taps of a {@link CommonAdapter}.
 */
public interface RecyclerItemListener {

    interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        /**
         * The return value becomes the long-click result: true consumes the press.
         */
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
