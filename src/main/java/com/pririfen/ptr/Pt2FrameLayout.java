/*
 * Rearranges its inflated children before the base pull-to-refresh layout inspects them, then
 * forwards refresh calls to PtrFrameLayout and load calls to the wrapped PtlFrameLayout. The load
 * layout exists only after onFinishInflate, so the setters and load methods need a view inflated
 * from XML.
 */
package com.pririfen.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pririfen.ptr.ptl.PtlFrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

/**
 * Pull-to-refresh layout with pull-to-load: its one child is wrapped in a {@link PtlFrameLayout},
 * and a {@link DefaultHeader} is the refresh header until another is set. One
 * {@link PtrLoadMoreHandler} serves both gestures.
 */
public class Pt2FrameLayout extends PtrFrameLayout {
    private PtlFrameLayout loadLayout;
    private DefaultHeader defaultHeader;

    public Pt2FrameLayout(Context context) {
        this(context, null);
    }

    public Pt2FrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Pt2FrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        // Only the last child is moved into the load layout; any earlier children stay direct
        // children of this layout.
        View content = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        loadLayout = new PtlFrameLayout(getContext());
        if (content != null) {
            removeView(content);
            loadLayout.addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            loadLayout.setContentView(content);
        }
        addView(loadLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        defaultHeader = new DefaultHeader(getContext());
        // Inserted at index 0 so that the header comes before the wrapper when
        // super.onFinishInflate looks for its header and content.
        addView(defaultHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.onFinishInflate();
        // Registered after super so that the default header receives the refresh UI callbacks
        // until setRefreshHeader swaps it out.
        addPtrUIHandler(defaultHeader);
    }

    public void setPt2Handler(PtrLoadMoreHandler handler) {
        // The same handler is given to both layouts, so it must answer both refresh and load
        // callbacks.
        setPtrHandler(handler);
        loadLayout.setPullToLoadHandler(handler);
    }

    /**
     * The header that gets the refresh callbacks in place of the default one.
     */
    public void setRefreshHeader(PtrUIHandler header) {
        // The default header view stays in the layout and only its callbacks stop; the new handler
        // is not added as a view here.
        removePtrUIHandler(defaultHeader);
        addPtrUIHandler(header);
    }

    public void setFooterView(View footer) {
        loadLayout.setFooterView(footer);
    }

    public void loadMoreComplete() {
        loadLayout.loadMoreComplete();
    }

    /**
     * Ends both a refresh and a load.
     */
    public void complete() {
        refreshComplete();
        loadMoreComplete();
    }

    public void completeLoad() {
        complete();
    }

    public void loadComplete() {
        complete();
    }

    public void completeRefreshAndLoad() {
        complete();
    }

    public void finishLoading() {
        complete();
    }

    public void finishRefresh() {
        refreshComplete();
    }

    public void finishLoadMore() {
        loadMoreComplete();
    }
}
