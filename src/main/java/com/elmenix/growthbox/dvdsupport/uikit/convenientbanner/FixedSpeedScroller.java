/*
 * ViewPager starts page changes through startScroll; both overloads here swap in the stored
 * duration, so any duration the caller passes is ignored.
 */
package com.elmenix.growthbox.dvdsupport.uikit.convenientbanner;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller for a ViewPager whose page changes always take the set duration.
 */
public class FixedSpeedScroller extends Scroller {
    /**
     * Milliseconds; 250 until setDuration changes it, and a change applies only to scrolls started
     * afterwards.
     */
    private int duration = 250;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
