/*
 * Pull-to-refresh header for the comment list: its frame animation starts once the pull passes
 * half of the indicator's range and stops when the refresh completes. This only works when it is
 * registered with the PtrFrameLayout as a UI handler as well as a header, which
 * DVDCourseCommentItem does. The reset, prepare and begin callbacks do nothing.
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
 * pull to refresh head view
 * 下拉刷新头
 */
public class DVDCourseCommentPtrHeadView extends RelativeLayout implements PtrUIHandler {

    private RelativeLayout rl;
    private ImageView imageView;

    private AnimationDrawable animationDrawable;

    public DVDCourseCommentPtrHeadView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_ptr_course_comment_head, this);
        initView();
    }

    public DVDCourseCommentPtrHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_ptr_course_comment_head, this);
        initView();
    }

    public DVDCourseCommentPtrHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.view_ptr_course_comment_head, this);
        initView();
    }

    private void initView() {
        rl = (RelativeLayout) findViewById(R.id.rl_course_comment_ptr_head);
        imageView = (ImageView) findViewById(R.id.iv_course_comment_ptr_anim);
        // The image's background must be an AnimationDrawable, or this cast fails.
        animationDrawable = (AnimationDrawable) imageView.getBackground();

    }

    @Override
    protected void onFinishInflate() {
        // Looks up the children again after XML inflation; the constructors have already done so
        // once.
        super.onFinishInflate();
        initView();
    }


    /**
     * 加载状态位置改变
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // 滑动过程中
        if (ptrIndicator.getCurrentPercent() > 0.5) {
            // Called on each move of the pull. start is repeated while the pull stays above 0.5,
            // but AnimationDrawable ignores start while already running.
            if (animationDrawable != null) {
                animationDrawable.start();
            }
        }
    }

    /**
     * reset
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Stops the animation when PtrFrameLayout reports the refresh done, which
        // DVDCourseCommentItem triggers through refreshComplete after each response.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }
}
