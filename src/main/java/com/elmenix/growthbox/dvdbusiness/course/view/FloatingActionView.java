/*
 * Floating panel with an up button and a down button that animates in and out. Callers attach
 * click listeners to the two buttons, call show to reveal it, and call delayHide to hide it after
 * DELAY_MILLIS, which happens only if setCanHide(true) is in effect when the delay ends.
 */
package com.elmenix.growthbox.dvdbusiness.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.elmenix.growthbox.R;

public class FloatingActionView extends RelativeLayout {
    /**
     * Delay in milliseconds before the check posted by delayHide runs.
     */
    public static final int DELAY_MILLIS = 2000;
    private Context mContext;
    private View viewUp;
    private View viewDown;
    private Animation mEnterAni;
    private Animation mExitAni;
    /**
     * Read when the delayed task runs, not when delayHide is called. It starts false, so delayHide
     * hides nothing until setCanHide(true) is called.
     */
    private boolean canHide;

    public FloatingActionView(Context context) {
        this(context, null);
    }

    public FloatingActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Every constructor ends here, so the layout is inflated and its views found whether the
        // panel is created in code or from XML.
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.course_floating_view, this);
        mContext = context;
        initView();
    }

    private void initView() {
        viewUp = findViewById(R.id.v_course_floating_up);
        viewDown = findViewById(R.id.v_course_floating_down);
        mEnterAni = AnimationUtils.loadAnimation(mContext,
                R.anim.course_floating_open);
        mExitAni = AnimationUtils.loadAnimation(mContext,
                R.anim.course_floating_close);

    }

    public void delayHide() {
        // Each call posts another task and leaves earlier ones pending, so several may run; hide
        // ignores the extra ones once the view is GONE.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (canHide) {
                    hide();
                }
            }
        }, DELAY_MILLIS);

    }

    public void hide() {
        // Checking the current visibility keeps repeated calls from replaying the exit animation.
        if (getVisibility() != GONE) {
            setVisibility(GONE);
            startAnimation(mExitAni);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looks the views up and loads the animations again after XML inflation, so click
        // listeners should be set after inflation to reach the views that end up in use.
        initView();
    }

    public void setCanHide(boolean canHide) {
        this.canHide = canHide;
    }

    public void setViewDownListener(OnClickListener listener) {
        if (viewDown != null) {
            viewDown.setOnClickListener(listener);
        }
    }

    public void setViewUpListener(OnClickListener listener) {
        if (viewUp != null) {
            viewUp.setOnClickListener(listener);
        }
    }

    public void show() {

        // Like hide, this is skipped when nothing would change, so the enter animation plays only
        // on a real switch to VISIBLE.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            startAnimation(mEnterAni);
        }
    }
}
