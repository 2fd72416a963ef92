/*
 * Binds view type 5, a row holding an inner three-column grid of books with cover, name, tags and
 * a playing-wave indicator. Tapping a book that has children toggles its child list. This flips
 * flags on the inner books and posts RefreshPictureBookFragmentListEvent messages that point at
 * the row after this one in the outer list. Tapping a single book with music plays, pauses or
 * resumes it through the shared audio player, then sends a play record. The player arrives
 * asynchronously from the player service, and until then the playback and wave parts are skipped.
 */
package com.elmenix.growthbox.dvdbusiness.home.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.pririfen.dvdimageloader.glide.ImageLoader;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.AudioPlayerManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.PlayerServiceManager;
import com.elmenix.growthbox.dvdbusiness.audio.service.PlayerService;
import com.elmenix.growthbox.dvdbusiness.home.PictureBookApi;
import com.elmenix.growthbox.dvdbusiness.home.bean.PictureBookListBean;
import com.elmenix.growthbox.dvdbusiness.home.bean.RefreshPictureBookFragmentListEvent;
import com.elmenix.growthbox.dvdbusiness.widget.view.Indicator;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.http.bean.RetrofitResponse;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.CommonAdapter;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.ViewHolder;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

public class HorizontalBookListProvider extends BaseItemProvider<PictureBookListBean.BaseBookBean, BaseViewHolder> {


    private AudioPlayerManager player;

    /**
     * The player is assigned only once the player service is connected. Binds and clicks before
     * that see null and skip the player logic.
     */
    HorizontalBookListProvider() {
        PlayerServiceManager.getInstance().runWhenConnected(new PlayerServiceManager.ServiceReadyCallback() {
            @Override public void onServiceReady(PlayerService playerService) {
                player = playerService.getPlayer();
            }
        });
    }

    /**
     * Sends the book id and source type to the play-record endpoint, enqueued with the adapter's
     * context.
     */
    private void requestBookSource(String bookId, String sourceType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("book_id", bookId);
        map.put("source_type", sourceType);
        final retrofit2.Call apiCall = HttpServiceFactory.create(PictureBookApi.class).addPlayRecord(map);
        HttpRetrofitUtil.enqueueWithContext(mContext,
                apiCall,
                new RetrofitResponse() {
                    @Override
                    public void success(Object t) {
                        handleResponse((BaseResponse) t);
                    }

                    public void handleResponse(BaseResponse response) {

                    }

                    @Override
                    public void fail(BaseResponse response) {

                    }
                }
        );

    }

    @Override
    public int layout() {
        return R.layout.item_horizontal_rcv_183dp_height;
    }

    @Override
    public int viewType() {
        // Matches item type 5 in ComplexMultipleItemRvAdapter.resolveViewType.
        return 5;
    }

    @Override
    public void convert(BaseViewHolder helper, PictureBookListBean.BaseBookBean data, int position) {
        bindSubBooks(helper, data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, PictureBookListBean.BaseBookBean data, int position) {
        super.onClick(helper, data, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, PictureBookListBean.BaseBookBean data, int position) {
        return super.onLongClick(helper, data, position);
    }

    private void bindSubBooks(final BaseViewHolder helper, final PictureBookListBean.BaseBookBean item, int position) {
        RecyclerView rcvBook = helper.getView(R.id.rcv_sub_in_item);
        // Image loading is paused while the inner list is being dragged or is settling, and
        // resumed when it goes idle. Any error from the image loader is printed and does not stop
        // scrolling.
        rcvBook.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        try {

                            if (mContext != null) {
                                ImageLoader.with(mContext).pauseRequests();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        try {
                            if (mContext != null) {
                                ImageLoader.with(mContext).pauseRequests();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        try {
                            if (mContext != null) {
                                ImageLoader.with(mContext).resumeRequests();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        // Nested scrolling is turned off and the books are laid out three to a row.
        rcvBook.setNestedScrollingEnabled(false);
        GridLayoutManager linearLayoutManager =
                new GridLayoutManager(mContext, 3);
        rcvBook.setLayoutManager(linearLayoutManager);
        helper.getView(R.id.cstl_of_rcv)
                .setPadding(ScreenUtil.dpToPx(15.0F), 0, ScreenUtil.dpToPx(15.0F), 0);
        //填充数据
        if (item instanceof PictureBookListBean.DVDAssociateBooks) {
            // Only DVDAssociateBooks rows get an inner adapter. The inner list is built from that
            // row's book list.
            rcvBook.setVisibility(View.VISIBLE);
            rcvBook.setAdapter(
                    new CommonAdapter<PictureBookListBean.DataBean.DataListBean.PririfenBookBean>
                            (mContext, R.layout.item_of_sub_rcv,
                                    ((PictureBookListBean.DVDAssociateBooks) item).getPririfenBook()) {

                        @Override
                        protected void convert(ViewHolder viewHolder, final PictureBookListBean.DataBean.DataListBean.PririfenBookBean bean,
                                               int position) {
                            viewHolder.setText(R.id.tv_book_name, bean.getBook_name());
                            final Indicator waveIndicator = (Indicator) viewHolder.getView(R.id.wave_of_music);
                            // Covers are requested at 109 dp square, with a placeholder shown
                            // until they load.
                            ImageLoader.with(mContext)
                                    .asBitmap()
                                    .load(bean.getBook_image())
                                    .override(ScreenUtil.dpToPx(109.0F),
                                            ScreenUtil.dpToPx(109.0F))
                                    .placeholder(R.mipmap.img_feed_default)
                                    .into((ImageView) viewHolder.getView(R.id.iv_cover_of_book));
                            //是否显示箭头
                            viewHolder.getView(R.id.iv_pointer).setVisibility(bean.isClickedOpenWithIcon()?View.VISIBLE:View.GONE);
                            //判断有没有音频
                            View tvNoMusic = viewHolder.getView(R.id.tv_no_music_now);
                            // A book with children never shows the no-music label. A single book
                            // shows it only when its music id is empty.
                            if (bean.getChild_book_list() != null && bean.getChild_book_list().size() > 0) {
                                tvNoMusic.setVisibility(View.GONE);
                            } else {
                                tvNoMusic.setVisibility(TextUtils.isEmpty(bean.getMusic_id()) ? View.VISIBLE : View.GONE);
                            }
                            //判断有没有新
                            ImageView ivTagNew = (ImageView) viewHolder.getView(R.id.iv_tag_red_new);
                            // Tags are set only when isNew is non-empty and the no-music label is
                            // hidden. "1" shows the pink new icon. For any other value, a book
                            // with children shows the serial icon instead, and a book without
                            // children shows no tag. For example, isNew "0" with two children
                            // shows the serial icon.
                            if (!TextUtils.isEmpty(bean.getIsNew()) && tvNoMusic.getVisibility() == View.GONE) {
                                ivTagNew.setImageResource(R.mipmap.icon_new_pink);
                                ivTagNew.setVisibility(TextUtils.equals(bean.getIsNew(), "1") ? View.VISIBLE
                                        : View.GONE);
                                //有资源就展现
                                if (ivTagNew.getVisibility() == View.GONE) {
                                    if (bean.getChild_book_list() != null && bean.getChild_book_list()
                                                                                 .size() > 0) {
                                        ivTagNew.setVisibility(View.VISIBLE);
                                        ivTagNew.setImageResource(R.mipmap.icon_serial_pink);
                                    } else {
                                        ivTagNew.setVisibility(View.GONE);
                                    }
                                }
                            }
                            //是否开启子列表
                            viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (bean.getChild_book_list() != null && bean.getChild_book_list().size() > 0) {
                                        if (bean.isClickedOpenWithIcon()) {
                                            collapseAllBooks(getData());
                                            bean.setClickedOpenWithIcon(false);
                                            updateChildBooks(HorizontalBookListProvider.this.mData, item, bean, true);
                                            notifyDataSetChanged();

                                        } else {
                                            collapseAllBooks(getData());
                                            bean.setClickedOpenWithIcon(true);
                                            updateChildBooks(HorizontalBookListProvider.this.mData, item, bean, false);
                                            notifyDataSetChanged();
                                        }

                                    } else {
                                        //单本
                                        if (!TextUtils.isEmpty(bean.getMusic_id())) {
                                            // Before phone playback, device notifications are
                                            // turned off if they are enabled while the device is
                                            // not connected.
                                            if (AiDeviceManager.getInstance()
                                                    .isNotifyEnabled() && !AiDeviceManager
                                                    .getInstance()
                                                    .isConnected()) {
                                                AiDeviceManager.getInstance().setNotifyEnabled(false);
                                            }


                                            //此时应该播放选中的歌曲手机播放
                                            if (player != null) {
                                                // The static flag on AudioPlayerManager is cleared
                                                // before this tap's playback starts.
                                                AudioPlayerManager.pushingMusic = false;
                                                int state = player.getPlayerState();

                                                // With no current track, this book starts playing.
                                                // With a track from the same album, states other
                                                // than 3, 4 and 5 pause playback, and those three
                                                // states start it again; the wave follows. A track
                                                // from another album is replaced by this book's
                                                // music.
                                                if (player.getCurrentTrack() == null) {
                                                    player.playMusic(bean.getAlbum_id(), bean
                                                            .getMusic_id(), "0");
                                                } else {
                                                    if (TextUtils.equals(player.getAlbumId(), bean.getAlbum_id())) {
                                                        if (state != 3 && state != 4 && state != 5) {
                                                            player.pausePlayback();
                                                            waveIndicator.setAnimating(false);
                                                        } else {
                                                            player.startPlayback();
                                                            waveIndicator.setAnimating(true);
                                                        }

                                                    } else {
                                                        player.playMusic(bean.getAlbum_id(), bean
                                                                        .getMusic_id(),
                                                                "0");
                                                    }
                                                }


                                            }
                                            // The play record is sent whenever the book has a
                                            // music id, even if the player was not yet connected.
                                            requestBookSource(bean.getBook_id(),
                                                    bean.getSource_type());
                                        }
                                    }

                                }
                            });
                            if (player != null) {
                                // Because && binds tighter than ||, a matching album id alone is
                                // enough to show the wave. A matching music id counts only when it
                                // is non-empty.
                                if (!TextUtils.isEmpty(bean.getMusic_id()) && TextUtils.equals(
                                        player.getMusicId2(), bean.getMusic_id()) || TextUtils.equals(player.getAlbumId(), bean.getAlbum_id())) {
                                    viewHolder.getView(R.id.rl_music_wave).setVisibility(View.VISIBLE);
                                    int state = player.getPlayerState();
                                    // This uses the same 3, 4 and 5 split as the click handler.
                                    // Here, though, states outside that set start the wave
                                    // animating.
                                    if (state != 3 && state != 4 && state != 5) {
                                        waveIndicator.setAnimating(true);
                                    } else {
                                        waveIndicator.setAnimating(false);
                                    }
                                } else {
                                    viewHolder.getView(R.id.rl_music_wave).setVisibility(View.GONE);
                                }
                            }
                        }


                    }
            );
        }
    }

    /**
     * Clears the open flag on every inner book. Null or empty lists are left untouched.
     */
    private void collapseAllBooks(List<PictureBookListBean.DataBean.DataListBean.PririfenBookBean> data) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setClickedOpenWithIcon(false);
            }
        }
    }

    /**
     * Finds the outer row equal to item and works on the row right after it. That next row counts
     * as the child-list row only when it is a RecentListenRcvBean of type 1. All changes to the
     * outer list are requested through events posted with index i + 1 and count 1.
     */
    private void updateChildBooks(List<PictureBookListBean.BaseBookBean> data, PictureBookListBean.BaseBookBean item, PictureBookListBean.DataBean.DataListBean.PririfenBookBean bean, boolean isFirst) {
        if (data != null && data.size() > 0 && item != null && bean != null) {
            if (isFirst) {
                //收起子列表
                for (int i = 0; i < data.size(); i++) {
                    // For closing, an event with code 3 is posted only when the child-list row
                    // exists. For example, with item at index 4 and such a row at 5, it posts (3,
                    // 5, 1); otherwise nothing is posted.
                    if (item.equals(data.get(i))) {
                        if (data.size() > i + 1 && data.get(i + 1) instanceof PictureBookListBean.RecentListenRcvBean
                                && ((PictureBookListBean.RecentListenRcvBean) data.get(i + 1)).getType() == 1) {
                            EventBus.getDefault()
                                    .post(new RefreshPictureBookFragmentListEvent(3, ++i, 1));
                            break;
                        }
                    }
                }

            } else {
                //展开子列表
                for (int i = 0; i < data.size(); i++) {
                    if (item.equals(data.get(i))) {
                        if (data.size() > i ) {
                            List<PictureBookListBean.DataBean.DataListBean.PririfenBookBean.ChildBookListBean> child_book_list = bean.getChild_book_list();
                            // When the child-list row already exists, its play records are
                            // replaced by this book's children and code 1 is posted. If the
                            // children are empty, the records are cleared and no event is posted.
                            if (data.size() > i + 1 && data.get(i + 1) instanceof PictureBookListBean.RecentListenRcvBean
                                    && ((PictureBookListBean.RecentListenRcvBean) data.get(i + 1)).getType() == 1) {
                                //如果有RecentListenRcvBean,那么只更新源数据
                                List<PictureBookListBean.DataBean.DataListBean.PlayRecordBean> playRecord = ((PictureBookListBean.RecentListenRcvBean) data.get(i + 1)).getPlayRecord();
                                if (null != playRecord) {
                                    playRecord.clear();
                                    if (child_book_list != null && child_book_list.size() > 0) {

                                        playRecord.addAll(PictureBookListBean.convertToPlayRecords(child_book_list));
                                        EventBus.getDefault()
                                                .post(new RefreshPictureBookFragmentListEvent(1, ++i, 1));
                                    }
                                    break;
                                }

                            }
                            else {

                                // With no child-list row yet, code 2 is posted along with a new
                                // RecentListen bean built from the children. The receiver inserts
                                // it after item.
                                if (child_book_list != null && child_book_list.size() > 0) {
                                    //执行添加
                                    EventBus.getDefault()
                                            .post(new RefreshPictureBookFragmentListEvent(2, ++i, 1,PictureBookListBean.createRecentListenBean(child_book_list)));
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
    }
}
