package com.pririfen.ptr;

import com.pririfen.ptr.ptl.PullToLoadHandler;
import in.srain.cube.views.ptr.b_2;

/**
 * Adds no members; one implementation serves as both PullToLoadHandler and b_2.
 */
public interface PtrLoadMoreHandler extends PullToLoadHandler, b_2 {
}
