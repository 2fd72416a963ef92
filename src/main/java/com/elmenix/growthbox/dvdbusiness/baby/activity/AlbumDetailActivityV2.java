/*
 * Shows an album's detail page: a collapsing header with cover, author, play counts, a "collect to
 * list" button and a timetable join/quit button, above a paged feed of the album's contents.
 * initViewsAndEvents sizes the header around the status bar, wires the listeners and adapter, then
 * requests the album detail. That response fills albumAttr and shareInfo and the first feed page;
 * later pages come from load-more, keyed by the last item's music id. albumAttr is shared state:
 * the collection and timetable handlers edit its listenType and isLearning locally so the buttons
 * match what the server accepted. EventBus delivers the timetable-join result and NFC/QR rebind
 * prompts, and registration is tied to onCreate and onDestroy.
 */
package com.elmenix.growthbox.dvdbusiness.baby.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pririfen.dvdimageloader.ILImageView;
import com.pririfen.ptr.Pt2FrameLayout;
import com.pririfen.ptr.PtrLoadMoreHandler;
import com.pririfen.ptr.ptl.PtlFrameLayout;
import com.elmenix.growthbox.R;
import retrofit2.Call;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceApi2;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.AlbumCollectionBean;
import com.elmenix.growthbox.dvdbusiness.audio.view.CollectDialog;
import com.elmenix.growthbox.dvdbusiness.baby.BabyRequests;
import com.elmenix.growthbox.dvdbusiness.baby.bean.BabyAlbumAttrBean;
import com.elmenix.growthbox.dvdbusiness.baby.bean.BabyAlbumBean;
import com.elmenix.growthbox.dvdbusiness.baby.bean.BabyAlbumDetailDataBean;
import com.elmenix.growthbox.dvdbusiness.baby.bean.ShareInfo;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.BoxCourseActivity;
import com.elmenix.growthbox.dvdbusiness.home.bean.SearchHistoryBean;
import com.elmenix.growthbox.dvdbusiness.mine.config.WifiConfigHomeActivity;
import com.elmenix.growthbox.dvdbusiness.qr.QRCaptureActivity;
import com.elmenix.growthbox.dvdbusiness.qr.QrBinder;
import com.elmenix.growthbox.dvdbusiness.qr.bean.QrEvent;
import com.elmenix.growthbox.dvdbusiness.schedule.activity.JoinTimeTableActivity;
import com.elmenix.growthbox.dvdbusiness.schedule.api.ScheduleApi;
import com.elmenix.growthbox.dvdbusiness.schedule.bean.JoinStatusEvent;
import com.elmenix.growthbox.dvdbusiness.schedule.bean.JoinTimeTableBean;
import com.elmenix.growthbox.dvdbusiness.utils.FooterViews;
import com.elmenix.growthbox.dvdbusiness.utils.StatusBarUtil;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.ConfirmDialog;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.DialogConfig;
import com.elmenix.growthbox.dvdservice.feedService.FeedParser;
import com.elmenix.growthbox.dvdservice.feedService.adapter.FeedAdapter;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedData;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.FeedFlowData;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiSearchSound4Bean;
import com.elmenix.growthbox.dvdservice.shareservice.ShareContentFactory;
import com.elmenix.growthbox.dvdservice.shareservice.ShareManager;
import com.elmenix.growthbox.dvdservice.shareservice.content.ShareContent;
import com.elmenix.growthbox.dvdservice.shareservice.panel.VideoShareDialog;
import com.elmenix.growthbox.dvdsupport.command.BaseCommand;
import com.elmenix.growthbox.dvdsupport.command.CommandFactory;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.http.bean.RetrofitResponse;
import com.elmenix.growthbox.dvdsupport.uikit.transform.BlurTransformation;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumDetailActivityV2 extends AbstractTitleActivity{

	@Bind(R.id.ilv_album_img)
	ILImageView mILImageView;

    @Bind(R.id.ilv_album_head)
    ILImageView ilvAlbumHead;

    @Bind(R.id.tv_name)
    TextView tvName;

    @Bind(R.id.tv_collection)
    TextView tvCollection;

    @Bind(R.id.tv_commit_class)
    TextView tvCommitClass;

	@Bind(R.id.rv_anchor_content)
	RecyclerView mRecyclerView;

	/**
	 * Hosts the load-more gesture. The load-more and response paths below call completeLoad so the
	 * loading footer is released after each attempt.
	 */
	@Bind(R.id.ptr_anchor_content)
	Pt2FrameLayout mPt2FrameLayout;

	/**
	 * Receives the blurred album cover as the page background.
	 */
	@Bind(R.id.iv_bg)
	ImageView iv_bg;

    @Bind(R.id.iv_add_collection)
    ImageView ivAddCollection;

    @Bind(R.id.iv_add_class)
    ImageView ivAddClass;

	@Bind(R.id.tab_mama_tab_bar)
	AppBarLayout mAppBarLayout;

	/**
	 * Receives the same blurred cover and is scrolled in step with the app bar, so the collapsed
	 * title bar shows the matching slice of the background.
	 */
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

	@Bind(R.id.tv_title)
	TextView tv_title;

	@Bind(R.id.tv_album_player_count)
	TextView tv_album_player_count;

    @Bind(R.id.tv_album_player_list)
    TextView tv_album_player_list;

	@Bind(R.id.tv_album_from)
	TextView tvAlbumFrom;

    @Bind(R.id.ll_add_collection)
    LinearLayout llAddCollection;

    @Bind(R.id.ll_add_class)
    LinearLayout llAddClass;

    @Bind(R.id.ll_album_author)
    LinearLayout llAlbumAuthor;

	@Bind(R.id.ll_extends_play)
	RelativeLayout llExtendsPlay;

	@Bind(R.id.iv_album_detail_title_back)
	ImageView ivAlbumDetailTitleBack;

	@Bind(R.id.iv_album_detail_title_share)
	ImageView ivAlbumDetailTitleShare;

	@Bind(R.id.rlv_album_detail_title_share)
	RelativeLayout rlvAlbumDetailTitleShare;

    /**
     * Null until the first detail response arrives. The collection and timetable handlers then
     * mutate its listenType and isLearning to mirror server-side changes without reloading.
     */
    private BabyAlbumAttrBean albumAttr;
	/**
	 * Read from the "albumId" intent extra. Falls back to "0" when the extra is missing or empty.
	 */
	private String albumId;
    private FeedAdapter feedAdapter;
    /**
     * Turned false by showFeedItems whenever a page arrives null or empty. Both load-more checks
     * stop once it is false.
     */
    private boolean hasMoreFeeds = true; // 是否还能加载更多
    /** Set when this page opens the join screen, so only this page reacts to the join result. */
    private boolean joinRequested;
    /**
     * The list load-more inspects for paging. showFeedItems reassigns it to the adapter's own
     * list, so it tracks everything appended there.
     */
    private List<BaseFeedItemContent> feedItems = new ArrayList<>();
	/**
	 * Built from FooterViews and set as the adapter's footer whenever a page arrives empty.
	 */
	private View headerView;

    /**
     * Runs the album's extension command string (getAnComment) through CommandFactory. It does
     * nothing if the detail has not loaded, the string is empty, no command is created, or the
     * version check fails.
     */
    @OnClick(R.id.ll_album_author)
    public void onViewClicked() {
		if(albumAttr!=null){
			String extendsCommand = albumAttr.getAnComment();
			if(!TextUtils.isEmpty(extendsCommand)){
                BaseCommand command = CommandFactory.create(mContext, extendsCommand);
                if (command != null && command.checkVersion(true)) {
                    command.executeCommand();
                }
			}
		}
    }

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_album_layout_v2;
	}

	/**
	 * Order matters here. The header layout and listeners are set up and the adapter is attached
	 * before the detail request is sent, so the response handlers find feedAdapter and the dialogs
	 * already in place.
	 */
	@Override
	protected void initViewsAndEvents() {
		hideTitleLayout();
		StatusBarUtil.setStatusBarColor(getWindow(), 0x95FFFFFF, true);
		// From API 21 the content is laid out under the status bar, so the title bar, cover image
		// and header content are pushed down by the status bar height.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			int offset = StatusBarUtil.getStatusBarHeight(this);
			// Example: status bar 48px at density 2 gives 88 + 48 = 136px for the title bar.
			int height = ScreenUtil.dpToPx(44) + offset;

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, height);
			mRelativeLayoutTitle.setLayoutParams(layoutParams);

			RelativeLayout.LayoutParams marginParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			// The negative bottom margin lets the title image extend below its parent. At density
			// 2 with a 48px status bar this is -(420 - 48) = -372px.
			marginParams.bottomMargin = -((ScreenUtil.dpToPx(210) - offset));
			mTitleImage.setLayoutParams(marginParams);

			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Places the header content below the title bar: status bar offset plus 59dp, e.g. 48
			// + 118 = 166px at density 2.
			layoutParams1.topMargin = offset + ScreenUtil.dpToPx(59);
			lnlHeadContent.setLayoutParams(layoutParams1);

			mRelativeLayout.setMinimumHeight(ScreenUtil.dpToPx(44));

		}

		// AppBarLayout reports offsets of 0 or below as it collapses. off is the magnitude, so an
		// offset of -120 scrolls the title image by 120 and keeps it aligned with the collapsing
		// header.
		mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				int off;
				if (verticalOffset != 0) {
					off = -verticalOffset;
				} else {
					off = verticalOffset;
				}

				mTitleImage.scrollTo(0, off);
			}
		});

		albumId = getIntent().getStringExtra("albumId");
		if (TextUtils.isEmpty(albumId)) {
			albumId = "0";
		}
		headerView = FooterViews.createFooterView(mContext);

        // The collect dialog lists the categories. Toggling one sends collectAlbum with the album
        // id from albumAttr, which is set once the detail response arrives.
        listenDialog = new CollectDialog(this);
        listenDialog.setOnCollectListener(new CollectDialog.OnCollectListener() {
            @Override
            public void onCollectChanged(String id, boolean checked) {
                Call call;
                String action;
                // Action "1" adds the album to category id and "-1" removes it. The same action
                // string is passed on so handleListenResult can update listenType the same way.
                if(checked){
                    action = "1";
                    call = AiDeviceApi2.collectAlbum(albumAttr.getAlbumId(),action,id);
                }else{
                    action = "-1";
                    call = AiDeviceApi2.collectAlbum(albumAttr.getAlbumId(),action,id);
                }
                updateListenType(call,id,action);
            }
        });

        // When getStatus2 returns "0", a bind-device prompt is shown instead of the collect
        // dialog.
        llAddCollection.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                //检查下是否绑定设备
                if(TextUtils.equals(AiDeviceManager.getInstance().getStatus2(), "0")){
                    showUnbindDialog(getText(R.string.check_device_is_connect_of_listening_list).toString());
                }else{
                    listenDialog.show();
                }

            }
        });

        llAddClass.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

				// If isLearning is "1" the button offers quitting through a confirm dialog.
				// Otherwise it opens the join screen, but only when getStatus2 is not "0"; else it
				// prompts to bind a device.
				if(albumAttr!=null&& TextUtils.equals(albumAttr.getIsLearning(),"1")){
					DialogConfig config = new DialogConfig();
					config.setContent(R.string.un_join_time_table_tip);
					config.setCancelText("取消");
					config.setOkText("退出课表");
					new ConfirmDialog(AlbumDetailActivityV2.this, config) {
						@Override
						public void cancelClickCallBack() {
							dismiss();
						}

						@Override
						public void okClickCallBack() {
							quitTimeTable();
							dismiss();
						}
					}.show();
				}else{
					//检查下是否绑定设备
					if(!TextUtils.equals(AiDeviceManager.getInstance().getStatus2(), "0")){
						Intent intent = new Intent(AlbumDetailActivityV2.this,JoinTimeTableActivity.class);
						intent.putExtra("album_id",albumId);
						// Set before launching, so onJoinTimeTable acts on the resulting
						// JoinStatusEvent for this page only.
						joinRequested = true;
						startActivity(intent);
					}else{
						showUnbindDialog(getText(R.string.check_device_is_connect).toString());
					}
				}
            }
        });
		
		mPt2FrameLayout.setPt2Handler(new PtrLoadMoreHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Returning false disables pull-to-refresh, so only the load-more side of the
				// frame is used.
				return false;
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {

			}

			@Override
			public boolean checkCanDoLoad(PtlFrameLayout frame, View content, View footer) {
				// Load-more may start only while hasMoreFeeds is true and the list cannot scroll
				// further down, that is, the user is at the bottom.
				return hasMoreFeeds ? mRecyclerView != null &&
						!mRecyclerView.canScrollVertically(1) : false;
			}

			@Override
			public void onLoadMoreBegin(PtlFrameLayout frame) {
				if (!hasMoreFeeds) {
					mPt2FrameLayout.completeLoad();
					return;
				}

				// Paging trace. With 0 or 1 items, lastId stays "" and the first page is
				// requested. With 2 to 9 items, loading stops because a page smaller than feedSize
				// is treated as the last. With 10 or more, the last item's music id is the cursor.
				FeedAiSearchSound4Bean currentBean = null;
                int feedSize = 10;
				if (feedItems != null && feedItems.size() - 1 > 0) {
                    if(feedItems.size()<feedSize) {
                        mPt2FrameLayout.completeLoad();
                        return;
                    }
					BaseFeedItemContent itemContent = feedItems.get(feedItems.size() - 1);
					// Assumes each feed item's first data element is a FeedAiSearchSound4Bean; a
					// different type would throw ClassCastException here.
					currentBean = (FeedAiSearchSound4Bean) itemContent.getDataList().get(0);
				}
				String lastId = (currentBean != null) ? currentBean.getMusicId() : "";
				Call apiCall = BabyRequests.getAlbumContent(albumId, lastId);
				loadFeed(apiCall);
			}
		});

		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		feedAdapter = new FeedAdapter(feedItems, this);
		mRecyclerView.setAdapter(feedAdapter);
		// The initial request asks for album data with "0" as its second argument. Its response
		// fills both the header and the first page of feed items.
		loadAlbumDetail(BabyRequests.getAlbumData(albumId, "0"), false);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinTimeTable(JoinStatusEvent event) {
        // Only successful joins started from this page react. The page flips to the "quit
        // timetable" state and mirrors that into albumAttr so the button's next click offers quitting.
        if (event == null || !event.isJoined() || !joinRequested) {
            return;
        }
        // Cleared at once so a repeated or later event does not show the dialog again.
        joinRequested = false;

        DialogConfig config = new DialogConfig();
        config.setContent((CharSequence) event.getMsg());
        config.setCancelText("知道了");
        // Either button dismisses the dialog and opens BoxCourseActivity.
        new ConfirmDialog(this, config) {
            @Override
            public void cancelClickCallBack() {
                dismiss();
				AlbumDetailActivityV2.this.startActivity(new Intent(getContext(),BoxCourseActivity.class));
            }

            @Override
            public void okClickCallBack() {
                dismiss();
				AlbumDetailActivityV2.this.startActivity(new Intent(getContext(),BoxCourseActivity.class));
            }
        }.show();

		// Applies the same "quit timetable" look that showAlbumDetail uses for isLearning "1".
		tvCommitClass.setText("退出课表");
		ivAddClass.setVisibility(View.GONE);
		llAddClass.setBackgroundResource(R.drawable.corner_white_empty);
		if (albumAttr != null) {
			albumAttr.setIsLearning("1");
		}
    }

    /**
     * Handles the back button, which finishes the page, and the share container. Nothing happens
     * for other ids.
     */
    @OnClick({R.id.iv_album_detail_title_back, R.id.rlv_album_detail_title_share})
	public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_album_detail_title_back:
                finish();
                break;
            case R.id.rlv_album_detail_title_share:
                // Sharing needs both albumAttr and shareInfo, which are set together in
                // showAlbumDetail. Before the detail loads, taps are ignored.
                if(albumAttr!=null && shareInfo!=null) {
                    ShareContent content = ShareContentFactory.create(shareInfo.getTitle(),
                            shareInfo.getDesc(),
                            shareInfo.getImgUrl(),
                            shareInfo.getLink());
                    ShareManager.getInstance().getSharePanel(4).share(content, new VideoShareDialog.VideoShareListener() {
                        @Override
                        public void onAlbumClick() {

                        }

                        @Override
                        public void onBindNfcClick() {
                            // Opens the QR scanner to bind an NFC card to this album. A card that
                            // already holds content comes back as a QrEvent, handled in qrEvent.
                            startActivity(new Intent(mContext, QRCaptureActivity.class)
                                    .putExtra("bind_id", albumId)
                                    .putExtra("bind_nfc", true)
                                    .putExtra("is_music", false)
                                    .putExtra("bind_type", "0")
                                    .putExtra("bind_picture_book_isbn", false));
                        }

                        @Override
                        public void onComplaintClick() {
                            Bundle bundle = new Bundle();
                            // The complaint targets the album id from albumAttr, with
                            // complaint_type "1".
                            bundle.putString("complaint_id", albumAttr.getAlbumId());
                            bundle.putString("complaint_type", "1");
                            startActivity(bundle, ComplaintActivity.class);
                        }
                    });
                }
                break;
            default:
                break;
        }
	}

    /**
     * Posted by the scanner flow. The event's object must be a QrBinder; when it is null no prompt
     * is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void qrEvent(QrEvent event){
        Log.i("devlog","qrEvent");
        final QrBinder binder = (QrBinder) event.getObject();
        if(binder!=null){
            DialogConfig config = new DialogConfig();
            config.setContent((CharSequence) "NFC卡片已绑了别的内容，绑定新内容会自动覆盖旧内容，确定继续绑定么？");
            config.setCancelText("取消");
            config.setOkText("继续绑定");
            new ConfirmDialog(mContext, config) {
                @Override
                public void cancelClickCallBack() {
                    dismiss();
                }

                @Override
                public void okClickCallBack() {
                    // Only after the user confirms overwriting is the scanned code submitted, with
                    // act type "0".
                    binder.setActType("0").submit(binder.getScannedCode());
                    dismiss();
                }
            }.show();

        }
    }

    /**
     * Posts albumId to ScheduleApi.removeAlbum. The success result is applied in handleQuitResult;
     * a failure only shows the server message.
     */
    private void quitTimeTable(){
        Map<String, String> params = new HashMap<>();
        params.put("albumId", albumId);
        HttpRetrofitUtil.enqueueWithContext(this, HttpServiceFactory.create(ScheduleApi.class)
                .removeAlbum(params), new RetrofitResponse<JoinTimeTableBean>() {
            @Override
            public void success(JoinTimeTableBean result) {
                handleQuitResult(result);
            }

            @Override
            public void fail(BaseResponse response) {
                ToastUtil.show(response.getMsg());
            }
        });
    }

    /**
     * Only a successful response whose data has isCommit "1" switches the button back to the join
     * state and sets isLearning to "0". Otherwise the server message is shown and the state is
     * unchanged.
     */
    private void handleQuitResult(JoinTimeTableBean bean){
        if(bean.isSuccess()){
            if(bean.getData()!=null && TextUtils.equals(bean.getData().getIsCommit(),"1")){
                ToastUtil.showToast(bean.getData().getMsg());
                tvCommitClass.setText("课表");
                ivAddClass.setVisibility(View.VISIBLE);
                albumAttr.setIsLearning("0");
            }
        }else{
            ToastUtil.show(bean.getMsg());
        }
    }

    /**
     * Requests the next feed page and parses it into BaseFeedData. A failure only releases the
     * load-more footer.
     */
    private void loadFeed(Call apiCall) {
		HttpRetrofitUtil.enqueueWithClass(apiCall, BaseFeedData.class, new HttpResponse<BaseResponse>() {
			@Override
			public void success(BaseResponse result) {
				handleFeedResponse(result);
			}

			@Override
			public void fail(BaseResponse response) {
                mPt2FrameLayout.completeLoad();
			}
		});
	}

	/**
	 * Releases load-more first, then parses the raw JSON. A missing or unparsable body leaves
	 * feedFlowData null, and no new items are shown.
	 */
	private void handleFeedResponse(BaseResponse response) {
        mPt2FrameLayout.completeLoad();
        String json = null;
        FeedFlowData feedFlowData = null;
        if (!TextUtils.isEmpty((json = response.getJson()))) {
            feedFlowData = FeedParser.parseFeedFlow(response.getJson());
        }
        if (feedFlowData != null && feedFlowData.getData() != null) {
            showFeedItems(feedFlowData.getData().getFeedList());
        } else {
            mPt2FrameLayout.completeLoad();
        }
	}

    private CollectDialog listenDialog;
    private ShareInfo shareInfo;
    /**
     * A null call is ignored. The response is applied through handleListenResult with the same id
     * and action that produced the request.
     */
    private void updateListenType(Call call,final String id,final String action){
        if (call != null) {
            AiDeviceManager.getInstance().getCollectionList(call, new AiDeviceManager.ResultCallback<AlbumCollectionBean>() {
                @Override
                public void onSuccess(AlbumCollectionBean result) {
                    handleListenResult(result, id, action);
                }

                @Override
                public void onFailed(BaseResponse response) {
                    ToastUtil.showToast(response.getMsg());
                }
            });
        }
    }

    /**
     * listenType is a comma-joined list of category ids, with "0" meaning none. Adding "2" to "0"
     * gives "2"; adding it to "1" gives "1,2". Removing "3" from "1,3" strips ",3" because it ends
     * the string, giving "1"; removing "1" strips "1,", giving "3". Removing the sole entry gives
     * "0". An empty listenType becomes id whatever the action.
     */
    private void handleListenResult(AlbumCollectionBean result, String id, String action){
        if(!result.isRequestOK()){
            ToastUtil.showToast(result.getMsg());
        }else{
            if(!TextUtils.isEmpty(albumAttr.getListenType())){
                if(TextUtils.equals(action,"1")){
                    if(TextUtils.equals(albumAttr.getListenType(),"0")){
                        albumAttr.setListenType(id);
                    }else{
                        String listenType = albumAttr.getListenType()+","+id;
                        albumAttr.setListenType(listenType);
                    }
                }else{
                    if(albumAttr.getListenType().contains(",")){
                        String listenType;
                        if(albumAttr.getListenType().endsWith(id)){
                            listenType = albumAttr.getListenType().replace(","+id,"");
                        }else{
                            listenType = albumAttr.getListenType().replace(id+",","");
                        }

                        albumAttr.setListenType(listenType);
                    }else{
                        albumAttr.setListenType("0");
                    }
                }

            }else{
                albumAttr.setListenType(id);
            }
            showListenTags(albumAttr.getListenType());
        }
    }

	/**
	 * The response is parsed into BabyAlbumBean and handled in handleAlbumResponse. A null call
	 * sends nothing.
	 */
	private void loadAlbumDetail(Call apiCall, final boolean isOnlyFeed) {
		if (apiCall != null) {
			HttpRetrofitUtil.enqueueWithClass(apiCall, BabyAlbumBean.class, new HttpResponse<BaseResponse>() {
				@Override
				public void success(BaseResponse result) {
					handleAlbumResponse(result);
				}

				@Override
				public void fail(BaseResponse response) {
                    mPt2FrameLayout.completeLoad();
				}
			});
		}
	}

	/**
	 * Only a BabyAlbumBean with non-null data updates the page. The collection and timetable
	 * buttons become visible only at that point.
	 */
	private void handleAlbumResponse(BaseResponse response) {
        mPt2FrameLayout.completeLoad();
        if (response instanceof BabyAlbumBean) {
			BabyAlbumBean detail = (BabyAlbumBean) response;
            String json = null;
			FeedFlowData feedFlowData = null;
			if (!TextUtils.isEmpty((json = response.getJson()))) {
				feedFlowData = FeedParser.parseFeedFlow(response.getJson());
			}
            if (detail.getData() != null) {
                llAddCollection.setVisibility(View.VISIBLE);
                llAddClass.setVisibility(View.VISIBLE);

                showAlbumDetail(detail.getData());
                // When the raw JSON parses as a feed flow, its list replaces the bean's own feed
                // list before display.
                if (feedFlowData != null && feedFlowData.getData() != null) {
					detail.getData().setFeedList(feedFlowData.getData().getFeedList());
                }
                showFeedItems(detail.getData().getFeedList());
            }
            return;
		}
	}

	/**
	 * Stores albumAttr and shareInfo, then fills each header view from albumAttr. Text views are
	 * skipped when null, and optional counts are skipped when empty.
	 */
	private void showAlbumDetail(BabyAlbumDetailDataBean detail) {
		albumAttr = detail.getAttr();
        shareInfo = detail.getShareInfo();
		if (albumAttr != null) {
			if (tvAlbumFrom != null) {
				String name = albumAttr.getSource_name();
				tvAlbumFrom.setText(TextUtils.isEmpty(name) ? "" : name);
			}

			// The count strings are formatted into localized templates, e.g. getUpNumber "12"
			// fills R.string.tv_album_click_list.
			if (tv_album_player_list != null && !TextUtils.isEmpty(albumAttr.getUpNumber())) {
                String text = String.format(ResourceUtil.getString(R.string.tv_album_click_list), (albumAttr.getUpNumber()));
				tv_album_player_list.setText(text);
			}

			if (tv_album_player_count != null && !TextUtils.isEmpty(albumAttr.getCountClick())) {
                String text = String.format(ResourceUtil.getString(R.string.tv_album_click_count), (albumAttr.getCountClick()));
				tv_album_player_count.setText(text);
			}

			if (tv_title != null) {
                tv_title.setText(albumAttr.getComment());
			}

            if (tvNewTitle != null) {
                tvNewTitle.setText(albumAttr.getAlbumName());
            }

            if (tvName != null) {
                tvName.setText(albumAttr.getAnnouncerName());
            }

            if (!TextUtils.isEmpty(albumAttr.getHeadUrl())) {
                ilvAlbumHead.loadImageUrl(albumAttr.getHeadUrl());
            }

            showListenTags(albumAttr.getListenType());

            // Sets the timetable button from isLearning: "1" shows the quit label without the add
            // icon; any other value shows the join label with the icon.
            if(TextUtils.equals(albumAttr.getIsLearning(),"1")){
                tvCommitClass.setText("退出课表");
                ivAddClass.setVisibility(View.GONE);
                llAddClass.setBackgroundResource(R.drawable.corner_white_empty);
            }else{
                tvCommitClass.setText("课表");
                ivAddClass.setVisibility(View.VISIBLE);
            }

            // Each tag is wrapped as "#tag#", and a "标签:" label item is inserted first when any
            // tag exists.
            List<SearchHistoryBean> beans = new ArrayList<>();
            for (int i = 0; i < albumAttr.getTags().length; i++) {
                SearchHistoryBean bean = new SearchHistoryBean();
                bean.setKey("#"+albumAttr.getTags()[i]+"#");
                bean.setType("0xffffffff");
                beans.add(bean);
            }
            if (!CollectionUtil.isEmpty(beans)) {
                SearchHistoryBean title = new SearchHistoryBean();
                title.setKey("标签:");
                title.setType("0xffffffff");
                beans.add(0, title);
            }

			if (!TextUtils.isEmpty(albumAttr.getImageUrl())) {
				// The same blurred cover goes into both the background and the title image, so the
				// collapsed bar matches the header behind it. The unblurred cover goes into
				// mILImageView.
				Glide.with(AlbumDetailActivityV2.this).asBitmap().apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 1))).load(albumAttr.getImageUrl()).into(iv_bg);
				Glide.with(AlbumDetailActivityV2.this).asBitmap().apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 1))).load(albumAttr.getImageUrl()).into(mTitleImage);
				mILImageView.loadImageUri(Uri.parse(albumAttr.getImageUrl()));
			}
		}
	}

    /**
     * Shown when no device is bound. The OK button opens WifiConfigHomeActivity to set one up.
     */
    private void showUnbindDialog(String text){
        DialogConfig config = new DialogConfig();
        config.setContent((CharSequence) text);
        config.setCancelText("取消");
        config.setOkText("去绑定");
        new ConfirmDialog(AlbumDetailActivityV2.this, config) {
            @Override
            public void cancelClickCallBack() {
                dismiss();
            }

            @Override
            public void okClickCallBack() {
                Intent intent = new Intent(AlbumDetailActivityV2.this,WifiConfigHomeActivity.class);
                AlbumDetailActivityV2.this.startActivity(intent);
                dismiss();
            }
        }.show();
    }

	/**
	 * Appends the page to the adapter's existing list when there is one, otherwise hands the list
	 * to the adapter. An empty or null page turns off hasMoreFeeds and shows the footer; a
	 * non-empty page removes it.
	 */
	private void showFeedItems(List<BaseFeedItemContent> feedList) {
		hasMoreFeeds = !CollectionUtil.isEmpty(feedList);
		if (feedAdapter.getFeedList() != null) {
			if (!CollectionUtil.isEmpty(feedList)) {
				feedAdapter.getFeedList().addAll(feedList);
			}
			feedItems = feedAdapter.getFeedList();
			// don't need to update adapter data list
		} else {
			feedAdapter.setFeedList(feedList);
		}
		if (CollectionUtil.isEmpty(feedList)) {
			feedAdapter.setFooterView(headerView);
		} else {
			feedAdapter.clearFooterView();
		}
		feedAdapter.notifyDataSetChanged();
	}

    /**
     * Marks each collected category in the dialog and labels the button. Ids map to dialog
     * positions 1→2, 2→1, 3→3, 4→0. With several ids, e.g. "2,1", both are selected and the label
     * comes from the first, "2".
     */
    private void showListenTags(String listenType){
        if(!TextUtils.isEmpty(listenType)) {
            if(listenType.contains(",")){
                String[] types = listenType.split(",");
                if(types.length>0){
                    for (int i = 0; i < types.length; i++) {
                        if(TextUtils.equals(types[i],"1")){
                            listenDialog.selectItem(2);
                        }else  if(TextUtils.equals(types[i],"2")){
                            listenDialog.selectItem(1);
                        }else if(TextUtils.equals(types[i],"3")){
                            listenDialog.selectItem(3);
                        }else if(TextUtils.equals(types[i],"4")){
                            listenDialog.selectItem(0);
                        }
                    }
                    showCollectionLabel(types[0]);
                }else{
                    tvCollection.setText("收藏");
                    ivAddCollection.setVisibility(View.VISIBLE);
                    llAddCollection.setBackgroundResource(R.drawable.corner_white_empty);
                }
            }else{
                if(TextUtils.equals(listenType,"1")){
                    listenDialog.selectItem(2);
                }else  if(TextUtils.equals(listenType,"2")){
                    listenDialog.selectItem(1);
                }else if(TextUtils.equals(listenType,"3")){
                    listenDialog.selectItem(3);
                }else if(TextUtils.equals(listenType,"4")){
                    listenDialog.selectItem(0);
                }
                showCollectionLabel(listenType);

            }
        }else{
            tvCollection.setText("收藏");
            ivAddCollection.setVisibility(View.VISIBLE);
            llAddCollection.setBackgroundResource(R.drawable.corner_white_empty);
        }
    }

    /**
     * Maps category ids "1" to "4" to their labels and hides the add icon. Any other value,
     * including "0", restores the plain "收藏" (collect) state.
     */
    private void showCollectionLabel(String type){
        if(TextUtils.equals(type,"1")){
            tvCollection.setText("国学");
            ivAddCollection.setVisibility(View.GONE);
        }else if(TextUtils.equals(type,"2")){
            tvCollection.setText("英语");
            ivAddCollection.setVisibility(View.GONE);
        }else if(TextUtils.equals(type,"3")){
            tvCollection.setText("故事");
            ivAddCollection.setVisibility(View.GONE);
        }else if(TextUtils.equals(type,"4")){
            tvCollection.setText("儿歌");
            ivAddCollection.setVisibility(View.GONE);
        }else{
            tvCollection.setText("收藏");
            ivAddCollection.setVisibility(View.VISIBLE);
            llAddCollection.setBackgroundResource(R.drawable.corner_white_empty);
        }
    }

}
