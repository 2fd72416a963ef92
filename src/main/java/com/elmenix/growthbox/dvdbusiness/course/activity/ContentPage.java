/*
 * FrameLayout that stacks four state views (success, empty, error, loading) and shows each one
 * according to bit flags in bnState. initContentPage(producer) must run once first: it gets the
 * views from the producer, requires a success view, adds the others when they are non-null, drops
 * the producer reference and applies the current state. The showX methods go through setBnState to
 * showPage, which makes each view VISIBLE when its bit is set and GONE otherwise. Bits combine, so
 * loading can overlay success: showEmpty gives 10 (success plus empty), and a following
 * showLoading gives 11.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ContentPage extends FrameLayout implements ContentPageContact.IPage {

    /**
     * Powers of two, so the states can be OR-ed together and tested with AND.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_ERROR = 4;
    public static final int STATE_EMPTY = 8;

    /**
     * Public: a view assigned here before initialisation is used instead of asking the producer.
     */
    public View loadingView;

    public View successView;

    public View errorView;

    public View emptyView;

    private IContentPageProducer mContentPageProducer;

    private int bnState;

    public ContentPage(Context context) {
        super(context);
        // Each constructor starts in the success-only state, so after initialisation the success
        // view shows unless the state is changed.
        bnState = STATE_SUCCESS;
    }

    public ContentPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        bnState = STATE_SUCCESS;
    }

    public ContentPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bnState = STATE_SUCCESS;
    }

    public ContentPage(Context context, IContentPageProducer producer) {
        super(context);
        bnState = STATE_SUCCESS;
        if (producer != null) {
            initContentPage(producer);
        }
    }

    private void initContentPage() {
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Throws when this runs without a producer set.
        if (mContentPageProducer == null) {
            throw new NullPointerException("mContentPageProducer is null");
        }

        // A preset success view is kept, but it is still added here like a created one.
        if (successView == null) {
            successView = mContentPageProducer.createSuccessView();
        }

        if (successView != null) {
            addView(successView, new ViewGroup.LayoutParams(layoutParams));
        } else {
            throw new IllegalArgumentException("The method createSuccessView() can not return null!");
        }

        // A preset empty, error or loading view is not added by this method, so it must already be
        // a child.
        if (emptyView == null) {
            emptyView = mContentPageProducer.createEmptyView();
            if (emptyView != null) {
                addView(emptyView, new ViewGroup.LayoutParams(layoutParams));

            }
        }
        if (errorView == null) {
            errorView = mContentPageProducer.createErrorView();
            if (errorView != null) {
                addView(errorView, new ViewGroup.LayoutParams(layoutParams));
            }
        }
        // Added last, so the loading view is drawn above the other views in the FrameLayout.
        if (loadingView == null) {
            loadingView = mContentPageProducer.createLoadingView();
            if (loadingView != null) {
                addView(loadingView, new ViewGroup.LayoutParams(layoutParams));
            }
        }
        // Drops the reference so the page no longer holds the producer after setup.
        mContentPageProducer = null;
        showPage();
    }

    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Each view is set on its own bit, and null views are skipped.
     */
    private void showPage() {
        boolean displayError = (bnState & STATE_ERROR) != 0;
        setViewVisibility(errorView, (displayError ? View.VISIBLE : View.GONE));
        boolean displayEmpty = (bnState & STATE_EMPTY) != 0;
        setViewVisibility(emptyView, (displayEmpty ? View.VISIBLE : View.GONE));
        boolean displayLoading = (bnState & STATE_LOADING) != 0;
        setViewVisibility(loadingView, (displayLoading ? View.VISIBLE : View.GONE));
        boolean displaySuccess = (bnState & STATE_SUCCESS) != 0;
        setViewVisibility(successView, (displaySuccess ? View.VISIBLE : View.GONE));
    }

    public int getBnState() {
        return bnState;
    }

    @Override
    public void hiddenloading() {
        // Clears only the loading bit; for example 3 becomes 2.
        setBnState(getBnState() & ~STATE_LOADING);
    }

    public void initContentPage(IContentPageProducer contentPageProducer) {
        mContentPageProducer = contentPageProducer;
        initContentPage();
    }

    public void setBnState(int state) {
        // An unchanged state skips showPage.
        if (state != this.bnState) {
            this.bnState = state;
            showPage();
        }
    }

    @Override
    public void setPresenter(ContentPageContact.IPresenter presenter) {

    }

    @Override
    public void showEmpty() {
        setBnState(STATE_SUCCESS | STATE_EMPTY);
    }

    @Override
    public void showError() {
        // Replaces every bit, so loading and success are hidden too.
        setBnState(STATE_ERROR);
    }

    @Override
    public void showLoading() {
        setBnState(getBnState() | STATE_LOADING);
    }

    @Override
    public void showSuccess() {
        // Keeps the loading bit if it was set and replaces the rest with success: 11 becomes 3,
        // and 10 becomes 2.
        int bnState = getBnState() & STATE_LOADING;
        if(bnState == STATE_LOADING){
            bnState |= STATE_SUCCESS;
        }else{
            bnState = STATE_SUCCESS;
        }
        setBnState(bnState);
    }

    public interface IContentPageProducer {
        View createEmptyView();

        View createErrorView();

        View createLoadingView();

        View createSuccessView();

    }
}
