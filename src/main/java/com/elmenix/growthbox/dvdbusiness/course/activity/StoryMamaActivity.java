/*
 * Shows the story-mom feed page: onCreate reads the topic id from the launching intent, wires the
 * list and header views, then builds a FeedView around a request from CourseRequestFactory. The
 * FeedView fills the RecyclerView and reports back through feedListener. Its success and failure
 * callbacks both end the pull-to-refresh and call refreshNetLayout, which shows or hides the
 * no-network view by item count. The back icon is the only click handled.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
 * 故事妈妈页面
 *
 */
public class StoryMamaActivity extends Activity implements View.OnClickListener {

    private String topicId;

    /**
     * Intent extra key that callers must use for the topic id; onCreate reads it with
     * getStringExtra, so a missing extra leaves topicId null and it is passed to the request as
     * is.
     */
    public static String TOPIC_ID = "topicId";

    private FeedView feedFlowService; //流数据加载服务类
    private Pt2FrameLayout mPt2FrameLayout;
    private RecyclerView mRecyclerView;//流数据列表容器
    private NoNetworkLayout mNoNetworkLayout;//无网络页面
    private ImageView ivBack;

    private TextView tvTitleCenter;

    private String pageIndex;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_course);
        topicId = getIntent().getStringExtra(TOPIC_ID);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_series_course);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mPt2FrameLayout = (Pt2FrameLayout) findViewById(R.id.ptr_series_course_content);
        mNoNetworkLayout = (NoNetworkLayout) findViewById(R.id.nly_series_course_not_net);
        tvTitleCenter = (TextView) findViewById(R.id.tv_title_center);
        tvTitleCenter.setText(R.string.story_mom);
        ivBack = (ImageView) findViewById(R.id.iv_series_course_back);

        // Listener and data setup must come after every findViewById above, since both use the
        // views just looked up.
        iniListener();
        initNetData();
    }

    /**
     * Created in the field initializer, so it already exists when onCreate passes it to the
     * FeedView builder.
     */
    FeedStructureListener feedListener = new FeedStructureListener() {


        @Override
        public void structureCacheSuccess(FeedView feedView, BaseFeedData cacheResponse) {
        }

        @Override
        public void structureFail(FeedView feedView, BaseResponse failResponse) {
            // Failure and success are handled the same way: stop the refresh spinner, then decide
            // from the items already held whether the no-network view covers the list.
            mPt2FrameLayout.refreshComplete();
            refreshNetLayout(feedView);
        }


        @Override
        public void structureRequestSuccess(FeedView feedView, BaseFeedData requestResponse) {
            mPt2FrameLayout.refreshComplete();
            refreshNetLayout(feedView);
        }
    };


    private void iniListener() {
        ivBack.setOnClickListener(this);
    }

    /**
     * 初始化网络数据
     */
    private void initNetData() {

        // A new Call is made on each run. An existing FeedView reuses it through refresh;
        // otherwise the first run builds a FeedView bound to the list and listener, with caching
        // off.
        Call apiCall = CourseRequestFactory.createStoryMamaRequest(topicId);
        if (feedFlowService != null) {
            feedFlowService.refresh(apiCall);
        } else {
            feedFlowService = new FeedView.Builder(apiCall)
                    .setRecyclerView(mRecyclerView)
                    .setListener(feedListener)
                    .setCacheEnabled(false)
                    .build();
        }

    }

    private void refreshNetLayout(FeedView feedView) {
        if (mNoNetworkLayout != null) {
            // Any non-empty item list hides the no-network view. A null feed, a null list or zero
            // items shows it, e.g. a failed first load that left no items.
            if (feedView != null && (feedView.getFeedItems() != null && feedView.getFeedItems().size() > 0)) {
                mNoNetworkLayout.setVisibility(View.GONE);
            } else {
                mNoNetworkLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_series_course_back:
                finish();
                break;
        }
    }
}
