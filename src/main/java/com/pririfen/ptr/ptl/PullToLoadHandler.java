/*
 * Asked by PtlFrameLayout whether a drag may start, then told when a release starts loading.
 */
package com.pririfen.ptr.ptl;

import android.view.View;

/**
 * Decides when a {@link PtlFrameLayout} may be pulled up and loads the next page.
 */
public interface PullToLoadHandler {

    boolean checkCanDoLoad(PtlFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtlFrameLayout frame);
}
