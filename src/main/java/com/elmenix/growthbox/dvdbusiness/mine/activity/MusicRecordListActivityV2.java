/*
 * Shows the user's recordings in a screen with a collapsing header, fetches them page by page from
 * the server, and offers an edit mode for selecting and deleting them. initViewsAndEvents lays out
 * the header, installs a handler that only loads more, and requests page 1. loadRecords puts the
 * feed list parsed from the response JSON into the record data, then either replaces or extends
 * the adapter list, and updateFooter sets noMoreData. Edit mode is shared state: editMode, the
 * edit label text and each item's check and manager flags together drive select-all, the delete
 * bar and the comma-joined id list sent to the delete call. EventBus events refresh one row or
 * reload the whole list.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pririfen.dvdimageloader.ILImageView;
import com.pririfen.ptr.Pt2FrameLayout;
import com.pririfen.ptr.PtrLoadMoreHandler;
import com.pririfen.ptr.ptl.PtlFrameLayout;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceApi2;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.AudioPlayerManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.PlayerServiceManager;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.mine.bean.CheckRecordEvent;
import com.elmenix.growthbox.dvdbusiness.mine.bean.DeleteRecordBean;
import com.elmenix.growthbox.dvdbusiness.mine.bean.RecordBean;
import com.elmenix.growthbox.dvdbusiness.mine.bean.RecordData;
import com.elmenix.growthbox.dvdbusiness.mine.bean.RefreshRecordListEvent;
import com.elmenix.growthbox.dvdbusiness.utils.FooterViews;
import com.elmenix.growthbox.dvdbusiness.utils.StatusBarUtil;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.feedService.FeedParser;
import com.elmenix.growthbox.dvdservice.feedService.adapter.FeedAdapter;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.FeedFlowData;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiBoxTapeBean;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.uikit.transform.BlurTransformation;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;

import retrofit2.Call;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MusicRecordListActivityV2 extends AbstractTitleActivity {
    @Bind(R.id.ilv_album_img)
    ILImageView mILImageView;
    @Bind(R.id.rv_anchor_content)
    RecyclerView mRecyclerView;
    @Bind(R.id.ptr_anchor_content)
    Pt2FrameLayout mPt2FrameLayout;
    @Bind(R.id.iv_bg)
    ImageView iv_bg;
    @Bind(R.id.tab_mama_tab_bar)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.iv_album_detail_title)
    ImageView mTitleImage;
    @Bind(R.id.rl_album_scroll)
    RelativeLayout mRelativeLayout;
    @Bind(R.id.rl_album_detail_title)
    RelativeLayout mRelativeLayoutTitle;
    @Bind(R.id.lnl_album_detail_head_content)
    RelativeLayout lnlHeadContent;
    @Bind(R.id.tv_album_detail_title)
    TextView tvNewTitle;
    @Bind(R.id.tv_title_and_des_of_record_list)
    TextView tvTitleAndDesOfRecordList;
    @Bind(R.id.ll_start_edit_or_over_edit)
    LinearLayout llStartEditOrOverEdit;
    @Bind(R.id.tv_edit_record_list)
    TextView tvEditRecordList;
    @Bind(R.id.iv_edit_record_list)
    ImageView ivEditRecordList;
    @Bind(R.id.tv_record_count)
    TextView tvRecordCount;
    @Bind(R.id.tv_start_record_icon)
    TextView tvStartRecordIcon;
    @Bind(R.id.ll_extends_play)
    RelativeLayout llExtendsPlay;
    @Bind(R.id.iv_album_detail_title_back)
    ImageView ivAlbumDetailTitleBack;
    @Bind(R.id.rl_box_list_delete)
    RelativeLayout rlDelete;
    @Bind(R.id.tv_box_list_delete)
    TextView tvDelete;
    @Bind(R.id.tv_choose_all)
    TextView tvChooseAll;
    /**
     * Null until the first successful load, when setRecords creates it; loadRecords appends only
     * once it exists.
     */
    private FeedAdapter feedAdapter;
    /**
     * True from the tap that enters edit mode until exitEditState, and blocks load-more while set.
     */
    private boolean editMode;
    private String defaultPageIndex ="0";
    /**
     * Page index last reported by the server. The next load-more asks for this value plus one; for
     * example "3" leads to a request for "4". While it is still null, parseIntSafely yields 0, so
     * the request is for page "1".
     */
    private String pageIndex;
    /**
     * Total number of recordings from the latest response, shown through the record_count string.
     */
    private int count;
    /**
     * Set only by updateFooter, and true when the server's pageMore is "0".
     */
    private boolean noMoreData;
    private View loadingView;
    /**
     * Rebuilt on each delete attempt from the items that are checked and have data.
     */
    private ArrayList<BaseFeedItemContent> selectedItems;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_record_list_layout_v2;
    }

    @Override
    protected void initViewsAndEvents() {

        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // init from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setTitleVal("家庭录音");
        // The base title bar is hidden because this screen draws its own title area.
        hideTitleLayout();
        loadingView = FooterViews.createFooterView(mContext);
        // 设置沉浸式状态栏
        StatusBarUtil.setStatusBarColor(getWindow(), Color.TRANSPARENT, false);
        // On API 21 and later the status bar is transparent, so the title bar and header are
        // pushed down by the status bar height. For example, with a 72px status bar and 44dp equal
        // to 132px, the title is 204px tall.
        if (Build.VERSION.SDK_INT >= 21) {
            // 获取状态栏的高度
            int height = StatusBarUtil.getStatusBarHeight(this);

            // 设置状态栏透明的时候layout的高度
            int layoutHeight = ScreenUtil.dpToPx(44) + height;
            //设置title的高度
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, layoutHeight);
            mRelativeLayoutTitle.setLayoutParams(titleParams);

            RelativeLayout.LayoutParams titleImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            // The negative bottom margin lets the blurred title image reach past the title bar's
            // bottom edge by 170dp minus the status bar height.
            titleImageParams.bottomMargin = -(ScreenUtil.dpToPx(170) - height);
            mTitleImage.setLayoutParams(titleImageParams);

            RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The header content starts 59dp below the status bar, so it sits under the enlarged
            // title area.
            headParams.topMargin = height + ScreenUtil.dpToPx(59);
            lnlHeadContent.setLayoutParams(headParams);
            // Keeps the collapsing area at least 44dp tall, the same as the base title height used
            // above.
            mRelativeLayout.setMinimumHeight(ScreenUtil.dpToPx(44));
        }

        //appBarLayout监听
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is zero or negative as the bar collapses. Flipping the sign makes the
                // title image's content scroll by exactly the distance the bar has moved.
                if (i != 0) {
                    i = -i;
                }
                mTitleImage.scrollTo(0, i);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        PtrLoadMoreHandler ptrLoadMoreHandler = new PtrLoadMoreHandler() {

            @Override
            public boolean checkCanDoLoad(PtlFrameLayout frame, View content, View footerView) {
                // Direction 1 means down: load only when the list cannot scroll further, the
                // server has not reported the last page, and edit mode is off.
                return !mRecyclerView.canScrollVertically(1) && !noMoreData && !editMode;
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View loadingView) {
                // Pull-to-refresh is switched off, which is why onRefreshBegin does nothing.
                return false;
            }


            @Override
            public void onLoadMoreBegin(PtlFrameLayout frame) {
                // Requests the page after the last one the server reported, with isLoadMore set so
                // the results are appended.
                Call moreApiCall = AiDeviceApi2.getRecordList("", String.valueOf(parseIntSafely(pageIndex) + 1));
                loadRecords(moreApiCall, true);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        };
        mPt2FrameLayout.setPt2Handler(ptrLoadMoreHandler);

        // Requests page 1 with an empty first argument; the header images load separately below.
        loadRecordList();

        String headImage = AccountManager.getAccountManager(mContext).getUserModel().getHeadImage();

        if (!TextUtils.isEmpty(headImage)) {
            // The same avatar URL is loaded blurred into both the background and the title image,
            // and unblurred into mILImageView. Nothing is loaded when the URL is empty.
            Glide.with(this).asBitmap().apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new BlurTransformation(25, 1))).load(headImage).into(iv_bg);
            Glide.with(this).asBitmap().apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new BlurTransformation(25, 1))).load(headImage).into(mTitleImage);
            mILImageView.loadImageUri(Uri.parse(headImage), null);
        }
    }

    /**
     * Returns 0 for null, empty or non-numeric input, logging the stack trace on a parse failure.
     */
    private int parseIntSafely(String str) {
        int numResult = 0;
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            numResult = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return numResult;
    }

    private void loadRecordList() {
        // Always page "1" in replace mode, so each caller (first load, after a delete, or on a
        // refresh event) rebuilds the list from the start.
        Call apiCall = AiDeviceApi2.getRecordList("", "1");
        loadRecords(apiCall, false);
    }


    private void deleteRecords(Call apiCall) {
        AiDeviceManager.getInstance().deleteRecord(apiCall, new AiDeviceManager.ResultCallback<DeleteRecordBean>() {
            @Override
            public void onSuccess(DeleteRecordBean data) {
                handleDeleteResult(data);
            }

            @Override
            public void onFailed(BaseResponse errorResult) {
                ToastUtil.show(errorResult.getMsg());
            }

            private void handleDeleteResult(DeleteRecordBean result) {
                // A delete counts as done only when the request is OK, data is present and
                // isCommit is "1"; exitEditState then also reloads page 1. Any other isCommit
                // shows the server message and leaves edit mode on. A failed request or missing
                // data goes to onFailed, which shows the response message.
                if (result.isRequestOK()) {
                    if (result.getData() != null) {
                        String isCommit = result.getData().getIsCommit();
                        if (TextUtils.equals("1", isCommit)) {
                            ToastUtil.show("删除成功");
                            exitEditState();
                        } else {
                            String message = result.getData().getMsg();
                            ToastUtil.show(message);

                        }

                    } else {
                        onFailed(result);
                    }
                } else {
                    onFailed(result);
                }
            }
        });
    }

    private void loadRecords(Call callRecordList, final boolean isLoadMore) {
        if (callRecordList != null) {
            AiDeviceManager.getInstance().getRecordList(callRecordList, new AiDeviceManager.ResultCallback<RecordBean>() {

                @Override
                public void onSuccess(RecordBean data) {
                    // Called on both success and failure, so the loading footer resets whether or
                    // not this request came from load-more.
                    mPt2FrameLayout.loadMoreComplete();
                    String jsonStr = data.getJson();
                    FeedFlowData feedFlowData = null;
                    if (!TextUtils.isEmpty(jsonStr)) {
                        // The feed list comes from a separate JSON string. When parsing produces
                        // data, that list replaces the one in the record data below.
                        feedFlowData = FeedParser.parseFeedFlow(data.getJson());
                    }

                    if (data.getData() != null) {
                        updateRecordCount(data.getData());

                        // Stored before the list is merged, so the next load-more asks for the
                        // page after this one.
                        pageIndex = data.getData().getPageIndex();

                        if (feedFlowData != null) {
                            if (feedFlowData.getData() != null) {
                                data.getData().setFeedList(feedFlowData.getData().getFeedList());
                            }

                        }
                        // A load-more that finishes before any adapter exists falls through to
                        // setRecords and acts as the initial fill.
                        if (isLoadMore && feedAdapter != null) {
                            appendRecords(data.getData().getFeedList());
                            updateFooter(feedFlowData);
                        } else {
                            setRecords(data.getData().getFeedList());
                            updateFooter(feedFlowData);
                        }
                    }
                }

                @Override
                public void onFailed(BaseResponse errorResult) {
                    mPt2FrameLayout.loadMoreComplete();
                }
            });
        }
    }

    private void updateRecordCount(RecordData data) {
        if (data != null) {
            count = data.getCount();
            tvRecordCount.setText(String.format(ResourceUtil.getString(R.string.record_count), count));
        }
    }

    private void updateFooter(FeedFlowData feedFlowData) {
        // Reset first, then set only when pageMore is "0", in which case a footer from FooterViews
        // is attached. A missing parse result or any other pageMore clears the footer.
        noMoreData = false;
        if (feedFlowData != null && feedFlowData.getData() != null) {
            if (TextUtils.equals(feedFlowData.getData().getPageMore(), "0")) {
                View footerView = FooterViews.createFooterViewWithHeight(this, 100);
                noMoreData = TextUtils.equals(feedFlowData.getData().getPageMore(), "0");
                feedAdapter.setFooterView(footerView);
                feedAdapter.notifyDataSetChanged();
            } else {
                feedAdapter.clearFooterView();
            }
        } else {
            feedAdapter.clearFooterView();
        }
    }

    private void setRecords(List<BaseFeedItemContent> feedList) {
        if (mRecyclerView != null) {
            // A new adapter is built on each full load, dropping the previous list together with
            // its check and manager flags.
            feedAdapter = new FeedAdapter(feedList, this);
            mRecyclerView.setAdapter(feedAdapter);
            feedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets every item's check flag to the given value, then redraws the rows and the delete and
     * choose-all labels.
     */
    private void selectAllItems(boolean isSelectAll) {
        if (mRecyclerView != null) {
            RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
            if (adapter != null && adapter instanceof FeedAdapter) {
                List<BaseFeedItemContent> feedList = ((FeedAdapter) adapter).getFeedList();
                if (feedList != null && feedList.size() > 0) {
                    for (int i = 0; i < feedList.size(); i++) {
                        feedList.get(i).setCheck(isSelectAll);
                    }
                }
                adapter.notifyDataSetChanged();
                updateDeleteButtons();
            }

        }
    }


    /**
     * Resets the label and icon, hides the delete bar, clears the manager flags, then starts the
     * asynchronous page-1 reload. editMode goes false only after that call has been made.
     */
    private void exitEditState() {
        tvEditRecordList.setText(getResources().getString(R.string.edit));
        ivEditRecordList.setVisibility(View.VISIBLE);
        leaveManageMode();
        loadRecordList();
        editMode = false;
    }

    private void appendRecords(List<BaseFeedItemContent> feedList) {
        if (feedAdapter != null) {
            // If the adapter has no list yet, it takes the incoming list directly; otherwise a
            // null incoming list is ignored.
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
     * Sets the manager flag on each item and redraws, so rows switch in or out of their managed
     * display.
     */
    private void setManageVisible(boolean manageVisible) {
        RecyclerView.Adapter ad = mRecyclerView.getAdapter();
        if (ad != null && ad instanceof FeedAdapter) {
            List<BaseFeedItemContent> feedList = ((FeedAdapter) ad).getFeedList();
            if (!CollectionUtil.isEmpty(feedList)) {
                for (BaseFeedItemContent feedItemContent : feedList) {
                    feedItemContent.setManager(manageVisible);
                }
            }
            ad.notifyDataSetChanged();
        }
    }

    /**
     * Each checked item with data adds the tape id of its first data entry, followed by a comma,
     * when that entry is a FeedAiBoxTapeBean. For example, ids 12 and 15 give "12,15,", and
     * trimming gives "12,15". Checked items without a tape bean join selectedItems but add no id.
     * If no id was collected, only the "no song selected" toast is shown.
     */
    private void deleteSelectedRecords() {
        selectedItems = new ArrayList<>();
        StringBuilder recordIds = new StringBuilder();
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter != null && adapter instanceof FeedAdapter) {
            List<BaseFeedItemContent> feedList = ((FeedAdapter) adapter).getFeedList();
            if (feedList != null && !CollectionUtil.isEmpty(feedList)) {
                for (int i = 0; i < feedList.size(); i++) {
                    BaseFeedItemContent itemContent = feedList.get(i);
                    List<BaseFeedItemDataContent> dataList = itemContent.getDataList();

                    if (itemContent.isCheck() && !CollectionUtil.isEmpty(dataList)) {
                        selectedItems.add(itemContent);
                        BaseFeedItemDataContent baseFeedItemDataContent = dataList.get(0);
                        if (baseFeedItemDataContent instanceof FeedAiBoxTapeBean) {
                            recordIds.append(((FeedAiBoxTapeBean) baseFeedItemDataContent).getTapeId()).append(",");
                        }
                    }
                }

                String s = recordIds.toString();
                if (!TextUtils.isEmpty(s) && s.contains(",")) {
                    String tapeId = "";
                    try {
                        // Drops the trailing comma before the id list is sent.
                        tapeId = new String(s.substring(0, s.length() - 1).getBytes("UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Call deleteRecord = AiDeviceApi2.deleteRecord(tapeId);
                    deleteRecords(deleteRecord);
                } else {
                    ToastUtil.show(getString(R.string.current_no_song_select));
                }
            }
        }
    }

    private void enterManageMode() {
        // The bar is shown and its labels filled before the items switch to managed display.
        showDeleteBar();
        updateDeleteButtons();
        setManageVisible(true);
    }

    /**
     * 退出管理模式
     */
    private void leaveManageMode() {
        hideDeleteBar();
        setManageVisible(false);
    }


    private void updateDeleteButtons() {
        // The delete label shows the selected count. Choose-all switches to its cancel text when
        // every item is selected; for example, 3 selected out of 3.
        int selectedCount = countSelectedItems();
        String tip = String.format(ResourceUtil.getString(R.string.str_collect_delete), selectedCount);

        tvDelete.setText(tip);

        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter != null && adapter instanceof FeedAdapter) {
            List<BaseFeedItemContent> feedList = ((FeedAdapter) adapter).getFeedList();
            if (feedList != null && selectedCount == feedList.size()) {
                tvChooseAll.setText(getString(R.string.cancel_select_all));
            } else {
                tvChooseAll.setText(getString(R.string.select_all));
            }
        }

    }

    /**
     * Counts the items whose check flag is set in the adapter's current list, or returns 0 when
     * there is no feed adapter.
     */
    private int countSelectedItems() {
        int count = 0;
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter != null && adapter instanceof FeedAdapter) {
            List<BaseFeedItemContent> feedList = ((FeedAdapter) adapter).getFeedList();
            if (!CollectionUtil.isEmpty(feedList)) {
                for (BaseFeedItemContent item : feedList) {
                    if (item.isCheck()) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * 收起删除条，把list的底部padding重置
     */
    private void hideDeleteBar() {
        // Resets padding on every side to zero, not only the bottom.
        mRecyclerView.setPadding(0, 0, 0, 0);
        rlDelete.setVisibility(View.GONE);
    }

    /**
     * 显示删除条，把list的底部padding增大
     */
    private void showDeleteBar() {
        // The 52dp bottom padding is removed again by hideDeleteBar.
        mRecyclerView.setPadding(0, 0, 0, ScreenUtil.dpToPx(52));
        rlDelete.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the guarded registration done in initViewsAndEvents.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void eventMessage(CheckRecordEvent event) {
        // The event carries the position of the row whose check state changed. Only that row is
        // redrawn, and only when the position falls inside the current list.
        if (feedAdapter != null && event != null) {
            int position = event.getPosition();
            List<BaseFeedItemContent> feedList = feedAdapter.getFeedList();
            if (feedList != null && position < feedList.size()) {
                feedAdapter.notifyItemChanged(position);
                updateDeleteButtons();
            }

        }
    }

    @Subscribe
    public void eventMessage(RefreshRecordListEvent event) {
        // Any non-null refresh event reloads the whole list from page 1.
        if (event != null) {
            loadRecordList();
        }
    }

    /**
     * A single handler serves the five ids that the binder connects through debounced listeners.
     */
    @OnClick({R.id.iv_album_detail_title_back, R.id.ll_start_edit_or_over_edit, R.id.tv_start_record_icon, R.id.tv_box_list_delete, R.id.tv_choose_all})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_box_list_delete:
                deleteSelectedRecords();
                break;
            case R.id.ll_start_edit_or_over_edit:
                // Entering edit mode is refused only when an adapter exists with no items. Leaving
                // edit mode is always allowed, and with no adapter yet the tap falls through.
                if (!editMode && mRecyclerView != null && mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() == 0) {
                    ToastUtil.show("添加录音后才能编辑哦~");
                    return;
                }

                // The mode is chosen by comparing the current label text with the edit string, not
                // by reading editMode.
                if (getResources().getString(R.string.edit).equals(tvEditRecordList.getText().toString())) {
                    tvEditRecordList.setText(getResources().getString(R.string.complete));
                    ivEditRecordList.setVisibility(View.INVISIBLE);
                    enterManageMode();
                    editMode = true;
                } else {
                    exitEditState();
                }
                break;
            case R.id.iv_album_detail_title_back:
                finish();
                break;
            case R.id.tv_start_record_icon:
                // Pauses any current playback before opening the recording screen.
                AudioPlayerManager audioPlayerManager = PlayerServiceManager.getInstance().getPlayer();
                if (audioPlayerManager != null) {
                    audioPlayerManager.pausePlayer();
                }
                Intent intent = new Intent(mContext, CreateRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_choose_all:
                // The label text decides whether to select or clear all items, and it is flipped
                // before selectAllItems recomputes it.
                if (TextUtils.equals(tvChooseAll.getText(), getString(R.string.select_all))) {
                    tvChooseAll.setText(getString(R.string.cancel_select_all));
                    selectAllItems(true);
                } else {
                    tvChooseAll.setText(getString(R.string.select_all));
                    selectAllItems(false);
                }
                break;
        }
    }

}
