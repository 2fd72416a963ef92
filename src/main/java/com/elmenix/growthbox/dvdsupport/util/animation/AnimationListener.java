/*
 * Start and end callbacks that the animation helpers fire around each run.
 */
package com.elmenix.growthbox.dvdsupport.util.animation;

public interface AnimationListener {
	public void onStart();
    public void onEnd();
}
