/*
 * Binds a paged feed to a RecyclerView. The Builder collects the request, view and listener, and
 * the constructor at once creates a FeedAdapter over the feedItems list and starts a
 * FeedFlowLoader. The loader reports through loaderCallback, which displays cached or network data
 * via showFeedData and then forwards the same event to the FeedStructureListener. showFeedData
 * either replaces or appends to feedItems depending on pendingRefresh, writes the page JSON to the
 * preference cache on replacement when caching is on, and switches the footer on pageMore. refresh
 * and loadMore send further requests through the same loader, so their results land in the same
 * list.
 */
package com.elmenix.growthbox.dvdservice.feedService;

import okhttp3.ResponseBody;
import retrofit2.Call;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;
import com.elmenix.growthbox.dvdbusiness.utils.FooterViews;
import com.elmenix.growthbox.dvdservice.feedService.adapter.FeedAdapter;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedData;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.flow.FeedFlowLoader;
import com.elmenix.growthbox.dvdservice.feedService.flow.FeedPreferences;
import com.elmenix.growthbox.dvdservice.feedService.callback.FeedDataListener;
import com.elmenix.growthbox.dvdservice.feedService.callback.FeedStructureListener;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;

import java.util.ArrayList;

public class FeedView {

    private final RecyclerView recyclerView;
    /**
     * Required: init throws IllegalArgumentException when it is null. Its URL is also the fallback
     * cache key.
     */
    private final Call<ResponseBody> apiRequest;
    private View headerView;
    private View footerView;
    private String cacheKey;
    private boolean cacheEnabled = false;
    private FeedAdapter adapter;
    private FeedFlowLoader feedLoader;
    private final FeedStructureListener listener;
    /**
     * Starts true so the first page shown replaces the list; showFeedData updates it after every
     * display.
     */
    private boolean pendingRefresh = true;
    /**
     * Application context for the cache writes; the adapter takes the RecyclerView's screen, since
     * the templates start activities from their own context.
     */
    private final Context context = AppContextHolder.getInstance().getContext();
    /**
     * The adapter is built over this same list, so clearing or appending here changes what it
     * shows once notified. getFeedItems hands out this list itself.
     */
    private ArrayList<BaseFeedItemContent> feedItems = new ArrayList<>();
    /**
     * Each callback updates the display before telling the listener, so listeners see feedItems
     * already updated.
     */
    private FeedDataListener loaderCallback = new FeedDataListener() {
        @Override
        public void onRequestSuccess(BaseFeedData feedData) {
            showFeedData(feedData, false);
            if (null != listener) {
                listener.structureRequestSuccess(FeedView.this, feedData);
            }
        }

        @Override
        public void onFail(BaseResponse baseData) {
            if (null != listener) {
                listener.structureFail(FeedView.this, baseData);
            }
        }

        @Override
        public void onCacheSuccess(BaseFeedData feedData) {
            showFeedData(feedData, true);
            if (null != listener) {
                listener.structureCacheSuccess(FeedView.this, feedData);
            }
        }
    };

    private FeedView(Builder builder) {
        recyclerView = builder.recyclerView;
        headerView = builder.headerView;
        footerView = builder.footerView;
        apiRequest = builder.apiRequest;
        listener = builder.listener;
        cacheEnabled = builder.cacheEnabled;
        cacheKey = builder.cacheKey;
        init();
    }

    /**
     * isCacheOrNet is true for cached data and false for a network response. Does nothing when no
     * adapter exists, that is, when built without a RecyclerView.
     */
    private void showFeedData(BaseFeedData feedData, boolean isCacheOrNet) {

        if (recyclerView == null || adapter == null || feedData == null) {
            return;
        }

        // A refresh or cached data replaces the list; later pages are appended
        if (pendingRefresh || isCacheOrNet) {
            feedItems.clear();
            if (cacheEnabled) {
                if (!TextUtils.isEmpty(cacheKey)) {
                    // The cache is written only on a replacing display, so appended pages are not
                    // stored.
                    FeedPreferences.putCachedString(context, cacheKey, feedData.getJson());
                } else {
                    // With no cache key, the cache entry is keyed on
                    // apiRequest.request().url().toString().
                    FeedPreferences.putCachedString(context, apiRequest.request().url().toString(), feedData.getJson());
                }
            }
        }

        if (!CollectionUtil.isEmpty(feedData.getFeedList())) {
            feedItems.addAll(feedData.getFeedList());
        }

        adapter.notifyDataSetChanged();

        // pageMore equal to "0" attaches the footer created at the end of init. Any other value,
        // including empty, clears the footer.
        if (TextUtils.equals(feedData.getPageMore(), "0")) {
            addFooterView(footerView);
        } else {
            showLoading();
        }

        // After cached data the flag is true, so the following network response replaces the
        // cached items; after a network page it is false, so loadMore appends. Trace: cache shown
        // (replace, flag true), network page 1 (replace, flag false), loadMore page 2 (append).
        if (isCacheOrNet) {
            pendingRefresh = true;
        } else {
            pendingRefresh = false;
        }
    }

    /**
     * The adapter must exist before the header and footer are attached to it. The loader starts
     * only after the adapter is in place so its results can be displayed.
     */
    private void init() {

        if (apiRequest == null) {
            throw new IllegalArgumentException("need apiRequest Argument:apiRequest == null");
        }

        if (recyclerView != null && adapter == null) {
            adapter = new FeedAdapter(feedItems, recyclerView.getContext());
            recyclerView.setAdapter(adapter);
        }

        if (headerView != null) {
            adapter.setHeaderView(headerView);
        }

        if (footerView != null) {
            adapter.setFooterView(footerView);
        }

        feedLoader = new FeedFlowLoader();
        feedLoader.setCacheKey(cacheKey, cacheEnabled);
        feedLoader.load(context, apiRequest, loaderCallback);
        // Replaces the builder footer after loading starts. This 100-height footer is the one
        // showFeedData attaches when pageMore is "0".
        footerView = FooterViews.createFooterViewWithHeight(context, 100);
    }

    public void showLoading() {
        adapter.clearFooterView();
    }

    public void addFooterView(View view) {
        adapter.setFooterView(view);
    }

    /**
     * pendingRefresh is set before the request so that its response replaces the list instead of
     * appending.
     */
    public void refresh(Call<ResponseBody> apiRequest) {
        pendingRefresh = true;
        feedLoader.requestFeed(apiRequest);
    }

    public ArrayList<BaseFeedItemContent> getFeedItems() {
        return feedItems;
    }

    public ArrayList<BaseFeedItemContent> getDataList() {
        return getFeedItems();
    }

    public void addFooter(View view) {
        addFooterView(view);
    }

    /**
     * After a page is shown: the next network page is appended; the end-of-list footer stays.
     */
    public void reset() {
        pendingRefresh = false;
    }

    /**
     * Leaves pendingRefresh unchanged, so the result appends only when the last display was a
     * network page or reset was called.
     */
    public void loadMore(Call<ResponseBody> apiRequest) {
        feedLoader.requestFeed(apiRequest);
    }

    public void notifyDataChanged() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the request, RecyclerView, listener and cache flag can be set here. cacheKey stays
     * null, so with caching enabled the cache entry uses the request URL.
     */
    public static class Builder {

        private RecyclerView recyclerView;
        private View headerView;
        private View footerView;
        private FeedStructureListener listener;
        private Call<ResponseBody> apiRequest;
        private String cacheKey;
        private boolean cacheEnabled = false;

        public Builder(Call<ResponseBody> apiRequest) {
            this.apiRequest = apiRequest;
        }

        public Builder setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public Builder setListener(FeedStructureListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setStructureListener(FeedStructureListener listener) {
            return setListener(listener);
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        /**
         * Building starts the first request at once, inside the constructor.
         */
        public FeedView build() {
            return new FeedView(this);
        }

    }


}
