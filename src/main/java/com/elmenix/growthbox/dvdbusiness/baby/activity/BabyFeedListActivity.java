/*
 * Subclasses supply only the request for a given page number; this class owns the list, the pull
 * layout and a single FeedView. The first loadPage builds the FeedView, a later page "1" refreshes
 * it, and any other page is appended through loadMore. The feed listener ends the pull animation
 * on both success and failure and keeps the last page's data, whose pageIndex and pageMore decide
 * whether load more runs and which page it asks for. Subclasses that read extras must do so before
 * calling super.initViewsAndEvents, since that method loads page "1" right away.
 */
package com.elmenix.growthbox.dvdbusiness.baby.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.pririfen.ptr.Pt2FrameLayout;
import com.pririfen.ptr.PtrLoadMoreHandler;
import com.pririfen.ptr.ptl.PtlFrameLayout;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdservice.feedService.FeedView;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedData;
import com.elmenix.growthbox.dvdservice.feedService.callback.FeedStructureListener;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.util.StringUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Shared body of the baby browse screens: one feed page by page through FeedView, pull to refresh
 * and load more until the server sends pageMore "0". The page title comes from the feed unless the
 * screen has set one from its extras.
 */
public abstract class BabyFeedListActivity extends AbstractTitleActivity {

    private Pt2FrameLayout pullLayout;
    private RecyclerView recyclerView;
    private FeedView feedView;
    /**
     * Null until the first page succeeds, so load more is refused before then. Every successful
     * page replaces it, including a refresh.
     */
    private BaseFeedData lastFeedData;
    /**
     * Once true, later feed titles no longer overwrite the screen title.
     */
    private boolean titleSet;

    /**
     * The request for one page, pageIndex counting from "1".
     */
    protected abstract Call<ResponseBody> createFeedCall(String pageIndex);

    protected void setScreenTitle(String title) {
        // An empty or null title is ignored: it neither clears the bar nor marks the title as set.
        if (!TextUtils.isEmpty(title)) {
            setTitleVal(title);
            titleSet = true;
        }
    }

    private FeedStructureListener feedCallback = new FeedStructureListener() {
        @Override
        public void structureCacheSuccess(FeedView feed, BaseFeedData data) {
        }

        @Override
        public void structureRequestSuccess(FeedView feed, BaseFeedData data) {
            // Ends the refresh or load-more animation before anything else runs.
            pullLayout.complete();
            lastFeedData = data;
            if (data != null && !titleSet) {
                setScreenTitle(data.getPageTitle());
            }
        }

        @Override
        public void structureFail(FeedView feed, BaseResponse response) {
            pullLayout.complete();
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_baby_feed_list;
    }

    @Override
    protected void initViewsAndEvents() {
        pullLayout = (Pt2FrameLayout) findViewById(R.id.ptr_baby_feed_list);
        recyclerView = (RecyclerView) findViewById(R.id.rv_baby_feed_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        pullLayout.setPt2Handler(new PtrLoadMoreHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list is scrolled to its top.
                return !recyclerView.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPage("1");
            }

            @Override
            public boolean checkCanDoLoad(PtlFrameLayout frame, View content, View footer) {
                // Load more needs three things: the list at its bottom, a page already loaded, and
                // pageMore other than "0". A null pageMore counts as more.
                return !recyclerView.canScrollVertically(1) && lastFeedData != null
                        && !TextUtils.equals(lastFeedData.getPageMore(), "0");
            }

            @Override
            public void onLoadMoreBegin(PtlFrameLayout frame) {
                // Uses the default of 1 when pageIndex cannot be read, so the next request is "2".
                // A page "3" response asks for "4".
                int pageIndex = StringUtil.decodeIntOrDefault(lastFeedData.getPageIndex(), 1);
                loadPage(String.valueOf(pageIndex + 1));
            }
        });
        // The initial load, which also creates the FeedView.
        loadPage("1");
    }

    private void loadPage(String pageIndex) {
        Call<ResponseBody> apiCall = createFeedCall(pageIndex);
        // The first call always builds the FeedView with this call, whatever the page index.
        if (feedView == null) {
            feedView = new FeedView.Builder(apiCall)
                    .setRecyclerView(recyclerView)
                    .setListener(feedCallback)
                    .setCacheEnabled(false)
                    .build();
        } else if (TextUtils.equals(pageIndex, "1")) {
            feedView.refresh(apiCall);
        } else {
            feedView.loadMore(apiCall);
        }
    }
}
