/*
 * The RecyclerView is created here and fills the frame. A scroll listener calls loadMore whenever
 * a downward scroll leaves the list unable to go further. loadMore starts a load only when hasMore
 * is true, no load is running and a listener is set. The caller must call loadComplete once the
 * page has arrived; this clears the loading flag, so the next bottom scroll can trigger again.
 */
package com.elmenix.growthbox.dvdsupport.uikit.recycleLoadmore;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A RecyclerView that asks its listener for the next page when scrolled to the bottom, while
 * more pages are said to exist and no page is loading.
 */
public class RecyclerLoadMoreView extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;

    private final RecyclerView recyclerView;
    private LoadMoreListener listener;
    private boolean hasMore = true;
    private boolean loading;
    /**
     * Counts started loads from 1 upward; nothing here resets it.
     */
    private int loadMoreTimes;

    /**
     * Each listener overrides the callbacks it needs.
     */
    public interface LoadMoreListener {
        default void onLoadMore() {
        }

        default void onLoadMore(int loadMoreTimes) {
        }

        default void onPullStateChanged(int state) {
        }

        default void onLoadMoreEnd() {
        }
    }

    public RecyclerLoadMoreView(Context context) {
        this(context, null);
    }

    public RecyclerLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Needs real downward movement, so a first page too short to scroll never triggers
                // a load.
                if (dy > 0 && !view.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    /**
     * Lays the rows out in one vertical list.
     */
    public void initLayout() {
        // Until a layout manager is set, here or through getRecyclerView, the RecyclerView lays
        // out no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnPullLoadMoreListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    private void loadMore() {
        if (!hasMore || loading || listener == null) {
            return;
        }
        loading = true;
        loadMoreTimes++;
        listener.onPullStateChanged(STATE_LOADING);
        listener.onLoadMore();
        // Both overloads are always called; their default bodies do nothing, so a listener
        // overrides whichever one it wants.
        listener.onLoadMore(loadMoreTimes);
    }

    /**
     * Ends the page load; the next one can start.
     */
    public void loadComplete() {
        loading = false;
        if (listener != null) {
            listener.onPullStateChanged(STATE_IDLE);
            // onLoadMoreEnd fires only here, so it needs setHasMore(false) followed by
            // loadComplete.
            if (!hasMore) {
                listener.onLoadMoreEnd();
            }
        }
    }
}
