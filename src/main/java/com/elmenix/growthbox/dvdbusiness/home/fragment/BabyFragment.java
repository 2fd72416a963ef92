/*
 * Shows a pull-to-refresh feed that loads more pages as you scroll, and keeps a device-status card
 * at position 1 of that feed in step with the box status. The first page comes from one of two
 * places: a response handed over by a sticky BabyFragmentFirstPageDataEvent, or a network request.
 * Later pages are requested by page number and appended. After each first page is rendered, the
 * box status is fetched, and the card is inserted, updated or removed to match;
 * MqttReceiverMassage events change it again while the fragment is resumed. Request callbacks and
 * event handlers both read and write pageNumber, noMoreData, boxStatus, pendingScroll and the
 * adapter's list.
 */
package com.elmenix.growthbox.dvdbusiness.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pririfen.ptr.Pt2FrameLayout;
import com.pririfen.ptr.PtrLoadMoreHandler;
import com.pririfen.ptr.ptl.PtlFrameLayout;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.BoxBaseStatus;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.BoxMsgBean;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.BoxMsgFeedBean;
import com.elmenix.growthbox.dvdbusiness.audio.bean.NetworkConnectEvent;
import com.elmenix.growthbox.dvdbusiness.baby.BabyRequests;
import com.elmenix.growthbox.dvdbusiness.baby.activity.BabyAllClassActivity;
import com.elmenix.growthbox.dvdbusiness.baby.bean.BabyChangeEvent;
import com.elmenix.growthbox.dvdbusiness.baby.bean.BabyIndexBean;
import com.elmenix.growthbox.dvdbusiness.baby.view.BabyRefreshHeader;
import com.elmenix.growthbox.dvdbusiness.course.view.NoNetworkLayout;
import com.elmenix.growthbox.dvdbusiness.home.activity.SearchActivity;
import com.elmenix.growthbox.dvdbusiness.home.bean.BabyFragmentFirstPageDataEvent;
import com.elmenix.growthbox.dvdbusiness.home.bean.BabyFragmentScrollEvent;
import com.elmenix.growthbox.dvdbusiness.login.activity.InterestTypeActivity;
import com.elmenix.growthbox.dvdbusiness.mqtt.bean.MqttReceiverMassage;
import com.elmenix.growthbox.dvdbusiness.qr.QRCaptureActivity;
import com.elmenix.growthbox.dvdbusiness.utils.FooterViews;
import com.elmenix.growthbox.dvdbusiness.utils.StatusBarUtil;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.ConfirmDialog;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.DialogConfig;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.LoadingDialog;
import com.elmenix.growthbox.dvdservice.feedService.FeedParser;
import com.elmenix.growthbox.dvdservice.feedService.adapter.FeedAdapter;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.FeedCommand;
import com.elmenix.growthbox.dvdservice.feedService.bean.FeedFlowData;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiConfigure0Bean;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;
import com.elmenix.growthbox.dvdsupport.util.NetworkUtil2;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

import retrofit2.Call;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BabyFragment extends Fragment {

    /**
     * Inflated only once and kept across onCreateView calls, so the views, adapter and loaded
     * pages survive view recreation.
     */
    private View rootView;
    private Pt2FrameLayout ptrLayout;
    private RecyclerView contentList;
    private FeedAdapter feedAdapter;
    private RelativeLayout titleLayout;
    private TextView searchView;
    private NoNetworkLayout noNetworkLayout;
    /**
     * First-page response taken from the sticky data event. loadFirstPage renders it instead of
     * making a request, and it is set to null once a fetched BabyIndexBean has been rendered.
     */
    private BaseResponse cachedResponse;
    private String pageIndex;
    /**
     * Becomes true when parsed page data reports pageMore "0". It blocks load-more in
     * checkCanDoLoad and causes the end-of-list footer to be attached. It is only recomputed when
     * parsed feed data is present; otherwise the previous value stays.
     */
    private boolean noMoreData;
    private View footerView;
    private LoadingDialog loadingDialog;
    private TextView noNetNotice;
    /**
     * Last box status seen, taken either from a status request or from a "boxStatus" message.
     * Incoming messages are compared against it.
     */
    private String boxStatus;
    /**
     * Set to true when a message reports a status that differs from boxStatus, or on a "bindWifi"
     * message.
     */
    private boolean statusChanged;
    /**
     * Set by the sticky scroll event and cleared by scrollToAiSound on its first qualifying call.
     * This makes the scroll run once per event, even though status requests repeat on every
     * resume.
     */
    private boolean pendingScroll;
    /**
     * Mirrors onResume/onPause. While it is false, "boxStatus" messages are dropped and "bindWifi"
     * does not refetch the status.
     */
    private boolean resumed;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs loadFirstPageTask on the main thread. onDetach removes any pending task, so the reload
     * does not fire after detachment.
     */
    private Handler delayHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs once, when rootView is first built. A cached response is rendered at once, with no
     * dialog and no request. Otherwise page "1" is requested as a first page, with showScan false,
     * behind the loading dialog that the request callback hides.
     */
    private void loadFirstPage() {
        if (cachedResponse != null) {
            handleResponse(cachedResponse, false, false);
        } else {
            showLoading();
            Call apiCall = BabyRequests.getBabyContent("1");
            requestBabyIndex(apiCall, false, false);
        }
    }

    /**
     * From API 21 on, the header background view gets full width and exactly the status-bar
     * height. On older versions it keeps the size set in its layout.
     */
    private void setHeaderHeight(View headerView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            headerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sends a prepared index call and routes the result back into the fragment. loadMore and
     * showScan are captured by the callback, so each response is rendered the way its request
     * intended. A null call only ends the pull indicator.
     */
    private void requestBabyIndex(Call babyFragmentContent, final boolean loadMore, final boolean showScan) {
        if (babyFragmentContent == null) {
            ptrLayout.refreshComplete();
            return;
        }
        // The response is parsed into BabyIndexBean; success hands it to onResponse below.
        HttpRetrofitUtil.enqueueWithClass(babyFragmentContent, BabyIndexBean.class, new HttpResponse() {
            @Override
            public void success(Object baseResponse) {
                onResponse((BaseResponse) baseResponse);
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                // Rollback applies only to load-more requests above page 1. Example: a failed
                // request for page 3 leaves pageNumber at 2.
                if (loadMore && pageNumber > 1) {
                    pageNumber--;
                }
                // The counter rollback sits before this check, so it happens even when the
                // fragment is no longer added. The view work that follows needs an attached
                // fragment.
                if (!isAdded()) return;
                ptrLayout.refreshComplete();
                hideLoading();
                updateEmptyView();
            }

            public void onResponse(BaseResponse baseResponse) {
                if (!isAdded()) return;
                ptrLayout.refreshComplete();
                hideLoading();
                // Only a BabyIndexBean is rendered. Any other response still ends the refresh,
                // hides the dialog and updates the empty view.
                if (baseResponse instanceof BabyIndexBean) {
                    handleResponse(baseResponse, loadMore, showScan);
                    cachedResponse = null;
                }
                // Runs after every response, so the no-network layout reflects whether the adapter
                // ended up with any items.
                updateEmptyView();
            }
        });
    }

    /**
     * Renders one page of the index. The parsed feed flow, when present, replaces the bean's own
     * feed list. A load-more page is appended and updates the end-of-list state. A first page
     * rebuilds the adapter, may show the question dialog, and decides whether the end-of-list
     * footer is shown.
     */
    private void handleResponse(BaseResponse baseResponse, boolean loadMore, boolean showScan) {
        BabyIndexBean babyIndexBean = (BabyIndexBean) baseResponse;
        //使用feedService解析
        FeedFlowData feedFlowData = null;
        // Raw JSON is parsed only when the response carries it. Without it, the bean's own feed
        // list is used unchanged.
        if (!TextUtils.isEmpty(baseResponse.getJson())) {
            feedFlowData = FeedParser.parseFeedFlow(baseResponse.getJson());
        }
        if (babyIndexBean.getData() != null) {
            pageIndex = babyIndexBean.getData().getPageIndex();
            if (feedFlowData != null && feedFlowData.getData() != null) {
                babyIndexBean.getData().setFeedList(feedFlowData.getData().getFeedList());
            }
            if (loadMore) {
                appendFeeds(babyIndexBean.getData().getFeedList());
                if (feedFlowData != null && feedFlowData.getData() != null) {
                    // Only a page whose parsed data is present can change the flag. Example:
                    // pageMore "0" sets noMoreData to true, and further pulls from the bottom are
                    // refused.
                    noMoreData = TextUtils.equals(feedFlowData.getData().getPageMore(), "0");
                }
                if (noMoreData && feedAdapter != null) {
                    feedAdapter.setFooterView(footerView);
                }
            } else {
                // The question dialog needs needToQa "1" and a non-empty notice text.
                // showConnectDialog gates it further on a static flag.
                if (TextUtils.equals(babyIndexBean.getData().getNeedToQa(), "1") && !TextUtils.isEmpty(babyIndexBean.getData().getQaNoticeTxt())) {
                    showConnectDialog(babyIndexBean.getData().getQaNoticeTxt());
                }
                // showFeeds replaces the adapter and then starts the box-status request, so the
                // status card is placed in the freshly built list.
                showFeeds(babyIndexBean.getData().getFeedList(), showScan);

                if (feedFlowData != null) {
                    //pageMore 为 "0" 表示没有更多数据
                    if (feedFlowData.getData() != null) {
                        noMoreData = TextUtils.equals(feedFlowData.getData().getPageMore(), "0");
                    }
                }
                // A first page always either attaches or clears the footer. A refresh that reports
                // more pages therefore drops a footer left over from an earlier end of list.
                if (noMoreData) {
                    feedAdapter.setFooterView(footerView);
                    ptrLayout.refreshComplete();
                } else {
                    feedAdapter.clearFooterView();
                }
            }
        }
    }

    private void showConnectDialog(String connectDialogTitle) {
        // The static flag is cleared before the dialog is shown, so later first-page renders skip
        // the dialog while the flag stays false.
        if (!AiDeviceManager.enabled) return;

        // The dialog is hosted by the top activity from ActivityStack rather than getActivity().
        // When there is none, nothing is shown and the flag stays set.
        final Activity activity = ActivityStack.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        AiDeviceManager.enabled = false;

        DialogConfig dialogConfig = new DialogConfig();
        dialogConfig.setMessage(connectDialogTitle);
        dialogConfig.setCancelText("取消");
        dialogConfig.setConfirmText("确定");

        ConfirmDialog dialog = new ConfirmDialog(activity, dialogConfig) {
            @Override
            public void cancelClickCallBack() {
                dismiss();
            }

            @Override
            public void okClickCallBack() {
                // Confirm opens InterestTypeActivity from the host activity; cancel only
                // dismisses.
                activity.startActivity(new Intent(activity, InterestTypeActivity.class));
                dismiss();
            }
        };
        dialog.show();
    }

    /**
     * Called for box-status messages when the list has more than one item, and inspects item 1. If
     * item 1 is the "ai_configure_0" card, its first data entry is cast to FeedAiConfigure0Bean
     * and its status and message are rewritten. The mapping is: not connected "0", connected "1",
     * connect-now "2", connecting "3". An unknown status leaves both fields as they were. If item
     * 1 is some other item, addBoxCard inserts a new card instead.
     */
    private void updateAiItem(String boxStatus, List<BaseFeedItemContent> feedList) {
        BaseFeedItemContent aiConfig = feedList.get(1);
        if (TextUtils.equals(aiConfig.getTplId(), "ai_configure_0")) {//已经添加ai配置项
            List<BaseFeedItemDataContent> dataList = aiConfig.getDataList();
            if (dataList != null && !dataList.isEmpty()) {
                FeedAiConfigure0Bean aiConfigure0Bean = (FeedAiConfigure0Bean) dataList.get(0);
                if (TextUtils.equals(boxStatus, AiDeviceManager.STATUS_NOT_CONNECTED)) {
                    aiConfigure0Bean.setStatus("0");
                    aiConfigure0Bean.setMessage("成长盒子未连接，点我配置");
                } else if (TextUtils.equals(boxStatus, AiDeviceManager.STATUS_CONNECTED)) {
                    aiConfigure0Bean.setStatus("1");
                    aiConfigure0Bean.setMessage("盒子已连接");
                } else if (TextUtils.equals(boxStatus, AiDeviceManager.STATUS_CONNECT_NOW)) {
                    aiConfigure0Bean.setStatus("2");
                    aiConfigure0Bean.setMessage("成长盒子未连接，马上去连接吧～");
                } else if (TextUtils.equals(boxStatus, AiDeviceManager.STATUS_CONNECTING)) {
                    aiConfigure0Bean.setStatus("3");
                    aiConfigure0Bean.setMessage("设备已关机");
                }
                // Mirrors the rewritten card into AiDeviceManager as a BoxMsgBean with the same
                // background, line flag and template. It has a single entry carrying the card's
                // command and message. Status and message are stored as well.
                BoxMsgBean boxMsgBean = new BoxMsgBean();
                boxMsgBean.setBgColor(aiConfig.getBgColor());
                boxMsgBean.setShowLine(aiConfig.getShowLine());
                boxMsgBean.setTplId(aiConfig.getTplId());
                BoxMsgFeedBean boxMsgFeedBean = new BoxMsgFeedBean();
                boxMsgFeedBean.setCommand(aiConfigure0Bean.getCommand());
                boxMsgFeedBean.setMessage(aiConfigure0Bean.getMessage());
                List<BoxMsgFeedBean> dataList1 = new ArrayList<>();
                dataList1.add(boxMsgFeedBean);
                boxMsgBean.setDataList(dataList1);
                AiDeviceManager.getInstance().setBoxMsg(boxMsgBean);
                AiDeviceManager.getInstance().setMessage(aiConfigure0Bean.getMessage());
                AiDeviceManager.getInstance().setStatus(aiConfigure0Bean.getStatus());

                feedAdapter.notifyItemChanged(1);
            }
            //ai配置项存在，且盒子状态已连接，删除ai配置项
            if (TextUtils.equals(boxStatus, AiDeviceManager.STATUS_CONNECTED)) {
                // This runs after the redraw above, and it also runs when the card's data list was
                // empty. A connected status always ends with the card removed, shifting later
                // items up by one.
                feedList.remove(1);
                feedAdapter.notifyItemRemoved(1);
            }
        } else {
            addBoxCard(boxStatus, feedList);
        }
    }

    /**
     * Appends in place to the adapter's existing list. If the adapter has no list yet, the new
     * page becomes that list. A null page with an existing list changes nothing, and nothing
     * happens without an adapter. A full notifyDataSetChanged is used because the inserted range
     * is not tracked.
     */
    private void appendFeeds(List<BaseFeedItemContent> feedList) {
        if (feedAdapter != null) {
            if (feedAdapter.getFeedList() != null) {
                if (feedList != null) {
                    feedAdapter.getFeedList().addAll(feedList);
                }
            } else {
                feedAdapter.setFeedList(feedList);
            }
            feedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs after each successful status fetch. The card lives at position 1, so lists with fewer
     * than two items are left alone. An existing card is removed only for status "1". Otherwise a
     * card is built from AiDeviceManager's getBoxMsg2 data and inserted, unless building returned
     * null or the status is "1". Example: [A, B, C] with status "0" and built card X becomes [A,
     * X, B, C].
     */
    private void updateBoxCard(List<BaseFeedItemContent> feedList, String boxStatus) {
        if (feedList == null || feedList.size() <= 1) {
            return;
        }

        BoxMsgBean boxMsgBean2 = AiDeviceManager.getInstance().getBoxMsg2();
        // The card is built before the branch, even when the existing-card path does not use it.
        BaseFeedItemContent feedItemContent = AiDeviceManager.buildFeedContent(boxMsgBean2, boxStatus);
        BaseFeedItemContent dimenseContent = feedList.get(1);
        if (TextUtils.equals(dimenseContent.getTplId(), "ai_configure_0")) {
            if (TextUtils.equals(boxStatus, "1")) {
                feedList.remove(1);
                feedAdapter.notifyItemRemoved(1);
            }
        } else {
            if (feedItemContent == null || TextUtils.equals(boxStatus, "1")) {
                return;
            }
            feedList.add(1, feedItemContent);
            feedAdapter.notifyItemInserted(1);
        }
    }

    /**
     * Each first page gets a new adapter, so earlier pages and the footer state are discarded.
     * When contentList is null, the box-status request is skipped too.
     */
    private void showFeeds(List<BaseFeedItemContent> feedList, boolean showScan) {
        if (contentList != null) {
            feedAdapter = new FeedAdapter(feedList, getActivity());
            contentList.setAdapter(feedAdapter);
            feedAdapter.notifyDataSetChanged();

            // The scroll counter restarts with each fresh adapter.
            scrollCounter = 0;

            requestBoxStatus(showScan);
        }
    }

    /**
     * Called after each first-page render, on every resume, and for connect-now or "bindWifi"
     * messages. A successful result with data stores the status, adjusts the card and then tries
     * the pending scroll. A result that is not OK goes through onFailed, and a result without data
     * just returns. Every path ends the pull indicator.
     */
    private void requestBoxStatus(final boolean showScan) {
        AiDeviceManager.getInstance().getBoxStatus(new AiDeviceManager.ResultCallback() {
            @Override
            public void onSuccess(Object boxBaseStatusObj) {
                BoxBaseStatus status = (BoxBaseStatus) boxBaseStatusObj;
                ptrLayout.refreshComplete();

                if (status.isRequestOK()) {
                    if (status.getData() == null) {
                        return;
                    }
                    boxStatus = status.getData().getStatus();

                    if (BabyFragment.this.feedAdapter != null) {
                        updateBoxCard(feedAdapter.getFeedList(), status.getData().getStatus());
                    }
                    // scrollToAiSound acts only when showScan is true, so status fetches from
                    // resume or messages never trigger the scroll.
                    scrollToAiSound(showScan);
                } else {
                    onFailed(status);
                }
            }

            @Override
            public void onFailed(BaseResponse errorResponse) {
                ptrLayout.refreshComplete();
            }
        });
    }

    /**
     * Finds the views inside rootView and wires the click, pull and scroll handlers. It must run
     * before loadFirstPage, which uses ptrLayout, loadingDialog and contentList.
     */
    private void initViews() {
        // Created once and reused every time the end of the list is reached.
        footerView = FooterViews.createFooterViewWithHeight(getActivity(), 50);
        ptrLayout = (Pt2FrameLayout) rootView.findViewById(R.id.ptr_baby_content);
        View headView = rootView.findViewById(R.id.rl_baby_head_bg);
        setHeaderHeight(headView);

        BabyRefreshHeader babyRefreshHeader = new BabyRefreshHeader(getActivity());
        // The same header instance serves as both the header view and the refresh header.
        ptrLayout.setHeaderView(babyRefreshHeader);
        ptrLayout.setRefreshHeader(babyRefreshHeader);

        contentList = (RecyclerView) rootView.findViewById(R.id.rcy_baby_content_list);
        contentList.setLayoutManager(new LinearLayoutManager(getActivity()));

        titleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_baby_title);
        noNetworkLayout = (NoNetworkLayout) rootView.findViewById(R.id.nly_baby_index_not_net);
        noNetworkLayout.setOnReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload asks for page "1" as a fresh first page behind the loading dialog, like
                // the initial load when there is no cache.
                showLoading();
                Call apiCall = BabyRequests.getBabyContent("1");
                requestBabyIndex(apiCall, false, false);
            }
        });

        searchView = (TextView) rootView.findViewById(R.id.tv_baby_search);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("TAG", "BabyFragment");
                startActivity(intent);
            }
        });

        View codeLayout = rootView.findViewById(R.id.lnl_baby_code);
        codeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), QRCaptureActivity.class));
            }
        });

        View classLayout = rootView.findViewById(R.id.lnl_baby_class);
        classLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), BabyAllClassActivity.class));
            }
        });

        // Bottom pulls load the next page; top pulls reload the first page.
        PtrLoadMoreHandler pt2Handler = new PtrLoadMoreHandler() {
            @Override
            public boolean checkCanDoLoad(PtlFrameLayout frame, View content, View header) {
                //列表已到底部且还有更多数据时才允许加载
                return !contentList.canScrollVertically(1) && !noMoreData;
            }

            @Override
            public void onLoadMoreBegin(PtlFrameLayout frame) {
                // The page number is advanced before the request and rolled back if the request
                // fails, so the next pull asks for the same page again.
                pageNumber++;
                // Example: after page 1, the first bottom pull requests "2"; if that request
                // fails, the counter returns to 1.
                Call apiCall = BabyRequests.getBabyContent(pageNumber + "");
                requestBabyIndex(apiCall, true, false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                //列表已到顶部时才允许刷新
                return !contentList.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reset, so the next load-more asks for page 2 again.
                pageNumber = 1;
                Call apiCall = BabyRequests.getBabyContent(pageNumber + "");
                requestBabyIndex(apiCall, false, false);
            }
        };
        ptrLayout.setPt2Handler(pt2Handler);

        loadingDialog = new LoadingDialog(getActivity());

        // Glide image requests are paused while the list is dragged or flung and resumed once it
        // is idle. Exceptions are printed and swallowed, so they do not leave the scroll callback.
        contentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //滑动停止
                        try {
                            if (getContext() != null) {
                                Glide.with(getContext()).resumeRequests();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        //拖动
                        try {
                            if (getContext() != null) {
                                Glide.with(getContext()).pauseRequests();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //惯性滑动
                        try {
                            if (getContext() != null) {
                                Glide.with(getContext()).pauseRequests();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });

    }

    /**
     * Posted 500 ms after a sticky scroll event. It requests page 1 with showScan true, the only
     * path that lets scrollToAiSound act. No loading dialog is shown.
     */
    private Runnable loadFirstPageTask = new Runnable() {
        @Override
        public void run() {
            Call apiCall = BabyRequests.getBabyContent("1");
            requestBabyIndex(apiCall, false, true);
        }
    };

    /**
     * Page last requested. It is incremented before a load-more, rolled back on failure, and set
     * to 1 on refresh.
     */
    private int pageNumber = 1;
    private int itemCounter = 0;
    private int scrollCounter = 0;
    /**
     * Builds a new card with template "ai_configure_0", the line shown, a fixed background string
     * and a command with empty content, then stores it in AiDeviceManager with a status-based
     * message. Only not-connected, connect-now and connecting insert it at position 1, so the list
     * must be non-empty. Example: [A] with not-connected becomes [A, card]. Connected or unknown
     * statuses store the message but insert nothing.
     */
    private void addBoxCard(String boxStatus, List<BaseFeedItemContent> feedList) {
        BoxMsgBean boxMsgBean = new BoxMsgBean();
        boxMsgBean.setBgColor("0xffffff");
        boxMsgBean.setShowLine("1");
        boxMsgBean.setTplId("ai_configure_0");
        BoxMsgFeedBean boxMsgFeedBean = new BoxMsgFeedBean();
        FeedCommand command = new FeedCommand();
        command.setContent("");
        boxMsgFeedBean.setCommand(command);
        if (TextUtils.equals(boxStatus, AiDeviceManager.STATUS_NOT_CONNECTED)) {
            boxMsgFeedBean.setMessage("成长盒子未连接，点我配置");
        } else if (TextUtils.equals(boxStatus, AiDeviceManager.STATUS_CONNECTED)) {
            boxMsgFeedBean.setMessage("盒子已连接");
        } else if (TextUtils.equals(boxStatus, AiDeviceManager.STATUS_CONNECT_NOW)) {
            boxMsgFeedBean.setMessage("成长盒子未连接，马上去连接吧～");
        } else if (TextUtils.equals(boxStatus, AiDeviceManager.STATUS_CONNECTING)) {
            boxMsgFeedBean.setMessage("设备已关机");
        }
        List<BoxMsgFeedBean> dataList1 = new ArrayList<>();
        dataList1.add(boxMsgFeedBean);
        boxMsgBean.setDataList(dataList1);
        AiDeviceManager.getInstance().setBoxMsg(boxMsgBean);
        AiDeviceManager.getInstance().setMessage(boxMsgFeedBean.getMessage());

        if (TextUtils.equals(boxStatus, AiDeviceManager.STATUS_NOT_CONNECTED) ||
                TextUtils.equals(boxStatus, AiDeviceManager.STATUS_CONNECT_NOW) ||
                TextUtils.equals(boxStatus, AiDeviceManager.STATUS_CONNECTING)) {
            BaseFeedItemContent feedItemContent = AiDeviceManager.buildFeedContent(boxMsgBean, boxStatus);
            feedList.add(1, feedItemContent);
            feedAdapter.notifyItemInserted(1);
        }
    }

    /**
     * Runs only with a pending scroll, showScan true and an adapter. pendingScroll is cleared
     * before the list is checked, so an empty list still consumes the request. The first
     * "ai_sound_2" item is scrolled to after a 200 ms delay, which gives layout time to settle
     * after card changes.
     */
    private void scrollToAiSound(boolean showScan) {
        if (!pendingScroll || !showScan || feedAdapter == null) {
            return;
        }
        pendingScroll = false;
        List<BaseFeedItemContent> feedList = feedAdapter.getFeedList();
        if (CollectionUtil.isEmpty(feedList)) {
            return;
        }
        for (int i = 0; i < feedList.size(); i++) {
            final BaseFeedItemContent itemContent = feedList.get(i);
            final int targetIndex = i;
            if ("ai_sound_2".equals(itemContent.getTplId())) {

                contentList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (contentList == null) {
                            return;
                        }
                        // The index is checked again because the list can shrink during the delay,
                        // for example when the card is removed.
                        if (targetIndex < feedAdapter.getItemCount()) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) contentList.getLayoutManager();
                            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                            // The item is already the first visible one, so no scroll is needed.
                            if (firstVisibleItemPosition == targetIndex) {
                                return;
                            }
                            // An item above the viewport is brought into view with
                            // smoothScrollToPosition.
                            if (targetIndex <= firstVisibleItemPosition) {
                                contentList.smoothScrollToPosition(targetIndex);
                            } else if (targetIndex <= lastVisibleItemPosition) {
                                // For an item already on screen, the child index is relative to
                                // the first visible item. Example: first visible 2 and target 4
                                // reads child 2, then scrolls by its top so it lands at the top.
                                int top = contentList.getChildAt(targetIndex - firstVisibleItemPosition).getTop();
                                contentList.smoothScrollBy(0, top);
                            } else {
                                // An item below the viewport is scrolled toward.
                                contentList.smoothScrollToPosition(targetIndex);
                            }
                        }
                    }
                }, 200);


                break;
            }
        }
    }

    /**
     * The no-network layout is shown whenever no adapter exists yet or the adapter has no items.
     */
    private void updateEmptyView() {
        if (noNetworkLayout != null) {
            if (feedAdapter != null && feedAdapter.getItemCount() > 0) {
                noNetworkLayout.setVisibility(View.GONE);
            } else {
                noNetworkLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Called on resume. The notice view is looked up lazily the first time the network is reported
     * as disconnected.
     */
    private void updateNoNetNotice() {
        if (!NetworkUtil2.isNetworkConnected(getActivity())) {
            if (noNetNotice == null && rootView != null) {
                noNetNotice = (TextView) rootView.findViewById(R.id.tv_notice_no_net);
            }
            noNetNotice.setVisibility(View.VISIBLE);
        } else {
            if (noNetNotice != null) {
                noNetNotice.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void eventMessage(BabyChangeEvent message) {
        // The position is redrawn only when it falls inside the adapter's list; otherwise the
        // event is ignored.
        if (feedAdapter == null || message == null) {
            return;
        }
        int pos = message.getPosition();
        List<BaseFeedItemContent> feedList = feedAdapter.getFeedList();
        if (feedList == null) {
            return;
        }
        if (pos >= feedList.size()) {
            return;
        }

        feedAdapter.notifyItemChanged(pos);
    }


    /**
     * Handles device messages by command. "boxStatus" is applied only while resumed. Connect-now
     * triggers a full status fetch. Other statuses are stored in AiDeviceManager, and the card is
     * edited directly: updateAiItem for lists with more than one item, addBoxCard for single-item
     * lists. Empty lists are ignored.
     */
    @Subscribe
    public void eventMessage(MqttReceiverMassage mqttReceiverMassage) {
        if (mqttReceiverMassage == null) {
            return;
        }
        if (feedAdapter == null) {
            return;
        }

        if (TextUtils.equals(mqttReceiverMassage.getCmd(), "boxStatus")) {
            //未打开onResume，不更新数据
            if (!resumed) {
                return;
            }
            if (mqttReceiverMassage.getPayload() != null) {
                // The old boxStatus is compared before it is overwritten, so statusChanged
                // reflects a real transition.
                if (!TextUtils.equals(boxStatus, mqttReceiverMassage.getPayload().getStatus())) {
                    statusChanged = true;
                }
                boxStatus = mqttReceiverMassage.getPayload().getStatus();
                if (TextUtils.equals(boxStatus, AiDeviceManager.STATUS_CONNECT_NOW)) {
                    requestBoxStatus(false);
                } else {
                    AiDeviceManager.getInstance().setStatus(boxStatus);
                    List<BaseFeedItemContent> feedList = feedAdapter.getFeedList();
                    if (feedList != null && feedList.size() > 1) {
                        updateAiItem(boxStatus, feedList);
                    } else if (feedList != null && feedList.size() == 1) {
                        addBoxCard(boxStatus, feedList);
                    }
                }
            }
        }
        // This check is separate from the one above; "bindWifi" flags a change and refetches the
        // status only while resumed.
        if (TextUtils.equals(mqttReceiverMassage.getCmd(), "bindWifi")) {
            statusChanged = true;
            if (resumed) {
                requestBoxStatus(false);
            }
        }
    }

    @Subscribe(sticky = true)
    public void getStikyDataEvent(BabyFragmentFirstPageDataEvent event) {
        // Removing the sticky event means the response is delivered once. If it arrives before the
        // first onCreateView, loadFirstPage renders it without a request.
        cachedResponse = event.getmBaseResponse();
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true)
    public void getStikyScrollEvent(BabyFragmentScrollEvent event) {
        //延迟重新请求首页数据
        delayHandler.postDelayed(loadFirstPageTask, 500);
        pendingScroll = true;
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration is guarded here and in onStart because onStop unregisters; this also avoids
        // double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_baby, null);
            initViews();
            loadFirstPage();
        }
        //缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netEvent(NetworkConnectEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case -1:
                    if (noNetNotice == null && rootView != null) {
                        noNetNotice = (TextView) rootView.findViewById(R.id.tv_notice_no_net);
                    }
                    noNetNotice.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    if (noNetNotice != null) {
                        noNetNotice.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (noNetNotice != null) {
                        noNetNotice.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels a pending delayed reload so it cannot request or render after detachment.
        if (loadFirstPageTask != null) {
            delayHandler.removeCallbacks(loadFirstPageTask);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // The status is fetched again on every resume, because "boxStatus" messages are ignored
        // while paused and the card may be out of date.
        requestBoxStatus(false);
        updateNoNetNotice();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is restored after onStop; sticky events posted while the fragment was
        // stopped are delivered at this point.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Between onStop and the next onStart, no events reach this fragment.
        EventBus.getDefault().unregister(this);
    }
}
