/*
 * Plays a frame animation that serves as the view's own background; start and stop drive it, and
 * both do nothing if no animation was captured.
 */
package com.elmenix.growthbox.dvdbusiness.widget.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.elmenix.growthbox.R;

/**
 * 盒子加载动画
 */
public class BoxLoadingView extends View {
    AnimationDrawable animation;
    public BoxLoadingView(Context context) {
        this(context, null);
    }

    public BoxLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BoxLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.anim_baby_index_refresh);
        // The cast assumes the drawable resource inflates to an AnimationDrawable; any other
        // drawable type throws ClassCastException here.
        animation = (AnimationDrawable) getBackground();
    }

    /**
     * 开始动画
     */
    public void start() {
        if(animation != null) {
            animation.start();
        }
    }

    /**
     * 结束动画
     */
    public void stop() {
        if(animation != null) {
            animation.stop();
        }
    }
}
