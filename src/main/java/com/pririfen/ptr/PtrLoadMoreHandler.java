package com.pririfen.ptr;

import com.pririfen.ptr.ptl.PullToLoadHandler;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Adds no members; one implementation serves as both PullToLoadHandler and PtrHandler.
 */
public interface PtrLoadMoreHandler extends PullToLoadHandler, PtrHandler {
}
