/*
 * Callbacks that a PtlFrameLayout sends through its listener chain at drag start, on every
 * position change, on release, on loadMoreComplete and on reset.
 */
package com.pririfen.ptr.ptl;

/**
 * Callbacks of a {@link PtlFrameLayout} gesture.
 */
public interface PtlListener {

    void onStart(PtlFrameLayout layout);

    /**
     * @param underTouch whether a finger is down
     * @param state      one of the PtlFrameLayout.STATE_* values
     */
    void onMove(PtlFrameLayout layout, boolean underTouch, byte state, PtlStatus status);

    void onEnd(PtlFrameLayout layout);

    void onRelease(PtlFrameLayout layout);

    void onReset(PtlFrameLayout layout);
}
