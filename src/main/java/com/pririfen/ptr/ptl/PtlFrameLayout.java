/*
 * Turns an upward drag on the content into a pull-to-load gesture. dispatchTouchEvent watches
 * every touch, and once the finger has gone past the touch slop and the handler agrees, it takes
 * the gesture from the children and moves the shared PtlStatus position. moveTo alone turns that
 * position into translations of content and footer, and animateTo drives it after release. The
 * byte state runs from INIT to PREPARE while dragging, to LOADING after a release past the footer
 * height, to COMPLETE after loadMoreComplete, and back to INIT when an animation brings the
 * position to 0. Listeners hear each step through the ListenerChain.
 */
package com.pririfen.ptr.ptl;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.pririfen.ptr.PtrDefaultFooter;

/**
 * Pull-to-load layout: when its handler allows it, pulling the content up shows the footer below
 * it, and a release past the footer's height starts loading the next page until
 * {@link #loadMoreComplete()}.
 */
public class PtlFrameLayout extends FrameLayout {
    /**
     * A new drag can start only in STATE_INIT, so pulls are ignored while loading or while the
     * content slides back after completion.
     */
    public static final byte STATE_INIT = 1;
    public static final byte STATE_PREPARE = 2;
    public static final byte STATE_LOADING = 3;
    public static final byte STATE_COMPLETE = 4;

    /**
     * Finger travel is divided by this, so 34 px of upward movement moves the content 20 px.
     */
    private static final float RESISTANCE = 1.7f;
    /**
     * Length in milliseconds of every animation, both up to the footer height and back down to 0.
     */
    private static final int DURATION_TO_CLOSE = 200;

    private final ListenerChain listeners = ListenerChain.create();
    private final PtlStatus status = new PtlStatus();
    /**
     * Scaled distance the finger must travel up from the press before the layout claims the
     * gesture.
     */
    private final int touchSlop;
    private PullToLoadHandler handler;
    private View contentView;
    private View footerView;
    private byte state = STATE_INIT;
    private boolean dragging;
    private float downY;
    private float lastY;
    /**
     * The running animation, kept so that the next one can cancel it before starting.
     */
    private ValueAnimator scroller;

    public PtlFrameLayout(Context context) {
        this(context, null);
    }

    public PtlFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtlFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child from the layout XML becomes the content, unless content was set in code
        // before inflation finished.
        if (getChildCount() > 0 && contentView == null) {
            setContentView(getChildAt(0));
        }
    }

    /**
     * The view moved by the gesture; a default footer is added along with it when none is set.
     */
    public void setContentView(View content) {
        contentView = content;
        // A footer set earlier is kept; otherwise a default one is appended as the last child, so
        // it draws over the content.
        if (footerView == null) {
            setFooterView(new PtrDefaultFooter(getContext()));
        }
    }

    public View getContentView() {
        return contentView;
    }

    public void setFooterView(View footer) {
        // The old footer is removed first so only one footer child exists; its height is read
        // again at the next layout.
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        requestLayout();
    }

    public View getFooterView() {
        return footerView;
    }

    public void setPullToLoadHandler(PullToLoadHandler handler) {
        this.handler = handler;
    }

    public void addPtlListener(PtlListener listener) {
        ListenerChain.addListener(listeners, listener);
    }

    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (footerView != null) {
            // The footer height is known only after measuring, so it is refreshed on every layout,
            // and moveTo reapplies both translations with it.
            status.setFooterHeight(footerView.getMeasuredHeight());
        }
        moveTo(status.getCurrentPos());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While disabled, or without content or handler, touches reach the children unchanged.
        if (!isEnabled() || contentView == null || handler == null) {
            return super.dispatchTouchEvent(ev);
        }
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                lastY = y;
                dragging = false;
                // The layout keeps the gesture even when no child takes the press.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up, the direction that pulls the content up.
                float dy = lastY - y;
                lastY = y;
                // A drag starts at most once per gesture: only from STATE_INIT, only when the
                // total upward travel since the press exceeds the slop, and only when the handler
                // allows loading now.
                if (!dragging && state == STATE_INIT && downY - y > touchSlop
                        && handler.checkCanDoLoad(this, contentView, footerView)) {
                    dragging = true;
                    state = STATE_PREPARE;
                    listeners.onStart(this);
                    // The children stop tracking the gesture once the layout takes it over.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // setCurrentPos clamps at 0, so dragging back down stops with the content at
                    // its rest place.
                    moveTo((int) (status.getCurrentPos() + dy / RESISTANCE));
                    listeners.onMove(this, true, state, status);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    listeners.onRelease(this);
                    // Loading starts only when the pull reached the full footer height; a shorter
                    // pull slides back and resets to STATE_INIT on reaching 0.
                    if (state == STATE_PREPARE && status.isOverFooterHeight()) {
                        startLoading();
                    } else {
                        scrollBack();
                    }
                    // The release is consumed, so children that were already sent a cancel never
                    // see it.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startLoading() {
        // Set before the animation starts, so its updates report STATE_LOADING, no reset happens
        // and a new drag cannot start.
        state = STATE_LOADING;
        if (footerView instanceof PtrDefaultFooter) {
            ((PtrDefaultFooter) footerView).setStatus((byte) 1);
        }
        // The content settles exactly one footer height up, showing the whole footer while the
        // handler loads.
        animateTo(status.getFooterHeight());
        handler.onLoadMoreBegin(this);
    }

    /**
     * Ends loading: the content slides back and the layout is ready for the next pull.
     */
    public void loadMoreComplete() {
        // Only a drag or a load in progress is ended; in STATE_INIT or STATE_COMPLETE a call does
        // nothing.
        if (state == STATE_LOADING || state == STATE_PREPARE) {
            state = STATE_COMPLETE;
            listeners.onEnd(this);
            // The state stays STATE_COMPLETE until the animation reaches 0, where the update
            // listener calls reset.
            scrollBack();
        }
    }

    private void scrollBack() {
        animateTo(0);
    }

    private void reset() {
        // Reached only from an animation frame at position 0, so the layout is at rest when it
        // becomes ready for the next pull.
        state = STATE_INIT;
        if (footerView instanceof PtrDefaultFooter) {
            ((PtrDefaultFooter) footerView).setStatus((byte) 0);
        }
        listeners.onReset(this);
    }

    private void animateTo(int target) {
        if (scroller != null) {
            // Cancelling first keeps two animations from writing the position at once, e.g. a
            // completion arriving while the content still slides up to the footer height.
            scroller.cancel();
        }
        scroller = ValueAnimator.ofInt(status.getCurrentPos(), target);
        scroller.setDuration(DURATION_TO_CLOSE);
        scroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
                listeners.onMove(PtlFrameLayout.this, false, state, status);
                // Only PREPARE or COMPLETE reset; the STATE_INIT check stops a second reset when
                // another frame also reports 0.
                if (status.getCurrentPos() == 0 && state != STATE_LOADING && state != STATE_INIT) {
                    reset();
                }
            }
        });
        scroller.start();
    }

    private void moveTo(int pos) {
        status.setCurrentPos(pos);
        if (contentView != null) {
            // The content moves up by the position, and the bottom-aligned footer starts one
            // footer height below the bottom: with a 120 px footer at position 30 the content
            // shifts by -30 and the footer by 90, and at 120 the footer sits fully inside.
            contentView.setTranslationY(-status.getCurrentPos());
        }
        if (footerView != null) {
            footerView.setTranslationY(status.getFooterHeight() - status.getCurrentPos());
        }
    }
}
