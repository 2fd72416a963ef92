/*
 * KBannerView calls createView, then bindView with the item's list index and the item itself.
 */
package com.elmenix.growthbox.dvdsupport.uikit.kbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes and fills one page of a KBannerView.
 */
public interface BannerHolder<T> {

    View createView(Context context);

    void bindView(Context context, int position, T data);
}
