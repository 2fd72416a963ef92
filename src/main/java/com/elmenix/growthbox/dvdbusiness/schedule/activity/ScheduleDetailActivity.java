/*
 * Shows one course's detail feed in a pull-to-refresh list, for the ScheduleParams passed in the
 * launching intent. getBundleExtras reads those params first. initViewsAndEvents then binds the
 * views and calls loadSchedule, which builds a FeedView on the first load and refreshes it after
 * that. Pulling down at the top, or tapping reload in the no-network view, runs loadSchedule
 * again. FeedView reports back through feedCallback, which ends the pull animation and then either
 * appends the footer or shows the no-network view. The activity also listens on the default
 * EventBus and closes itself when a type-1 ScheduleEvent names its album.
 */
package com.elmenix.growthbox.dvdbusiness.schedule.activity;

import okhttp3.ResponseBody;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import retrofit2.Call;

import com.pririfen.ptr.Pt2FrameLayout;
import com.pririfen.ptr.PtrLoadMoreHandler;
import com.pririfen.ptr.ptl.PtlFrameLayout;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.course.view.NoNetworkLayout;
import com.elmenix.growthbox.dvdbusiness.schedule.ScheduleEvent;
import com.elmenix.growthbox.dvdbusiness.schedule.ScheduleRequests;
import com.elmenix.growthbox.dvdbusiness.schedule.bean.ScheduleParams;
import com.elmenix.growthbox.dvdservice.feedService.FeedView;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedData;
import com.elmenix.growthbox.dvdservice.feedService.callback.FeedStructureListener;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc: 课程详情页
 */
public class ScheduleDetailActivity extends AbstractTitleActivity {

    private NoNetworkLayout noNetworkLayout;
    private LinearLayout scheduleLayout;
    private Pt2FrameLayout pullLayout;
    private RecyclerView recyclerView;

    /**
     * Null until the first loadSchedule, which builds it; each later load reuses it through
     * refresh.
     */
    private FeedView feedLoader;
    /**
     * Inflated once, together with the first feedLoader, and appended by feedCallback when the
     * response reports no further page.
     */
    private View footerView;
    private ScheduleParams params;

    private View.OnClickListener reloadListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            loadSchedule();
        }
    };

    /**
     * checkCanDoLoad returns false, so load-more never starts and the course arrives as one
     * request. Refresh is allowed only when the list is at its top.
     */
    private PtrLoadMoreHandler ptrHandler = new PtrLoadMoreHandler() {
        @Override
        public boolean checkCanDoLoad(PtlFrameLayout ptlFrameLayout, View view, View view1) {
            return false;
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
            // canScrollVertically(-1) is false only when the list cannot move further up.
            return !recyclerView.canScrollVertically(-1);
        }

        @Override
        public void onLoadMoreBegin(PtlFrameLayout ptlFrameLayout) {

        }

        @Override
        public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
            loadSchedule();
        }
    };

    private FeedStructureListener feedCallback = new FeedStructureListener() {

        @Override
        public void structureCacheSuccess(FeedView feed, BaseFeedData data) {
        }

        // Stops the pull indicator before redrawing the list. The footer is added unless pageMore
        // is exactly "1": "1" leaves the list open-ended, while "0", an empty value or null data
        // adds the footer as the end marker.
        @Override
        public void structureRequestSuccess(FeedView feed, BaseFeedData data) {
            pullLayout.refreshComplete();
            if(feed != null){
                feed.showLoading();
                feed.notifyDataChanged();
            }

            if(feed != null){
                feed.notifyDataChanged();

                if(data == null || !TextUtils.equals(data.getPageMore(), "1")){
                    feed.addFooterView(footerView);
                }
            }

        }

        @Override
        public void structureFail(FeedView feed, BaseResponse response) {
            // A failure also ends the pull animation. The no-network view's reload button then
            // calls loadSchedule again.
            pullLayout.refreshComplete();
            showNoNetwork();
        }
    };

    private void showContentView(){
        scheduleLayout.setVisibility(View.GONE);
        pullLayout.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
    }

    /**
     * Only raises the no-network view; the pull layout keeps its current visibility.
     */
    private void showNoNetwork(){
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A Retrofit Call can be executed only once, so each load asks ScheduleRequests for a new one.
     * The first load also prepares the footer and builds the FeedView with caching off.
     */
    private void loadSchedule(){
        showContentView();

        Call<ResponseBody> apiCall = ScheduleRequests.getScheduleDetail(params);

        if(feedLoader != null){
            feedLoader.refresh(apiCall);
        }else{
            footerView =  View.inflate(mContext, R.layout.dvd_footer_layout, null);
            LinearLayout llFooter = (LinearLayout) footerView.findViewById(R.id.ll_more_and_more);
            TextView tvNomore = (TextView) footerView.findViewById(R.id.tv_nomore);
            tvNomore.setText("");
            // The footer row is stretched to the screen width and given a 50dp height. The cast
            // requires ll_more_and_more to sit inside a LinearLayout.
            LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) llFooter.getLayoutParams();
            mLayoutParams.width = ScreenUtil.getScreenWidth();
            mLayoutParams.height = ScreenUtil.dpToPx(50f);
            llFooter.setLayoutParams(mLayoutParams);

            feedLoader = new FeedView.Builder(apiCall)
                    .setRecyclerView(recyclerView)
                    .setListener(feedCallback)
                    .setCacheEnabled(false)
                    .build();
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);

        // A missing bundle or a missing extra_params leaves params null, and the activity then
        // finishes.
        if(extras != null){
            params = extras.getParcelable("extra_params");
        }

        if(params == null){
            finish();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_schedule;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleVal("课程详情");
        View topView = findViewById(R.id.v_main_tab_schedule_top);
        topView.setVisibility(View.GONE);

        scheduleLayout = (LinearLayout) findViewById(R.id.ll_main_tab_schedule);
        noNetworkLayout = (NoNetworkLayout) findViewById(R.id.nly_main_tab_schedule_not_net);
        noNetworkLayout.setOnReloadClickListener(reloadListener);
        pullLayout = (Pt2FrameLayout) findViewById(R.id.pt2_main_tab_schedule);
        pullLayout.setPt2Handler(ptrHandler);
        recyclerView = (RecyclerView) findViewById(R.id.rv_main_tab_schedule_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // The views must be bound before this point, because loadSchedule and the callbacks use
        // them.
        showContentView();
        loadSchedule();

        // EventBus rejects a second registration of the same subscriber, so the check makes a
        // repeated call harmless. onDestroy removes the registration.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and finishes only when the event's type is 1 and its album id equals
     * this course's. For example, an event for album "42" with type 1 closes a page opened for
     * "42", and type 2 does not. TextUtils.equals also treats two null ids as equal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScheduleEvent(ScheduleEvent scheduleEvent){
        if(params != null
                && TextUtils.equals(scheduleEvent.getAlbumId(), params.getAlbumId())
                && 1 == scheduleEvent.getType()){
            ScheduleDetailActivity.this.finish();
        }
    }
}
