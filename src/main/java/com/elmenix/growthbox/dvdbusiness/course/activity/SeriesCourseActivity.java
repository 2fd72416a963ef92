/*
 * Shows the courses of one series, chosen by the "topicId" intent extra, in a pull-to-refresh list
 * backed by a FeedView. onCreate reads the id, binds the views, wires the back button and issues
 * the series request. The listener then ends the pull animation and toggles the no-network layout
 * on each result. Cached results are ignored, and no pull handler is set in this class, so the
 * request is started from onCreate.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import retrofit2.Call;

import com.pririfen.ptr.Pt2FrameLayout;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.bean.CourseRequestFactory;
import com.elmenix.growthbox.dvdbusiness.course.view.NoNetworkLayout;
import com.elmenix.growthbox.dvdservice.feedService.FeedView;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedData;
import com.elmenix.growthbox.dvdservice.feedService.callback.FeedStructureListener;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

/**
 * Description :优质系列课的跟多
 */
public class SeriesCourseActivity extends Activity implements View.OnClickListener {

    /**
     * Intent extra key under which callers pass the series id that onCreate reads.
     */
    public static String TOPICID = "topicId";

    private RecyclerView mRecyclerView;
    private Pt2FrameLayout mPt2FrameLayout;
    private NoNetworkLayout mNoNetworkLayout;
    private ImageView ivBack;//后退键
    private FeedView feedFlowService;
    private String topicId;//系列课的id
    private String pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_course);
        // A missing extra leaves topicId null, and it is passed to the request factory as is.
        topicId =getIntent().getStringExtra(TOPICID);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_series_course);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mPt2FrameLayout = (Pt2FrameLayout) findViewById(R.id.ptr_series_course_content);
        mNoNetworkLayout = (NoNetworkLayout) findViewById(R.id.nly_series_course_not_net);
        ivBack = (ImageView) findViewById(R.id.iv_series_course_back);
        // iniListener and initNetData use the views found above, so they must run after these
        // lookups.
        iniListener();
        initNetData();
    }

    /**
     * 添加相应的监听
     */
    private void iniListener() {
        ivBack.setOnClickListener(this);
    }

    /**
     * 初始化网络数据
     */
    private void initNetData() {
        // The first call builds the FeedView with cache disabled; a later call would reuse it and
        // only swap in a new request.
        Call apiCall = CourseRequestFactory.createSeriesCourseRequest(topicId);
        if (feedFlowService!=null){
            feedFlowService.refresh(apiCall);
        }else {
            feedFlowService = new FeedView.Builder(apiCall)
                    .setRecyclerView(mRecyclerView)
                    .setListener(feedListener)
                    .setCacheEnabled(false)
                    .build();
        }
    }

    /**
     * feed 流的 回调
     */
    FeedStructureListener feedListener = new FeedStructureListener() {
        @Override
        public void structureRequestSuccess(FeedView feedView, BaseFeedData baseFeedData) {
            //显示列表的数据
            mPt2FrameLayout.completeRefreshAndLoad();
            // The no-network layout also serves as the empty state after a successful request that
            // returned no items.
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
            // Shows the no-network layout when feedView is null or has no items and hides it
            // otherwise; nothing happens if the layout was not found.
            if (feedView!=null&&feedView.getFeedItems()!=null&&feedView.getFeedItems().size()>0){
                mNoNetworkLayout.setVisibility(View.GONE);
            }else {
                mNoNetworkLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_series_course_back:
                finish();
                break;
            default:
        }

    }
}
