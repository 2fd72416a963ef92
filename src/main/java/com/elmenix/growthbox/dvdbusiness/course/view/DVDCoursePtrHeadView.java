/*
 * Pull-to-refresh header that plays a frame animation from its image's background. The animation
 * starts once the pull's current percent passes 0.5 and stops only when the refresh completes.
 * Dropping back below 0.5 does not stop it. The prepare, begin and reset callbacks do nothing.
 */
package com.elmenix.growthbox.dvdbusiness.course.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elmenix.growthbox.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 下拉刷新
 */
public class DVDCoursePtrHeadView extends RelativeLayout implements PtrUIHandler {

    private ImageView imageView;    //img

    /**
     * The image's background cast to a frame animation; null if the image has no background.
     */
    private AnimationDrawable animationDrawable;

    /**
     * Each constructor inflates the header layout, attached to this view, then binds the image and
     * its animation.
     */
    public DVDCoursePtrHeadView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_ptr_course_head, this, true);
        initView();
    }

    public DVDCoursePtrHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_ptr_course_head, this, true);
        initView();
    }

    public DVDCoursePtrHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_ptr_course_head, this, true);
        initView();
    }

    private void initView(){
        imageView = (ImageView) (this.findViewById(R.id.iv_course_ptr_anim));
        // The cast requires the image background to be an AnimationDrawable.
        animationDrawable = (AnimationDrawable) imageView.getBackground();
    }

    @Override
    protected void onFinishInflate() {
        // When inflated from XML, the image and animation are looked up again.
        super.onFinishInflate();
        initView();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // The only place the animation is stopped.
        if(animationDrawable != null){
            animationDrawable.stop();
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Called repeatedly while the header moves. AnimationDrawable.start does nothing if it is
        // already running, so repeated calls past 0.5 are harmless.
        if(ptrIndicator.getCurrentPercent()>0.5){
            if(animationDrawable != null){
                animationDrawable.start();
            }
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }
}
