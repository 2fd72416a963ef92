/*
 * Shows the signed-in user's recordings as a feed list. Pages come from the server through
 * AiDeviceApi2 and AiDeviceManager, are parsed into feed items and are shown by a FeedAdapter,
 * with pull-up load more driven by pageIndex and noMoreData. A new recording arrives as an
 * EventRecordBean event, is inserted at the top and is handed to UploadRecord. That upload's
 * listener sets the item's status, saves the record locally when the upload starts, and deletes it
 * and reloads page 1 once the record is added. At start, records stored for the user are read;
 * after the first page arrives, those that isRecordInFeed does not report are prepended with
 * status -1.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pririfen.dvdimageloader.ILImageView;
import com.pririfen.ptr.Pt2FrameLayout;
import com.pririfen.ptr.PtrLoadMoreHandler;
import com.pririfen.ptr.ptl.PtlFrameLayout;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceApi2;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.db.RecordMessageHelper;
import com.elmenix.growthbox.dvdbusiness.db.bean.RecordMessage;
import com.elmenix.growthbox.dvdbusiness.mine.bean.DeleteRecordEvent;
import com.elmenix.growthbox.dvdbusiness.mine.bean.EventRecordBean;
import com.elmenix.growthbox.dvdbusiness.mine.bean.RecordBean;
import com.elmenix.growthbox.dvdbusiness.mine.bean.RecordData;
import com.elmenix.growthbox.dvdbusiness.mine.bean.UploadRecord;
import com.elmenix.growthbox.dvdbusiness.utils.FooterViews;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.accountservice.UserModel;
import com.elmenix.growthbox.dvdservice.feedService.FeedParser;
import com.elmenix.growthbox.dvdservice.feedService.adapter.FeedAdapter;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.FeedFlowData;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiBoxTapeBean;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.uikit.transform.BlurTransformation;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;

import retrofit2.Call;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MusicRecordListActivity extends AbstractTitleActivity {

    /**
     * Only load more is enabled, because checkCanDoRefresh returns false; refreshComplete is
     * called on every success and failure of requestRecordList.
     */
    private Pt2FrameLayout refreshLayout;

    private RecyclerView recyclerView;

    /**
     * Page index from the last response that had data. Load more asks for
     * parseIntSafely(pageIndex) + 1, so "3" leads to a request for "4", and a null or non-numeric
     * value leads to page "1".
     */
    private String pageIndex;
    /**
     * Set when the server reports pageMore "0", and cleared by any other page result. While set it
     * stops checkCanDoLoad from starting more loads.
     */
    private boolean noMoreData;

    /**
     * Filled by showRecordInfo; tapeLinkView also opens MusicRecordActivity when tapped.
     */
    private TextView titleView;
    private TextView tapeLinkView;

    /**
     * bgImage gets a blurred copy of the user's head image and headImageView the plain one; both
     * are left unset when the head URL is empty.
     */
    private ImageView bgImage;
    private ILImageView headImageView;
    /**
     * Replaced by a new instance on each non-load-more result (setFeedList2), and created empty by
     * the first recording event if still null; most methods do nothing while it is null.
     */
    private FeedAdapter feedAdapter;
    /**
     * Set by loadLocalRecords just before the first page request; the next setFeedList2 consumes
     * it to merge local records once, while a null call or a failed request clears it so no merge
     * happens.
     */
    boolean pendingLocalSync;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_record_list_layout;
    }

    /**
     * Set on the UploadRecord singleton each time a recording event is handled; its callbacks get
     * an EventRecordBean whose name, voice time and add time are used to find the list item.
     */
    UploadRecord.UploadRecordListener uploadListener = new UploadRecord.UploadRecordListener() {
        @Override
        public void onUploadStart(EventRecordBean recordBean) {
            updateUploadStatus(recordBean, 1);
            // The stored copy stays until onRecordAdded deletes it, so a record whose upload never
            // reaches that callback is shown again with status -1 the next time local records are
            // merged.
            saveRecordToDb(recordBean);
        }

        @Override
        public void onRecordAdded(EventRecordBean recordBean) {
            // The local copy is dropped first, then the list is cleared and page 1 is requested as
            // a non-load-more call, so setFeedList2 rebuilds the list from the server's first
            // page.
            deleteRecordFromDb(recordBean);
            if(feedAdapter != null){
                feedAdapter.clearFeedList();
            }
            Call apiCall = AiDeviceApi2.getRecordList("", "1");
            requestRecordList(apiCall, false);
        }

        @Override
        public void onFailed2(EventRecordBean recordBean) {
            // Only the status changes; the row saved by onUploadStart is kept.
            updateUploadStatus(recordBean, -1);
        }
    };

    @Override
    protected void initViewsAndEvents() {
        // EventBus rejects a second registration of the same subscriber, hence the check;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTitleVal("家庭录音");
        bgImage = (ImageView) findViewById(R.id.iv_record_list_bg);
        headImageView = (ILImageView) findViewById(R.id.ilv_record_list_head_img);
        tapeLinkView = (TextView) findViewById(R.id.tv_record);
        titleView = (TextView) findViewById(R.id.tv_record_list_detail);
        // Clicks are handled in onClick, which matches R.id.tv_record.
        tapeLinkView.setOnClickListener(this);
        refreshLayout = (Pt2FrameLayout) findViewById(R.id.ptr_record_list_content);
        recyclerView = (RecyclerView) findViewById(R.id.rlv_record_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        PtrLoadMoreHandler loadMoreHandler = new PtrLoadMoreHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public void onLoadMoreBegin(PtlFrameLayout frame) {
                // The first argument is passed as an empty string; only the page number changes
                // between load-more requests.
                Call apiCall = AiDeviceApi2.getRecordList("", String.valueOf(parseIntSafely(pageIndex) + 1));
                requestRecordList(apiCall, true);
            }

            @Override
            public boolean checkCanDoLoad(PtlFrameLayout frame, final View content, View footer) {
                // canScrollVertically(1) is false only when the list is at its bottom, so a load
                // starts there and only while noMoreData is clear.
                return !recyclerView.canScrollVertically(1) && !noMoreData;
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down refresh never starts, which is why onRefreshBegin is empty.
                return false;
            }
        };
        refreshLayout.setPt2Handler(loadMoreHandler);
        // loadLocalRecords also issues the first page request, so with an empty user id no page is
        // ever loaded and the list stays empty.
        loadLocalRecords();
        String head = AccountManager.getAccountManager(mContext).getUserModel().getHeadImage();
        if(!TextUtils.isEmpty(head)) {
            Glide.with(this).asBitmap().apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 1)))
                    .load(head).into(bgImage);
            headImageView.loadImageUri(Uri.parse(head), null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_record:
                Intent intent = new Intent(mContext, MusicRecordActivity.class);
                startActivity(intent);
                break;
        }
        // Every click still reaches super.onClick after the switch.
        super.onClick(v);
    }

    /**
     * A null call only clears pendingLocalSync and sends nothing. Otherwise the result arrives
     * through AiDeviceManager: on success the feed list replaces the current one, or is appended
     * when isLoadMore is true and an adapter exists, and the footer state is updated; on failure
     * pendingLocalSync is cleared.
     */
    private void requestRecordList(Call apiCall, final boolean isLoadMore){
        if (apiCall == null) {
            pendingLocalSync = false;
        } else {
            AiDeviceManager.getInstance().getRecordList(apiCall, new AiDeviceManager.ResultCallback() {
                @Override
                public void onSuccess(Object object) {
                    handleRecordBean((RecordBean) object);
                }

                public void handleRecordBean(RecordBean recordBean){
                    // Called first, so the loading state ends even when the response has no data.
                    refreshLayout.refreshComplete();
                    FeedFlowData feedFlowData = null;

                    // Items parsed from the raw JSON overwrite the feed list in RecordData; when
                    // the JSON is empty or parsing yields no data, the list as received in
                    // RecordData is used.
                    if(!TextUtils.isEmpty(recordBean.getJson())){
                        feedFlowData = FeedParser.parseFeedFlow(recordBean.getJson());
                    }
                    // With no data object nothing else changes: pageIndex, the list and the footer
                    // keep their values.
                    if(recordBean.getData() != null){
                        showRecordInfo(recordBean.getData().getInfo());
                        pageIndex = recordBean.getData().getPageIndex();
                        if(feedFlowData != null && feedFlowData.getData() != null){
                            recordBean.getData().setFeedList(feedFlowData.getData().getFeedList());
                        }
                        // Load more without an adapter falls back to full replacement through
                        // setFeedList2.
                        if(isLoadMore && feedAdapter != null){
                            appendFeedList(recordBean.getData().getFeedList());
                            updateLoadMoreState(feedFlowData);
                        }else{
                            setFeedList2(recordBean.getData().getFeedList());
                            updateLoadMoreState(feedFlowData);
                        }
                    }
                }

                @Override
                public void onFailed(BaseResponse baseResponse) {
                    pendingLocalSync = false;
                    refreshLayout.refreshComplete();
                }
            });
        }
    }

    private void showRecordInfo(RecordData.RecordInfo recordInfo){
        if(recordInfo!=null){
            titleView.setText(recordInfo.getTitle());
            tapeLinkView.setText(recordInfo.getTapeLink());
        }
    }

    private void updateLoadMoreState(FeedFlowData feedFlowData){
        // The footer is shown only when pageMore is exactly "0". Any other value, or a missing
        // value, removes the footer and clears noMoreData.
        noMoreData = false;
        if(feedFlowData == null || feedFlowData.getData() == null || !TextUtils.equals(feedFlowData.getData().getPageMore(), "0")){
            feedAdapter.clearFooterView();
        }else{
            View footerView = FooterViews.createFooterViewWithHeight(this, 100);
            // Always true in this branch; since checkCanDoLoad then refuses loads, only a
            // non-load-more result, such as the page 1 reload in onRecordAdded, can clear it.
            noMoreData = TextUtils.equals(feedFlowData.getData().getPageMore(), "0");
            feedAdapter.setFooterView(footerView);
            feedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each call builds a new adapter, so items added locally before it are dropped; the local
     * merge runs after the adapter is set so isRecordInFeed compares against the new server list.
     */
    private void setFeedList2(List<BaseFeedItemContent> contentList){
        if(recyclerView != null){
            feedAdapter = new FeedAdapter(contentList, this);
            recyclerView.setAdapter(feedAdapter);
            feedAdapter.notifyDataSetChanged();
            if(pendingLocalSync){
                pendingLocalSync = false;
                addLocalRecordsToFeed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Null, empty or non-numeric input gives 0: "abc" gives 0, so the next page asked for is 1,
     * and "2" gives 2.
     */
    private int parseIntSafely(String str){
        int i = 0;
        if(!TextUtils.isEmpty(str)){
            try {
                i = Integer.parseInt(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return i;
    }

    /**
     * Appends in place to the adapter's own list; if that list is null the incoming list is used
     * as is, and a null incoming list leaves the items unchanged but still refreshes.
     */
    private void appendFeedList(List<BaseFeedItemContent> feedList) {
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
     * 更新列表中对应录音的上传状态
     */
    private void updateUploadStatus(EventRecordBean recordBean, int uploadStatus){
        // An item matches when its first data entry is a FeedAiBoxTapeBean whose tape name, tape
        // time and add time equal the bean's name, voice time and add time; every match is updated
        // and each one triggers a full refresh.
        if(feedAdapter != null){
            List<BaseFeedItemContent> contentList = feedAdapter.getFeedList();
            if(contentList != null && recordBean != null){
                for(BaseFeedItemContent content : contentList){
                    List<BaseFeedItemDataContent> dataBeanList = content.getDataList();
                    if(!CollectionUtil.isEmpty(dataBeanList)){
                        BaseFeedItemDataContent baseTapeBean = dataBeanList.get(0);
                        if(baseTapeBean instanceof FeedAiBoxTapeBean){
                            FeedAiBoxTapeBean tapeBean = (FeedAiBoxTapeBean) baseTapeBean;
                            if(TextUtils.equals(tapeBean.getTapeName(), recordBean.getName())
                                    && TextUtils.equals(tapeBean.getTapeTime(), recordBean.getVoiceTime())
                                    && TextUtils.equals(tapeBean.getAddTime(), recordBean.getAddTime())){
                                tapeBean.setUpload(uploadStatus);
                                feedAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 删除录音列表内容
     * @param event
     */
    @Subscribe
    public void eventMessage(DeleteRecordEvent event){
        // The position indexes the adapter list from the top, and a position at or past its end is
        // ignored; with no threadMode given, EventBus calls this on the posting thread.
        if(feedAdapter != null && event != null){
            int postion = event.getPosition();
            List<BaseFeedItemContent> contentList = feedAdapter.getFeedList();
            if(contentList != null && postion < contentList.size()){
                contentList.remove(postion);
                feedAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 添加录音记录并请求接口上传（刷新UI）
     * @param recordBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(EventRecordBean recordBean){
        Log.i("eventMessage", "----------------eventMessage: ");
        // An empty adapter lets a recording posted before the first page arrives still be shown; a
        // later setFeedList2 replaces it.
        if(feedAdapter == null && recyclerView != null){
            feedAdapter = new FeedAdapter(new ArrayList<BaseFeedItemContent>(), this);
            recyclerView.setAdapter(feedAdapter);
        }
        if(feedAdapter != null){
            List<BaseFeedItemContent> contentList = feedAdapter.getFeedList();
            if(recordBean != null){
                // Only FROM_RECORD beans get a new row. The add time is stamped before conversion,
                // so the row and later upload callbacks carry the same add time for matching in
                // updateUploadStatus; other beans are only uploaded.
                if(recordBean.getFrom() == EventRecordBean.FROM_RECORD){
                    if(contentList == null){
                        contentList = new ArrayList<>();
                    }
                    recordBean.setAddTime(currentTimeString());
                    FeedAiBoxTapeBean tapeBean = toTapeBean(recordBean);
                    tapeBean.setUpload(1);
                    // Index 0 puts the newest recording at the top.
                    contentList.add(0 ,wrapAsFeedContent(tapeBean));
                    feedAdapter.setFeedList(contentList);
                }
                feedAdapter.notifyDataSetChanged();
                // The listener is set before the upload starts so its callbacks reach this screen.
                UploadRecord.getUploadRecord().setUploadRecordListener(uploadListener);
                UploadRecord.getUploadRecord().uploadFile(recordBean);
            }
        }
    }

    /**
     * Copies name, image URL, voice time, add time and file URL; the network file URL is not
     * copied, and callers set the upload status.
     */
    private FeedAiBoxTapeBean toTapeBean(EventRecordBean recordBean){
        FeedAiBoxTapeBean tapeBean = new FeedAiBoxTapeBean();
        tapeBean.setTapeName(recordBean.getName());
        tapeBean.setImageUrl(recordBean.getImageUrl());
        tapeBean.setTapeTime(recordBean.getVoiceTime());
        tapeBean.setAddTime(recordBean.getAddTime());
        tapeBean.setFileUrl(recordBean.getFileUrl());
        return tapeBean;
    }

    /**
     * Formats the current time as "yyyy-MM-dd HH:mm:ss" in the default time zone; this string is
     * the add time later matched by updateUploadStatus.
     */
    private String currentTimeString() {
        Date date = new Date();
        long d = System.currentTimeMillis();
        System.out.println(date);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String au = df.format(d);
        return au;
    }

    /**
     * Stores six fields plus the user id when a user model exists. On a new thread, a row is
     * inserted only if none exists for the same user id and file URL, so repeated starts for one
     * file add one row.
     */
    private void saveRecordToDb(final EventRecordBean recordBean){
        if(recordBean != null){
            final RecordMessage recordMessage = new RecordMessage();
            recordMessage.setAddTime(recordBean.getAddTime());
            recordMessage.setFileNetUrl(recordBean.getFileNetUrl());
            recordMessage.setFileUrl(recordBean.getFileUrl());
            recordMessage.setImageUrl(recordBean.getImageUrl());
            recordMessage.setName(recordBean.getName());
            recordMessage.setVoiceTime(recordBean.getVoiceTime());
            UserModel userModel = AccountManager.getAccountManager(this).getUserModel();
            if(userModel != null){
                recordMessage.setUserId(userModel.getUserId());
            }

            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    List<RecordMessage> recordMessages = RecordMessageHelper.queryRecordMessages(recordMessage.getUserId(), recordMessage.getFileUrl());
                    if(CollectionUtil.isEmpty(recordMessages)){
                        RecordMessageHelper.insertRecordMessage(recordMessage);
                    }
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                    subscriber.unsubscribe();
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
    }

    /**
     * Deletes, on a new thread, every row with the same user id and file URL; the other copied
     * fields play no part in the lookup.
     */
    private void deleteRecordFromDb(final EventRecordBean recordBean){
        if(recordBean != null){
            final RecordMessage recordMessage = new RecordMessage();
            recordMessage.setAddTime(recordBean.getAddTime());
            recordMessage.setFileNetUrl(recordBean.getFileNetUrl());
            recordMessage.setFileUrl(recordBean.getFileUrl());
            recordMessage.setImageUrl(recordBean.getImageUrl());
            recordMessage.setName(recordBean.getName());
            recordMessage.setVoiceTime(recordBean.getVoiceTime());
            UserModel userModel = AccountManager.getAccountManager(this).getUserModel();
            if(userModel != null){
                recordMessage.setUserId(userModel.getUserId());
            }

            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    List<RecordMessage> recordMessages = RecordMessageHelper.queryRecordMessages(recordMessage.getUserId(), recordMessage.getFileUrl());
                    if(!CollectionUtil.isEmpty(recordMessages)){
                        for(RecordMessage message : recordMessages){
                            RecordMessageHelper.deleteRecordMessage(message);
                        }
                    }
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                    subscriber.unsubscribe();
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
    }

    /**
     * On a new thread it reads the user's stored records into localRecords, sets pendingLocalSync
     * and requests page 1 from that thread. The flag is set before the request so setFeedList2
     * sees it.
     */
    private void loadLocalRecords() {
        final String userId = AccountManager.getAccountManager(this).getUserModel().getUserId();
        if(!TextUtils.isEmpty(userId)){
            Observable.create(new Observable.OnSubscribe<Object>(){
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    localRecords = RecordMessageHelper.queryRecordMessages(userId);
                    Call apiCall = AiDeviceApi2.getRecordList("", "1");
                    pendingLocalSync = true;
                    requestRecordList(apiCall, false);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                    subscriber.unsubscribe();
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
    }

    /**
     * Written by loadLocalRecords and read by addLocalRecordsToFeed.
     */
    List<RecordMessage> localRecords;

    /**
     * Each stored record that isRecordInFeed does not report is prepended with status -1. Example:
     * stored A and B, server's first tape C: A is compared with C and inserted, then B is compared
     * with A and inserted, giving B, A, C.
     */
    private void addLocalRecordsToFeed(){
        if(!CollectionUtil.isEmpty(localRecords)){
            for(RecordMessage recordMessage : localRecords){
                if(!isRecordInFeed(recordMessage)){
                    EventRecordBean recordBean = new EventRecordBean();
                    recordBean.setAddTime(recordMessage.getAddTime());
                    recordBean.setFileNetUrl(recordMessage.getFileNetUrl());
                    recordBean.setFileUrl(recordMessage.getFileUrl());
                    recordBean.setImageUrl(recordMessage.getImageUrl());
                    recordBean.setName(recordMessage.getName());
                    recordBean.setVoiceTime(recordMessage.getVoiceTime());
                    if(feedAdapter == null){
                        // A null adapter stops the whole loop, not just this record.
                        break;
                    }
                    List<BaseFeedItemContent> contentList = feedAdapter.getFeedList();
                    if(contentList == null){
                        contentList = new ArrayList<>();
                    }
                    FeedAiBoxTapeBean tapeBean = toTapeBean(recordBean);
                    tapeBean.setUpload(-1);
                    contentList.add(0, wrapAsFeedContent(tapeBean));
                    feedAdapter.setFeedList(contentList);
                    feedAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 只与列表中第一条录音比较文件地址；列表非空但没有录音时视为已存在
     */
    private boolean isRecordInFeed(RecordMessage recordMessage){
        boolean result = false;
        if(feedAdapter == null){
            // With no adapter the record counts as present; an empty or null list gives false, so
            // every stored record is added when the server page is empty.
            result = true;
        }else{
            List<BaseFeedItemContent> contentList = feedAdapter.getFeedList();
            if(!CollectionUtil.isEmpty(contentList)){
                result = true;
                for(BaseFeedItemContent itemContent : contentList){
                    List<BaseFeedItemDataContent> dataBeanList = itemContent.getDataList();
                    if(!CollectionUtil.isEmpty(dataBeanList)){
                        BaseFeedItemDataContent contentData = dataBeanList.get(0);
                        if(contentData instanceof FeedAiBoxTapeBean){
                            FeedAiBoxTapeBean tapeBean = (FeedAiBoxTapeBean) contentData;
                            result = TextUtils.equals(recordMessage.getFileUrl(), tapeBean.getFileUrl());
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 将录音内容包装成统一的FeedContent
     */
    public BaseFeedItemContent wrapAsFeedContent(FeedAiBoxTapeBean baseTapeBean) {
        // Null gives null; otherwise the tape is the only data entry under a fixed template id,
        // background color string and empty showLine, so readers take it back as
        // getDataList().get(0).
        if (baseTapeBean == null) {
            return null;
        }
        BaseFeedItemContent baseFeedItemContent = new BaseFeedItemContent();
        baseFeedItemContent.setTplId("ai_box_tape");
        baseFeedItemContent.setBgColor("0xffffff");
        baseFeedItemContent.setShowLine("");
        List<BaseFeedItemDataContent> dataBeanList = new ArrayList<>();
        dataBeanList.add(baseTapeBean);
        baseFeedItemContent.setDataList(dataBeanList);
        return baseFeedItemContent;
    }
}
