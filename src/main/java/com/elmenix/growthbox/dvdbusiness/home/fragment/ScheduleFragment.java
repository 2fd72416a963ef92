/*
 * Shows a paged schedule list with pull-to-refresh and load-more. The list is reloaded on every
 * resume and when EventBus delivers a schedule event or a device message. The view is built once
 * and reused. EventBus registration follows onAttach and onDetach, so events can arrive while the
 * view is not on screen. refresh always requests page 1 with year and date "0". loadMore builds
 * the next request from the page index, year and date in feedData, which only feedCallback writes.
 * Every request first calls showScheduleList, and a failure makes the no-network layout visible
 * without hiding the list.
 */
package com.elmenix.growthbox.dvdbusiness.home.fragment;

import okhttp3.ResponseBody;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririfen.ptr.Pt2FrameLayout;
import com.pririfen.ptr.PtrLoadMoreHandler;
import com.pririfen.ptr.ptl.PtlFrameLayout;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.course.view.NoNetworkLayout;
import com.elmenix.growthbox.dvdbusiness.mqtt.bean.MqttReceiverMassage;
import com.elmenix.growthbox.dvdbusiness.schedule.ScheduleEvent;
import com.elmenix.growthbox.dvdbusiness.schedule.ScheduleRequests;
import com.elmenix.growthbox.dvdbusiness.utils.StatusBarUtil;
import com.elmenix.growthbox.dvdservice.feedService.FeedView;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedData;
import com.elmenix.growthbox.dvdservice.feedService.callback.FeedStructureListener;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.util.StringUtil;
import com.elmenix.growthbox.dvdsupport.util.WebViewUtils;

import retrofit2.Call;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class ScheduleFragment extends Fragment {
    private View scheduleView;
    private LinearLayout scheduleContainer;
    private NoNetworkLayout noNetworkLayout;
    private TextView titleText;
    private View titleSubView;
    private ImageView backButton;
    private Pt2FrameLayout pullLayout;
    private RecyclerView recyclerView;
    private FeedView feedLoader;
    private BaseFeedData feedData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is detached from its old parent and returned, so the list and loader
        // survive view recreation and none of the setup below runs again.
        if (scheduleView != null) {
            WebViewUtils.removeFromParent(scheduleView);
            return scheduleView;
        }
        scheduleView = inflater.inflate(R.layout.layout_schedule, container, false);
        titleText = scheduleView.findViewById(R.id.tv_main_tab_schedule);
        scheduleContainer = scheduleView.findViewById(R.id.ll_main_tab_schedule);
        noNetworkLayout = scheduleView.findViewById(R.id.nly_main_tab_schedule_not_net);
        titleSubView = scheduleView.findViewById(R.id.view_schedule_title_sub);
        backButton = scheduleView.findViewById(R.id.iv_back_title_bar_of_my_course);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        noNetworkLayout.setOnReloadClickListener(reloadListener);
        pullLayout = scheduleView.findViewById(R.id.pt2_main_tab_schedule);
        pullLayout.setPt2Handler(pt2Handler);
        recyclerView = scheduleView.findViewById(R.id.rv_main_tab_schedule_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        SetingTitleLayoutHeight(titleSubView);
        // The spacer is sized for the status bar and then hidden, so on this screen it takes no
        // space.
        titleSubView.setVisibility(View.GONE);
        showScheduleList();
        return scheduleView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume. The first resume also creates feedLoader, because
        // onCreateView sends no request.
        refresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The isRegistered checks stop EventBus from registering the same subscriber twice, which
        // it rejects with an exception, and skip unregistering when not registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private View.OnClickListener reloadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refresh();
        }
    };

    private PtrLoadMoreHandler pt2Handler = new PtrLoadMoreHandler() {
        @Override
        public boolean checkCanDoLoad(PtlFrameLayout frame, View content, View footer) {
            // Load-more also needs a previous response whose pageMore flag is "1"; before the
            // first success feedData is null, so the footer never triggers.
            return !recyclerView.canScrollVertically(1) &&
                    feedData != null && TextUtils.equals(feedData.getPageMore(), "1");
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return !recyclerView.canScrollVertically(-1);
        }

        @Override
        public void onLoadMoreBegin(PtlFrameLayout frame) {
            loadMore();
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            refresh();
        }
    };

    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showScheduleList();
            refresh();
        }
    };

    //定时课程刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScheduleAdded(ScheduleEvent scheduleEvent) {
        // Type 2 always reloads; type 1 reloads only once the view has been built; other types are
        // ignored.
        if (scheduleEvent.getType() == 2
                || (scheduleEvent.getType() == 1 && scheduleView != null)) {
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void connectSuccess(MqttReceiverMassage massage) {
        if (massage == null) return;
        // A boxStatus message reloads only when the device manager reports connected and
        // scheduleContainer is visible. A bindWifi message always reloads, and any other command
        // is ignored.
        if (TextUtils.equals(massage.getCmd(), "boxStatus")) {
            if (TextUtils.equals(AiDeviceManager.getInstance().getStatus2(), AiDeviceManager.STATUS_CONNECTED)
                    && scheduleContainer.getVisibility() == View.VISIBLE) {
                refresh();
            }
        } else if (TextUtils.equals(massage.getCmd(), "bindWifi")) {
            refresh();
        }
    }

    /**
     * Receives results from feedLoader; each branch checks isAdded, so views are not touched after
     * the fragment is detached.
     */
    private FeedStructureListener feedCallback = new FeedStructureListener() {
        @Override
        public void structureCacheSuccess(FeedView view, BaseFeedData data) {

        }

        @Override
        public void structureRequestSuccess(FeedView view, BaseFeedData data) {
            if (isAdded()) {
                pullLayout.complete();
                if (view != null) {
                    view.reset();
                    view.notifyDataChanged();
                }
                // feedData is replaced after the list is redrawn; checkCanDoLoad and loadMore read
                // it for the next page.
                feedData = data;
            }
        }

        @Override
        public void structureFail(FeedView view, BaseResponse response) {
            if (isAdded()) {
                // Failure ends the pull animation and shows the no-network layout; feedData keeps
                // the last successful response.
                pullLayout.complete();
                showNoNetwork();
            }
        }
    };

    private void loadMore() {
        showScheduleList();
        // For example, a stored page index of "2" requests page "3" with the stored year and date.
        // Without feedData, null is decoded with default 0, and year and date are sent as "0".
        Call<ResponseBody> apiCall = ScheduleRequests.createScheduleCall(
                String.valueOf(StringUtil.decodeIntOrDefault(feedData == null ? null : feedData.getPageIndex(), 0)
                        + 1), feedData == null ? "0" : feedData.getYear(),
                feedData == null ? "0" : feedData.getDate()
        );
        if (feedLoader != null) {
            feedLoader.loadMore(apiCall);
        } else {
            // With no loader yet, this load-more request is the one that builds it, bound to the
            // same list and callback as refresh.
            feedLoader = new FeedView.Builder(apiCall)
                    .setRecyclerView(recyclerView)
                    .setStructureListener(feedCallback)
                    .setCacheEnabled(false).build();
        }
    }

    /**
     * Resets visibility to the list state: the pull layout is shown, while scheduleContainer and
     * the no-network layout are hidden. Every request calls it first, so an earlier failure screen
     * is cleared.
     */
    private void showScheduleList() {
        scheduleContainer.setVisibility(View.GONE);
        pullLayout.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);    }

    private void refresh() {
        showScheduleList();
        // Always page 1 with year and date "0"; the year and date for later pages come from the
        // response.
        Call<ResponseBody> apiCall = ScheduleRequests.createScheduleCall("1", "0", "0");
        if (feedLoader != null) {
            feedLoader.refresh(apiCall);
        } else {
            feedLoader = new FeedView.Builder(apiCall)
                    .setRecyclerView(recyclerView)
                    .setStructureListener(feedCallback)
                    .setCacheEnabled(false).build();
        }
    }

    private void showNoNetwork() {
        // Only shows this layout; the pull layout keeps its current visibility.
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    /**
     * From API 21 on, replaces the view's params with full width and the status bar height,
     * dropping any earlier rules or margins.
     */
    private void SetingTitleLayoutHeight(View view) {
        if (Build.VERSION.SDK_INT >= 21) {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(this.getActivity());
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
        }
    }

}
