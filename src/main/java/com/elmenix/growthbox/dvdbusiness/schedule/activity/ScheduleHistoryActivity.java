/*
 * Shows the user's schedule history as a paged feed inside a pull-to-refresh list. loadFirstPage
 * requests page "1" with year and date "0". loadNextPage builds its request from lastFeedData, the
 * paging info of the latest successful response, and appends the result. Pulling down at the top,
 * or tapping reload in the no-network view, restarts at page 1. Pulling up at the bottom continues
 * only while the last response reported pageMore "1". Whichever load runs first builds the
 * FeedView, and later loads reuse it.
 */
package com.elmenix.growthbox.dvdbusiness.schedule.activity;

import okhttp3.ResponseBody;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import retrofit2.Call;

import com.pririfen.ptr.Pt2FrameLayout;
import com.pririfen.ptr.PtrLoadMoreHandler;
import com.pririfen.ptr.ptl.PtlFrameLayout;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.course.view.NoNetworkLayout;
import com.elmenix.growthbox.dvdbusiness.schedule.ScheduleRequests;
import com.elmenix.growthbox.dvdservice.feedService.FeedView;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedData;
import com.elmenix.growthbox.dvdservice.feedService.callback.FeedStructureListener;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.util.StringUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * desc: 课程历史
 */
public class ScheduleHistoryActivity extends AbstractTitleActivity {

    private NoNetworkLayout noNetworkLayout;
    private LinearLayout contentLayout;
    private Pt2FrameLayout pullLayout;
    private RecyclerView recyclerView;

    /**
     * Load-more needs three things: the list cannot scroll further down, a response has arrived,
     * and that response reported pageMore "1". Until the first success lastFeedData is null, so
     * only refresh can start.
     */
    private PtrLoadMoreHandler ptrHandler = new PtrLoadMoreHandler() {
        @Override
        public boolean checkCanDoLoad(PtlFrameLayout ptlFrameLayout, View view, View view1) {
            return !recyclerView.canScrollVertically(1)
                    && lastFeedData != null
                    && TextUtils.equals(lastFeedData.getPageMore(), "1");
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
            return !recyclerView.canScrollVertically(-1);
        }

        @Override
        public void onLoadMoreBegin(PtlFrameLayout ptlFrameLayout) {
            loadNextPage();
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
            loadFirstPage();
        }
    };

    private FeedView feedLoader;
    private View.OnClickListener reloadListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            loadFirstPage();
        }
    };


    /**
     * Replaced on every successful response and kept unchanged on failure. checkCanDoLoad and
     * loadNextPage both read it.
     */
    private BaseFeedData lastFeedData;
    private FeedStructureListener feedCallback = new FeedStructureListener() {

        @Override
        public void structureCacheSuccess(FeedView feed, BaseFeedData data) {

        }

        @Override
        public void structureRequestSuccess(FeedView feed, BaseFeedData data) {
            pullLayout.refreshComplete();
            if(feed != null){
                feed.showLoading();
                feed.notifyDataChanged();
            }

            // Stored so that the next page request continues from this response's pageIndex, year
            // and date.
            lastFeedData = data;

        }

        @Override
        public void structureFail(FeedView feed, BaseResponse response) {
            // Ends the pull or load indicator, then raises the no-network view, whose reload
            // restarts at page 1.
            pullLayout.refreshComplete();
            showNoNetwork();
        }
    };

    private void showContentView(){
        contentLayout.setVisibility(View.GONE);
        pullLayout.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
    }

    private void showNoNetwork(){
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Each call gets a fresh Call, because a Retrofit call runs only once. An existing loader is
     * refreshed rather than rebuilt.
     */
    private void loadFirstPage(){
        showContentView();

        Call<ResponseBody> apiCall = ScheduleRequests
                .getScheduleHistory("1", "0", "0");

        if(feedLoader != null){
            feedLoader.refresh(apiCall);
        }else{
            feedLoader = new FeedView.Builder(apiCall)
                    .setRecyclerView(recyclerView)
                    .setListener(feedCallback)
                    .setCacheEnabled(false)
                    .build();
        }
    }

    private void loadNextPage(){
        showContentView();

        // StringUtil.decodeIntOrDefault turns the last pageIndex into a number, with 0 as the
        // default, and one is added, so pageIndex "3" requests "4". Year and date are echoed from
        // the last response, or "0" when there is none.
        Call<ResponseBody> apiCall = ScheduleRequests
                .getScheduleHistory(
                        String.valueOf(
                                StringUtil.decodeIntOrDefault(lastFeedData == null ? null : lastFeedData.getPageIndex(), 0) + 1),
                        (lastFeedData == null ? "0" : lastFeedData.getYear()),
                        (lastFeedData == null ? "0" : lastFeedData.getDate()));

        // The next page is appended below the ones already shown.
        if(feedLoader != null){
            feedLoader.loadMore(apiCall);
        }else{
            // If no loader exists yet, this call builds it, just as loadFirstPage would.
            feedLoader = new FeedView.Builder(apiCall)
                    .setRecyclerView(recyclerView)
                    .setListener(feedCallback)
                    .setCacheEnabled(false)
                    .build();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_schedule;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleVal("我的课表");
        View topView = findViewById(R.id.v_main_tab_schedule_top);
        topView.setVisibility(View.GONE);

        contentLayout = (LinearLayout) findViewById(R.id.ll_main_tab_schedule);
        noNetworkLayout = (NoNetworkLayout) findViewById(R.id.nly_main_tab_schedule_not_net);
        noNetworkLayout.setOnReloadClickListener(reloadListener);
        pullLayout = (Pt2FrameLayout) findViewById(R.id.pt2_main_tab_schedule);
        pullLayout.setPt2Handler(ptrHandler);
        recyclerView = (RecyclerView) findViewById(R.id.rv_main_tab_schedule_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // The views must be bound before this point, because the loads and the callbacks use them.
        showContentView();
        loadFirstPage();
    }
}
