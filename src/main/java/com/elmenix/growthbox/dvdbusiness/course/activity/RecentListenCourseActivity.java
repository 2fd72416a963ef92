/*
 * Shows a paged, pull-to-refresh list of recently listened courses backed by a FeedView. onCreate
 * binds the views, wires the back button and the pull handler, then requests page "1". Pulling
 * down repeats that first-page request through FeedView.refresh. Pulling up at the end of the list
 * asks for the page after the one in the last successful response. Every result, success or
 * failure, ends the pull animation and shows the no-network layout whenever the feed holds no
 * items.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import retrofit2.Call;

import com.pririfen.ptr.Pt2FrameLayout;
import com.pririfen.ptr.PtrLoadMoreHandler;
import com.pririfen.ptr.ptl.PtlFrameLayout;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.bean.CourseRequestFactory;
import com.elmenix.growthbox.dvdbusiness.course.view.NoNetworkLayout;
import com.elmenix.growthbox.dvdservice.feedService.FeedView;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedData;
import com.elmenix.growthbox.dvdservice.feedService.callback.FeedStructureListener;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Description :最近听的课(更多)
 */
public class RecentListenCourseActivity extends Activity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private Pt2FrameLayout mPt2FrameLayout;
    private NoNetworkLayout mNoNetworkLayout;
    private ImageView ivBack;//返回键
    private FeedView feedFlowService;
    /**
     * Last response reported as a success; its page index drives the next load-more request, and
     * it stays null until the first success.
     */
    private BaseFeedData mBaseFeedData;
    private String pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_listen_course);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_series_course);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mPt2FrameLayout = (Pt2FrameLayout) findViewById(R.id.ptr_series_course_content );
        mNoNetworkLayout = (NoNetworkLayout) findViewById(R.id.nly_series_course_not_net);
        ivBack = (ImageView) findViewById(R.id.iv_series_course_back);
        // iniListener dereferences ivBack and mPt2FrameLayout, so it must run after the
        // findViewById calls above.
        iniListener();
        initNetData();
    }

    /**
     * 添加相应的监听
     */
    private void iniListener() {
        ivBack.setOnClickListener(this);
        mPt2FrameLayout.setPt2Handler(new PtrLoadMoreHandler() {
            @Override
            public boolean checkCanDoLoad(PtlFrameLayout frame, View content, View footer) {
                // Load-more is allowed only when the list cannot scroll further down, that is when
                // its end is visible.
                return !mRecyclerView.canScrollVertically(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list is scrolled to its top.
                return !mRecyclerView.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout mPtrFrameLayout) {
                initNetData();
            }

            @Override
            public void onLoadMoreBegin(PtlFrameLayout frame) {
                loadMoreData();
            }
        });
    }
    /**
     * 初始化网络数据
     */
    private void initNetData() {
        // Refresh always restarts from page "1"; the first call builds the FeedView with cache
        // off, and later calls reuse it through refresh.
        Call apiCall = CourseRequestFactory.createListenCourseRequest("1");
        if (feedFlowService!=null){
            feedFlowService.refresh(apiCall);
        }else {
            // feedListener is an instance field initialized before onCreate runs, so it is already
            // non-null here.
            feedFlowService = new FeedView.Builder(apiCall)
                    .setRecyclerView(mRecyclerView)
                    .setListener(feedListener)
                    .setCacheEnabled(false)
                    .build();
        }
    }

    /**
     * 加载更多的数据
     */
    private void loadMoreData() {
        if (mBaseFeedData!=null){
            // The next page is the last reported index plus one, e.g. a response with "3" requests
            // "4"; an index of 0, from a missing or unparsable value, stops paging.
            int pageIndex = parseNum(mBaseFeedData.getPageIndex());
            if (pageIndex > 0){
                pageIndex++;
                Call apiCall = CourseRequestFactory.createListenCourseRequest(String.valueOf(pageIndex));
                if (feedFlowService!=null){
                    feedFlowService.loadMore(apiCall);
                    return;
                }
            }
        }
        // Reached when there is no data yet, no positive page index or no FeedView, so the pull
        // gesture still finishes without a request.
        mPt2FrameLayout.completeRefreshAndLoad();
    }

    /**
     * feed 流的 回调
     */
    FeedStructureListener feedListener = new FeedStructureListener() {
        @Override
        public void structureRequestSuccess(FeedView feedView, BaseFeedData baseFeedData) {
            // Stored on every success so the next loadMoreData call continues from this page.
            mBaseFeedData=baseFeedData;
            mPt2FrameLayout.completeRefreshAndLoad();
            refreshNetLayout(feedView);
        }

        @Override
        public void structureCacheSuccess(FeedView feedView, BaseFeedData baseFeedData) {
            //直接忽略缓存,如果需要根据不同的业务处理缓存和网络数据完成后的结果不同
            //可根据业务不同自己写回调和处理方案
        }

        @Override
        public void structureFail(FeedView feedView, BaseResponse baseResponse) {
            //TODO 网络异常的相应的处理，待处理
            mPt2FrameLayout.completeRefreshAndLoad();
            refreshNetLayout(feedView);
        }
    };

    /**
     * 刷新网络布局
     */
    private void refreshNetLayout(FeedView feedView) {
        if (mNoNetworkLayout!=null){
            // The no-network layout doubles as the empty state: it is shown whenever the feed has
            // no items, even after a successful request.
            if (feedView!=null&&feedView.getFeedItems()!=null&&feedView.getFeedItems().size()>0){
                mNoNetworkLayout.setVisibility(View.GONE);
            }else {
                mNoNetworkLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 对应相应的字符串对应的数字
     */
    private int parseNum(String pageIndex){
        // Returns 0 for null, empty or non-numeric text, e.g. "abc" gives 0; loadMoreData treats
        // any value below 1 as no further page.
        int num = 0;
        if (!TextUtils.isEmpty(pageIndex)){
            try {
                num = Integer.parseInt(pageIndex);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return num;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_series_course_back:
                finish();
                break;
            default:
                break;
        }
    }
}
