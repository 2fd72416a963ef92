/*
 * Starts scale, alpha and translation animations on a View, each built from ObjectAnimators
 * grouped in an AnimatorSet that is configured and started inside the call. No set is returned, so
 * a running animation can't be stopped through these methods. The three translation helpers report
 * to an optional AnimationListener and call onEnd on both end and cancel, while fadeOutAndHide
 * hides the view itself once its fade stops. The class keeps no state between calls.
 */
package com.elmenix.growthbox.dvdsupport.util.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AnimationUtils2 {

    /**
     * 放大并变淡，然后恢复原状
     */
    public static void pulse(View v) {



        // First phase: grow to 1.3 times on both axes while fading to half opacity; no duration is
        // set, so each animator keeps its own default.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 1.3f);
        ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 1.3f);
        ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(v, "alpha", 1f, 0.5f);
        animatorSet.playTogether(objectAnimatorScaleX,
                objectAnimatorScaleY,
                objectAnimatorAlpha);


        // Second phase mirrors the first, taking scale from 1.3 and alpha from 0.5 back to 1, so
        // the view ends unchanged.
        AnimatorSet animatorSet2 = new AnimatorSet();
        ObjectAnimator objectAnimatorScaleX2 = ObjectAnimator.ofFloat(v, "scaleX", 1.3f, 1f);
        ObjectAnimator objectAnimatorScaleY2 = ObjectAnimator.ofFloat(v, "scaleY", 1.3f, 1f);
        ObjectAnimator objectAnimatorAlpha2 = ObjectAnimator.ofFloat(v, "alpha", 0.5f, 1f);
        animatorSet2.playTogether(objectAnimatorScaleX2,
                objectAnimatorScaleY2,
                objectAnimatorAlpha2);
        // Only this outer set is started; the two inner sets run as its children.
        AnimatorSet animatorSet3 = new AnimatorSet();
        animatorSet3.play(animatorSet).before(animatorSet2);//动画按先后执行
        animatorSet3.start();

    }

    /**
     * 纵向平移，flag 为 true 时渐显，否则渐隐
     */
    public static void translateFade(View v, final AnimationListener listener,int h, int duration, boolean flag) {

        // Fade-in makes the view visible at alpha 0 before animating, so it doesn't show fully
        // opaque until the first frame.
        if (flag) {
            v.setVisibility(View.VISIBLE);
            v.setAlpha(0);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // translationY is in pixels, positive downward: showing moves from 0 to h, hiding from h
        // back to 0. With h = 100, a show leaves the view 100 px below its layout position and a
        // later hide returns it.
        if (flag) {
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(v, "translationY", 0, h);
            ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(v, "alpha",  0,1);
            animatorSet.playTogether(objectAnimatorY, objectAnimatorAlpha);
        } else {
            // Hiding leaves visibility as it is, so the view stays in layout at alpha 0.
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(v, "translationY", h, 0);
            ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(v, "alpha",  1,0);
            animatorSet.playTogether(objectAnimatorY, objectAnimatorAlpha);
        }
        // The duration in milliseconds overrides that of both child animators.
        animatorSet.setDuration(duration);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator arg0) {
                // A cancel is reported through onEnd as well, so callers can't tell a cut-short
                // run from a finished one.
                if (listener!=null){
                    listener.onEnd();
                }
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                if (listener!=null){
                    listener.onEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationStart(Animator arg0) {
                if (listener!=null){
                    listener.onStart();
                }
            }
        });
        animatorSet.start();
    }


    /**
     * Resets alpha to 0 even if the view is already showing, then fades it in over 300 ms with no
     * callback.
     */
    public static void fadeIn(View footLayout) {
        footLayout.setVisibility(View.VISIBLE);
        footLayout.setAlpha(0);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorAlpah = ObjectAnimator.ofFloat(footLayout, "alpha", 0, 1);
        animatorSet.playTogether(objectAnimatorAlpah);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * 对象纵向平移
     */
    public static void translateSlide(View v, final AnimationListener listener, int h, int duration, boolean flag) {

        // Same offsets as translateFade, but alpha and visibility are untouched: flag true slides
        // 0 to h, false slides h back to 0.
        AnimatorSet animatorSet = new AnimatorSet();
        if (flag) {
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(v, "translationY", 0, h);
            animatorSet.playTogether(objectAnimatorY);
        } else {
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(v, "translationY", h, 0);
            animatorSet.playTogether(objectAnimatorY);
        }
        animatorSet.setDuration(duration);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator arg0) {
                if (listener!=null){
                    listener.onEnd();
                }
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                if (listener!=null){
                    listener.onEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationStart(Animator arg0) {
                if (listener!=null){
                    listener.onStart();
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Fades to transparent over 200 ms and then sets GONE, so the view stops taking layout space.
     */
    public static void fadeOutAndHide(final View v) {

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(v, "alpha", 1, 0);
        animatorSet.playTogether(objectAnimatorAlpha);
        animatorSet.setDuration(200);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Alpha is left at 0, so showing the view again needs fadeIn or an explicit alpha
                // reset, not just VISIBLE.
                v.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // Hiding on cancel too keeps the view from staying visible at a partial alpha.
                v.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }

    /**
     * 对象横向平移
     */
    public static void slideHorizontal(View v, final AnimationListener listener, int w, int duration, boolean flag) {

        // Animates translationX by w despite the Y in the variable names; flag true slides 0 to w,
        // false w back to 0.
        AnimatorSet animatorSet = new AnimatorSet();
        if (flag) {
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(v, "translationX", 0, w);
            animatorSet.playTogether(objectAnimatorY);
        } else {
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(v, "translationX", w, 0);
            animatorSet.playTogether(objectAnimatorY);
        }
        // Linear interpolation gives constant speed, unlike the other helpers, which keep
        // ObjectAnimator's default accelerate-decelerate easing.
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(duration);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator arg0) {
                if (listener!=null){
                    listener.onEnd();
                }
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                if (listener!=null){
                    listener.onEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationStart(Animator arg0) {
                if (listener!=null){
                    listener.onStart();
                }
            }
        });
        animatorSet.start();
    }
}
