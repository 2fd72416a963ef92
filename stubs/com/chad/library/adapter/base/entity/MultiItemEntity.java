// Small replacement of the BaseRecyclerViewAdapterHelper library (com.chad.library): only what this app calls.
package com.chad.library.adapter.base.entity;

/** A list item that tells the adapter which kind of row it is. */
public interface MultiItemEntity {
    int getItemType();
}
