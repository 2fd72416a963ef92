/*
 * Shows the home picture-book list: it fetches the list over HTTP, turns it into a multi-type row
 * list for a RecyclerView, and redraws the rows that match the track the player reports. initViews
 * wires the adapter, pull-to-refresh and the player listener, then starts the first load. Player
 * callbacks and MQTT commands update albumId and musicId and redraw the matching rows. Other
 * components edit the list through RefreshPictureBookFragmentListEvent, whose type selects reload,
 * redraw, insert or remove. EventBus registration runs from initViews to onDestroyView, and the
 * player listener runs from service connection to onDetach.
 */
package com.elmenix.growthbox.dvdbusiness.home.fragment;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pririfen.ptr.PtrLoadMoreHandler;
import com.pririfen.ptr.Pt2FrameLayout;
import com.pririfen.ptr.ptl.PtlFrameLayout;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.audio.bean.MediaPlayerListChild;
import com.elmenix.growthbox.dvdbusiness.audio.listener.MediaPlayerListener;
import com.elmenix.growthbox.dvdbusiness.audio.playback.AudioPlayerManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.PlayerServiceManager;
import com.elmenix.growthbox.dvdbusiness.audio.service.PlayerService;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.base.BaseFragment;
import com.elmenix.growthbox.dvdbusiness.home.PictureBookApi;
import com.elmenix.growthbox.dvdbusiness.home.adapter.ComplexMultipleItemRvAdapter;
import com.elmenix.growthbox.dvdbusiness.home.bean.DelAccountEvent;
import com.elmenix.growthbox.dvdbusiness.home.bean.PictureBookListBean;
import com.elmenix.growthbox.dvdbusiness.home.bean.RefreshPictureBookFragmentListEvent;
import com.elmenix.growthbox.dvdbusiness.mqtt.bean.MqttReceiverMassage;
import com.elmenix.growthbox.dvdbusiness.utils.StatusBarUtil;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.DialogConfig;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.ConfirmDialog;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.http.bean.RetrofitResponse;
import com.elmenix.growthbox.dvdservice.shareservice.ShareContentFactory;
import com.elmenix.growthbox.dvdservice.shareservice.ShareManager;
import com.elmenix.growthbox.dvdservice.shareservice.content.ShareContent;
import retrofit2.Call;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * description : 首页绘本界面
 */
public class PictureBookFragment extends BaseFragment {
    @Bind(R.id.ptr_picture_book_content)
    Pt2FrameLayout ptrPictureBookContent;
    @Bind(R.id.rv_picture_book_content)
    RecyclerView mRecyclerView;
    @Bind(R.id.view_picture_book_title_sub)
    RelativeLayout viewPictureBookTitleSub;
    @Bind(R.id.right_btn)
    ImageView rightBtn;
    private ComplexMultipleItemRvAdapter adapter;
    private PictureBookListBean pictureBookData;
    /**
     * Backing list handed to the adapter and indexed by the span lookup. Loads clear and refill it
     * in place so both keep seeing the current rows. Copy-on-write lets a loop that is iterating
     * keep its snapshot while rows change.
     */
    private List<PictureBookListBean.BaseBookBean> items = new CopyOnWriteArrayList<>();
    private String albumId;
    /**
     * Album and track last reported by the player listener. MQTT commands redraw rows using these
     * values.
     */
    private String musicId;
    /**
     * Track seen at the previous pause. onPause uses it to redraw the row being left.
     */
    private String lastAlbumId;
    private String lastMusicId;
    private AudioPlayerManager audioPlayer;
    private boolean hasPendingLoad = false;
    private boolean needFullRefresh = false;
    /**
     * Kept in a field so the dialog's own anonymous callbacks can dismiss it.
     */
    private ConfirmDialog confirmDialog;

    /**
     * Finds the first ButtonInnerRcv row. When that row's template list is non-empty and its size
     * equals buttonGroupSize, it posts, 500 ms later, a refresh event built from 3, that row's
     * index and 1. The search stops at the first such row whether or not the sizes matched.
     * Example: a button row at index 4 with 2 templates and buttonGroupSize 2 posts the event for
     * index 4, while buttonGroupSize 3 posts nothing.
     */
    private void notifyButtonGroupChanged(int buttonGroupSize) {
        if (items == null || items.size() <= 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof PictureBookListBean.ButtonInnerRcv) {
                CopyOnWriteArrayList<PictureBookListBean.BaseBookBean> buttonItems = ((PictureBookListBean.ButtonInnerRcv) items.get(i)).getTempleList();
                if (buttonItems != null && buttonItems.size() > 0 && buttonGroupSize == buttonItems.size() && mRecyclerView != null) {
                    final int visiblePosition = i;
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new RefreshPictureBookFragmentListEvent(3, visiblePosition, 1));
                        }
                    }, 500);
                }
                break;
            }
        }
    }

    /**
     * 用户添加的绘本为空时，改为展示空态图片
     */
    private void showEmptyAddPlaceholder(ComplexMultipleItemRvAdapter adapter) {
        if (adapter != null) {
            List<PictureBookListBean.BaseBookBean> data = adapter.getData();
            int dataSize = data.size();
            // Only the last row is checked, and at least two rows are needed so the row before it
            // can be read. Removing and then adding keeps the size, so dataSize - 2 still points
            // at the preceding row. Example: [..., TitleWithButton, UserAddedBooks(empty)] becomes
            // [..., TitleWithButton(delType 1, canAdd), NoDataShowOneImg(1)].
            if (dataSize > 1) {
                PictureBookListBean.BaseBookBean lastItem = data.get(dataSize - 1);
                if (lastItem instanceof PictureBookListBean.UserAddedBooks) {
                    List<PictureBookListBean.DataBean.DataListBean.UserAddBookBean> userAddBook = ((PictureBookListBean.UserAddedBooks) lastItem).getUserAddBook();
                    if (userAddBook == null || userAddBook.size() == 0) {
                        //将UserAddedBooks加上emptyWithImg布局的展示
                        data.remove(dataSize - 1);
                        data.add(new PictureBookListBean.NoDataShowOneImg(1));
                        if (data.get(dataSize - 2) instanceof PictureBookListBean.TitleWithButton) {
                            ((PictureBookListBean.TitleWithButton) data.get(dataSize - 2)).setDelType(1);
                            ((PictureBookListBean.TitleWithButton) data.get(dataSize - 2)).setCanAdd(true);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    private void refreshPlayingItem(String albumId, String musicId) {
        // Empty ids skip the work. Positions are computed now, but the notifications are posted to
        // the view's queue so they run after the current layout or scroll pass. Each category slot
        // that found a row gets a notification. For example, {2, -1, -1, 7} redraws rows 2 and 7.
        if (mRecyclerView != null && !TextUtils.isEmpty(albumId) && !TextUtils.isEmpty(musicId)) {
            final int[] highlightPositions = findItemPositions(albumId, musicId);
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    for (int highlightPosition : highlightPositions) {
                        if (highlightPosition != -1 && mRecyclerView != null) {
                            // needFullRefresh is consumed by the first matching position. The
                            // first refresh after initViews redraws the whole list, and later ones
                            // redraw only the matched rows.
                            if (needFullRefresh) {
                                needFullRefresh = false;
                                mRecyclerView.getAdapter().notifyDataSetChanged();
                            } else {
                                mRecyclerView.getAdapter().notifyItemRangeChanged(highlightPosition, 1);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 更新分享列表中的图片
     *
     * @param add 是否添加"+"占位
     */
    private void updateShareAvatars(List<String> it, boolean add) {
        // Add mode appends "+" only when there are fewer than three avatars: [] becomes ["+"],
        // ["a","b"] becomes ["a","b","+"], and three or more stay unchanged. Remove mode drops one
        // "+" only from lists of one to three entries.
        if (it != null) {
            if (add) {
                if (it.size() == 0) {
                    it.add(0, "+");
                } else if (it.size() < 3) {
                    if (!it.contains("+")) {
                        it.add(it.size(), "+");
                    }
                }
            } else {
                if (it.size() > 0 && it.size() < 4) {
                    if (it.contains("+")) {
                        it.remove("+");
                    }
                }
            }
        }
    }

    /**
     * 将view的高度设置为状态栏高度
     *
     * @param view
     */
    private void applyStatusBarHeight(View view) {
        // Below Lollipop nothing changes. From Lollipop on, the view's params are replaced by new
        // RelativeLayout params of full width and status-bar height, so any rules the old params
        // held are dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getActivity() != null) {
                int statusHeight = StatusBarUtil.getStatusBarHeight(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * Returns one row index per category, with -1 where nothing matched. Slot 0 is for
     * recent-listen rows of type 0, slot 1 for type 1, slot 2 for DVDAssociateBooks and slot 3 for
     * UserAddedBooks. A row matches when any of its inner entries has the selected album id. A
     * later matching row in the same category overwrites an earlier one. Recent-listen rows of any
     * other type are ignored.
     */
    private int[] findItemPositions(String selectAlbumId, String selectMediaId) {
        int[] highlightPositions = {-1, -1, -1, -1};
        if (adapter != null) {
            List<PictureBookListBean.BaseBookBean> data = adapter.getData();
            if (data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    PictureBookListBean.BaseBookBean bookBean = data.get(i);
                    if (bookBean instanceof PictureBookListBean.RecentListenRcvBean) {
                        if (((PictureBookListBean.RecentListenRcvBean) bookBean).getType() == 0) {
                            List<PictureBookListBean.DataBean.DataListBean.PlayRecordBean> playRecord = ((PictureBookListBean.RecentListenRcvBean) bookBean).getPlayRecord();
                            if (playRecord != null && playRecord.size() > 0) {
                                for (int j = 0; j < playRecord.size(); j++) {
                                    if (TextUtils.equals(selectAlbumId, playRecord.get(j).getAlbum_id())) {
                                        highlightPositions[0] = i;
                                    }
                                }
                            }
                        } else if (((PictureBookListBean.RecentListenRcvBean) bookBean).getType() == 1) {
                            List<PictureBookListBean.DataBean.DataListBean.PlayRecordBean> playRecord1 = ((PictureBookListBean.RecentListenRcvBean) bookBean).getPlayRecord();
                            if (playRecord1 != null && playRecord1.size() > 0) {
                                for (int j = 0; j < playRecord1.size(); j++) {
                                    if (TextUtils.equals(selectAlbumId, playRecord1.get(j).getAlbum_id())) {
                                        highlightPositions[1] = i;
                                    }
                                }
                            }
                        }
                    } else if (bookBean instanceof PictureBookListBean.DVDAssociateBooks) {
                        List<PictureBookListBean.DataBean.DataListBean.PririfenBookBean> pririfenBook = ((PictureBookListBean.DVDAssociateBooks) bookBean).getPririfenBook();
                        if (pririfenBook != null && pririfenBook.size() > 0) {
                            for (int j = 0; j < pririfenBook.size(); j++) {
                                if (TextUtils.equals(selectAlbumId, pririfenBook.get(j).getAlbum_id())) {
                                    highlightPositions[2] = i;
                                }
                            }
                        }
                    } else if (bookBean instanceof PictureBookListBean.UserAddedBooks) {
                        List<PictureBookListBean.DataBean.DataListBean.UserAddBookBean> userAddBook = ((PictureBookListBean.UserAddedBooks) bookBean).getUserAddBook();
                        if (userAddBook != null && userAddBook.size() > 0) {
                            for (int j = 0; j < userAddBook.size(); j++) {
                                if (TextUtils.equals(selectAlbumId, userAddBook.get(j).getAlbum_id())) {
                                    highlightPositions[3] = i;
                                }
                            }
                        }
                    }
                }
            }
        }
        return highlightPositions;
    }

    private void loadPictureBookData() {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        // The request carries an empty parameter map. Both callback paths end by completing the
        // pull-to-refresh header, unless the fragment is no longer added.
        Call<PictureBookListBean> pictureBookList = HttpServiceFactory.create(PictureBookApi.class).getPictureBookList(map);
        HttpRetrofitUtil.enqueueWithContext(getActivity(), pictureBookList, new RetrofitResponse<PictureBookListBean>() {
            @Override
            public void success(PictureBookListBean pictureBookListBean) {
                handleBookList(pictureBookListBean);
            }


            @Override
            public void fail(BaseResponse baseResponse) {
                if (!isAdded()) {
                    return;
                }
                // Default rows are used only when the list is empty, so a failed pull-to-refresh
                // keeps the rows already on screen.
                if (items != null && items.size() == 0) {
                    items.addAll(PictureBookListBean.buildDefaultItems());
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                //本地无数据 把原来的假数据重新添加进来
                hideLoading();
                if (ptrPictureBookContent != null) {
                    ptrPictureBookContent.refreshComplete();

                }
            }

            public void handleBookList(PictureBookListBean pictureBookListBean) {
                hideLoading();
                if (!isAdded()) {
                    return;
                }
                // A null response, or a null row list built from it, is handled as a failure.
                if (pictureBookListBean != null) {
                    pictureBookData = pictureBookListBean;
                    List<PictureBookListBean.BaseBookBean> temp = pictureBookData.buildHomeItems();
                    if (items == null || temp == null) {
                        fail(new BaseResponse());
                    } else {
                        // The list is cleared and refilled rather than reassigned, because the
                        // adapter was built from this list and the span lookup indexes it.
                        items.clear();
                        items.addAll(temp);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        //本地有数据 移除原来的假数据
                    }
                } else {
                    fail(new BaseResponse());
                    return;
                }
                if (ptrPictureBookContent != null) {
                    ptrPictureBookContent.refreshComplete();
                }
            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_picture_book_layout;
    }

    /**
     * 首次进入此页面，加载绘本数据
     */
    @Override
    protected void initViews() {
        // Registration is guarded because initViews can run again on the same instance, and a
        // second EventBus register would throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        needFullRefresh = true;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Prefetching 20 rows and keeping up to 100 off-screen row views let scrolling back reuse
        // those views instead of rebinding them.
        layoutManager.setItemPrefetchEnabled(true);
        layoutManager.setInitialPrefetchItemCount(20);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ComplexMultipleItemRvAdapter(items);
        // Each row declares its own span width, and the lookup reads it from items at the same
        // index.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return items.get(i).getSpanSize();
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemViewCacheSize(100);
        loadPictureBookData();
        // The listener is attached only once the player service connects. Until then audioPlayer
        // stays null, and MQTT commands only redraw rows. onDetach removes the listener.
        PlayerServiceManager.getInstance().runWhenConnected(new PlayerServiceManager.ServiceReadyCallback() {
            @Override
            public void onServiceReady(PlayerService service) {
                audioPlayer = service.getPlayer();
                audioPlayer.addPlayerListener(playerListener);
            }
        });
        //设置下拉刷新的handler，不支持上拉加载
        ptrPictureBookContent.setPt2Handler(new PtrLoadMoreHandler() {
            @Override
            public boolean checkCanDoLoad(PtlFrameLayout frame, View content, View footer) {
                return false;
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list cannot scroll further up, so dragging
                // down in mid-list scrolls instead of refreshing.
                return !mRecyclerView.canScrollVertically(-1);
            }

            @Override
            public void onLoadMoreBegin(PtlFrameLayout frame) {

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPictureBookData();
            }
        });
        //RecyclerView的滑动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Records that Glide was paused, so going idle resumes requests only after a scroll
            // actually paused them.
            private boolean scrolling;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide.with on a fragment throws when the fragment is not attached, and the catch
                // keeps the scroll callback from crashing.
                try {
                    //滚动时暂停图片加载，停止滚动后恢复
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_DRAGGING://是用户上下拖动导致的滚动
                        case RecyclerView.SCROLL_STATE_SETTLING://就是自由滚动,即：非用户操作
                            scrolling = true;
                            Glide.with(PictureBookFragment.this).pauseRequests();
                            break;
                        case RecyclerView.SCROLL_STATE_IDLE://未滚动
                            if (scrolling) {
                                Glide.with(PictureBookFragment.this).resumeRequests();
                            }
                            scrolling = false;
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除账户关联
     *
     * @param mEvent
     */
    @Subscribe
    public void delAccounData(final DelAccountEvent mEvent) {
        // Each event builds a new confirmation dialog. On confirm it sends action_type "-1" with
        // the event's relation user id. On success it shows a toast and posts a default refresh
        // event, which refreshList receives while this fragment is registered. A failure only
        // shows a toast.
        if (mEvent != null) {
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                final DialogConfig config = new DialogConfig();
                config.setType(2);
                config.setContent("确定删除账户关联？");
                config.setCancelText(R.string.default_cancel);
                config.setConfirmText(R.string.default_confirm);
                confirmDialog = new ConfirmDialog(activity, config) {

                    @Override
                    public void cancelClickCallBack() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void okClickCallBack() {
                        confirmDialog.dismiss();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("action_type", "-1");
                        map.put("relation_user_id", mEvent.getRelation_user_id());
                        Call<BaseResponse> baseResponseApiCall = HttpServiceFactory.create(PictureBookApi.class).getRelationUsers(map);
                        HttpRetrofitUtil.enqueueWithContext(getContext(), baseResponseApiCall, new RetrofitResponse<BaseResponse>() {
                            @Override
                            public void success(BaseResponse baseResponse) {
                                handleDeleteResult(baseResponse);
                            }

                            public void handleDeleteResult(BaseResponse baseResponse) {
                                ToastUtil.show("删除成功");
                                EventBus.getDefault().post(new RefreshPictureBookFragmentListEvent());
                            }

                            @Override
                            public void fail(BaseResponse baseResponse) {
                                ToastUtil.show("删除失败,稍后重试");
                            }
                        });
                    }
                };
                confirmDialog.show();
            }
        }
    }

    @Subscribe
    public void eventMessage(MqttReceiverMassage mqttReceiverMassage) {
        if (mqttReceiverMassage == null) {
            return;
        }
        // Commands are handled only while device notifications are enabled. Branch order matters:
        // "pause", "play" or a matching "boxStatus" are handled by their own branches even when
        // the device is not connected. Only other messages, including a "boxStatus" whose
        // bluetooth value differs, reach the not-connected check. Each branch then redraws the
        // current track's rows.
        if (AiDeviceManager.getInstance().isNotifyEnabled()) {
            if (TextUtils.equals(mqttReceiverMassage.getCmd(), "pause")) {
                if (audioPlayer != null) {
                    audioPlayer.stopPlayback();
                }
                refreshPlayingItem(albumId, musicId);
            } else if (TextUtils.equals(mqttReceiverMassage.getCmd(), "play")) {
                // Clears the shared static pushingMusic flag before playback starts.
                AudioPlayerManager.pushingMusic = false;
                if (audioPlayer != null) {
                    audioPlayer.startPlayback();
                }
                refreshPlayingItem(albumId, musicId);
            } else if (TextUtils.equals(mqttReceiverMassage.getCmd(), "boxStatus") && mqttReceiverMassage.getPayload() != null && mqttReceiverMassage.getPayload().getBasics() != null && mqttReceiverMassage.getPayload().getBasics().getBluetooth() != null && TextUtils.equals(mqttReceiverMassage.getPayload().getBasics().getBluetooth(), AiDeviceManager.DEFAULT_STATUS)) {
                if (audioPlayer != null) {
                    audioPlayer.pauseRemote();
                }
                refreshPlayingItem(albumId, musicId);
            } else if (!TextUtils.equals(AiDeviceManager.getInstance().getStatus2(), AiDeviceManager.STATUS_CONNECTED) && AiDeviceManager.getInstance().isNotifyEnabled()) {
                if (audioPlayer != null) {
                    audioPlayer.pauseRemote();
                }
                refreshPlayingItem(albumId, musicId);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because the activity is needed to read the status bar height.
        applyStatusBarHeight(viewPictureBookTitleSub);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This is paired with the register in initViews. Events are no longer received once the
        // view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 移除播放器监听
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // audioPlayer is null when the service never connected, and then no listener was added.
        if (audioPlayer != null && playerListener != null) {
            audioPlayer.removePlayerListener(playerListener);
        }
    }

    /**
     * Every callback records the reported album and track ids when given an item. Pause, resume,
     * progress, reset, buffering and stop may also redraw the matching rows, and the pause,
     * resume, progress and reset callbacks return early once the fragment is not added. Start,
     * finish, failure and exception only record the ids, so rows change at the next redrawing
     * callback.
     */
    private MediaPlayerListener playerListener = new MediaPlayerListener() {
        @Override
        public void onStart(MediaPlayerListChild playerBean) {
            if (playerBean != null) {
                albumId = playerBean.getAlbumId();
                musicId = playerBean.getMusicId();
            }
        }

        @Override
        public void onFailure(MediaPlayerListChild playerBean, MediaPlayer mp, int what, int extra) {
            if (playerBean != null) {
                albumId = playerBean.getAlbumId();
                musicId = playerBean.getMusicId();
            }
        }

        @Override
        public void onException(MediaPlayerListChild playerBean, Exception e) {
            if (playerBean != null) {
                albumId = playerBean.getAlbumId();
                musicId = playerBean.getMusicId();
            }
        }

        @Override
        public void onPause(MediaPlayerListChild playerBean) {
            if (playerBean == null || !isAdded()) {
                return;
            }
            albumId = playerBean.getAlbumId();
            musicId = playerBean.getMusicId();
            // The first pause records the track and redraws it. Later pauses redraw only when the
            // track changed: first the previous track's rows, then the new ones, so both rebind.
            // Example: with last (A1, M1) and a pause on (A2, M2), A1's rows and then A2's are
            // redrawn and (A2, M2) is stored. Pausing (A2, M2) again does nothing.
            if (TextUtils.isEmpty(lastAlbumId) && TextUtils.isEmpty(lastMusicId)) {
                lastAlbumId = albumId;
                lastMusicId = musicId;
                refreshPlayingItem(albumId, musicId);
            } else {
                if (!TextUtils.equals(lastAlbumId, albumId) || !TextUtils.equals(lastMusicId, musicId)) {
                    refreshPlayingItem(lastAlbumId, lastMusicId);
                    //刷新当前歌曲选项
                    refreshPlayingItem(albumId, musicId);
                    lastAlbumId = albumId;
                    lastMusicId = musicId;
                }
            }
        }

        @Override
        public void onResume(MediaPlayerListChild playerBean) {
            if (playerBean == null || !isAdded()) {
                return;
            }
            albumId = playerBean.getAlbumId();
            musicId = playerBean.getMusicId();
            //根据albumId和musicId刷新状态
            refreshPlayingItem(albumId, musicId);
        }

        @Override
        public void onFinish(MediaPlayerListChild playerBean) {
            if (playerBean != null) {
                albumId = playerBean.getAlbumId();
                musicId = playerBean.getMusicId();
            }
        }

        @Override
        public void onProgressChanged(MediaPlayerListChild playerBean) {
            if (playerBean == null || !isAdded()) {
                return;
            }
            albumId = playerBean.getAlbumId();
            musicId = playerBean.getMusicId();
            //根据albumId和musicId刷新状态
            refreshPlayingItem(albumId, musicId);
        }

        @Override
        public void onProgressReset(MediaPlayerListChild playerBean) {
            if (playerBean == null || !isAdded()) {
                return;
            }
            albumId = playerBean.getAlbumId();
            musicId = playerBean.getMusicId();
            //根据albumId和musicId刷新状态
            refreshPlayingItem(albumId, musicId);
        }

        @Override
        public void onBuffering(MediaPlayerListChild playerBean) {
            if (playerBean != null) {
                albumId = playerBean.getAlbumId();
                musicId = playerBean.getMusicId();
                //根据albumId和musicId刷新状态
                refreshPlayingItem(albumId, musicId);
            }
        }

        @Override
        public void onStop(MediaPlayerListChild playerBean) {
            if (playerBean != null) {
                albumId = playerBean.getAlbumId();
                musicId = playerBean.getMusicId();
                //根据albumId和musicId刷新状态
                refreshPlayingItem(albumId, musicId);
            }
        }

    };

    //点击添加相关成员的监听操作
    @OnClick(R.id.right_btn)
    public void onViewClicked() {
        // Sharing needs loaded data with a non-empty share title; otherwise a toast asks the user
        // to check the network and refresh.
        if (pictureBookData != null
                && pictureBookData.getData() != null
                && pictureBookData.getData().getShareInfo() != null
                && !TextUtils.isEmpty(pictureBookData.getData().getShareInfo().getTitle())) {
            List<PictureBookListBean.DataBean.RelationUsers> relationUsers = pictureBookData.getData().getRelationUsers();
            // Holds one head image per related user, plus a trailing "+" when there are fewer than
            // three. The raw relation list is passed along with it.
            ArrayList<String> showUsers = new ArrayList<>();
            if (relationUsers != null && relationUsers.size() > 0) {
                for (int i = 0; i < relationUsers.size(); i++) {
                    showUsers.add(relationUsers.get(i).getHead_image());
                }
            }
            updateShareAvatars(showUsers, true);
            PictureBookListBean.DataBean.PicShareInfo shareInfo = pictureBookData.getData().getShareInfo();
            ShareContent shareContent = ShareContentFactory.create(shareInfo.getTitle(), shareInfo.getDesc(), shareInfo.getImgUrl(), shareInfo.getLink());
            ShareManager.getInstance().setShareType(4)
                    .share("7",
                            shareContent,
                            showUsers, relationUsers);
        } else {
            ToastUtil.show("请确保网络正常刷新页面后尝试");
        }
    }

    //刷新数据
    @Subscribe
    public void refreshList(RefreshPictureBookFragmentListEvent refreshListEvent) {
        // Dispatches on the event type. Type 0 reloads from the server. Type 1 redraws every row
        // when the count is 0, or otherwise the given range followed by the empty user-added
        // check. Type 2 inserts the event's row and type 3 removes one. Type 4 redraws a range and
        // then checks the button group, which may post a further event. Any other type is ignored.
        if (refreshListEvent.getType() == 0) {
            loadPictureBookData();
        } else if (refreshListEvent.getType() == 1) {
            if (adapter != null) {
                if (refreshListEvent.getCount() == 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemRangeChanged(refreshListEvent.getPosition(), refreshListEvent.getCount());
                    showEmptyAddPlaceholder(adapter);
                }
            }
        } else if (refreshListEvent.getType() == 2) {
            if (adapter != null) {
                adapter.addData(refreshListEvent.getPosition(), refreshListEvent.getBaseBookBean());
            }
        } else if (refreshListEvent.getType() == 3) {
            if (adapter != null) {
                adapter.remove(refreshListEvent.getPosition());
            }
        } else if (refreshListEvent.getType() == 4) {
            adapter.notifyItemRangeChanged(refreshListEvent.getPosition(), refreshListEvent.getCount());
            notifyButtonGroupChanged(refreshListEvent.getCount());
        }
    }

}
