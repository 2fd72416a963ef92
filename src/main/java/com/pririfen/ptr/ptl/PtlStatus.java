/*
 * Holds the pull position and the footer height that PtlFrameLayout writes and hands to its
 * listeners.
 */
package com.pririfen.ptr.ptl;

/**
 * Position of a pull-to-load gesture: how far the content is pulled up, and the footer height at
 * which a release starts loading.
 */
public class PtlStatus {
    private int currentPos;
    private int footerHeight;

    public int getCurrentPos() {
        return currentPos;
    }

    void setCurrentPos(int currentPos) {
        // Negative positions become 0, so the content never moves below its rest place.
        this.currentPos = Math.max(0, currentPos);
    }

    public int getFooterHeight() {
        return footerHeight;
    }

    void setFooterHeight(int footerHeight) {
        this.footerHeight = footerHeight;
    }

    public boolean isOverFooterHeight() {
        // With no measured footer, a release never starts loading.
        return footerHeight > 0 && currentPos >= footerHeight;
    }
}
