/*
 * Binds a home-list row that holds a horizontal nested RecyclerView of recently played picture
 * books, built from a RecentListenRcvBean's play records. The constructor stores the player once
 * the player service connects; until then the field is null, so taps start no playback and the
 * wave state is not touched. Each inner cell shows a cover, a name and badges. A cell whose music
 * or album matches the player gets a wave that is animated according to the player state. Tapping
 * a cell plays, pauses or resumes its track and then reports a play record to the server.
 */
package com.elmenix.growthbox.dvdbusiness.home.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.AudioPlayerManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.PlayerServiceManager;
import com.elmenix.growthbox.dvdbusiness.audio.service.PlayerService;
import com.elmenix.growthbox.dvdbusiness.home.PictureBookApi;
import com.elmenix.growthbox.dvdbusiness.home.bean.PictureBookListBean;
import com.elmenix.growthbox.dvdbusiness.widget.view.Indicator;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.http.bean.RetrofitResponse;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.CommonAdapter;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.ViewHolder;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;
import com.pririfen.dvdimageloader.glide.ImageLoader;

import java.util.HashMap;

public class RecentListenProvider extends BaseItemProvider<PictureBookListBean.BaseBookBean,BaseViewHolder> {
    /**
     * Written from the service-ready callback, possibly after rows have already been bound, so
     * every playback and wave path checks it for null.
     */
    private AudioPlayerManager player;

    RecentListenProvider() {

        // The callback can run later than construction, so player stays null until the service is
        // connected.
        PlayerServiceManager.getInstance().runWhenConnected(new PlayerServiceManager.ServiceReadyCallback() {
            @Override
            public void onServiceReady(final PlayerService service) {
                player = service.getPlayer();
            }
        });

    }

    //用于播放绘本, 增加播放记录请求
    private void reportBookPlay(String book_id, String source_type) {
        // Posts the book id and source type as form fields to addPlayRecord. Success and failure
        // are both ignored, so a failed report changes nothing on screen.
        HashMap<String, String> map = new HashMap<>();
        map.put("book_id", book_id);
        map.put("source_type", source_type);
        retrofit2.Call call = HttpServiceFactory.create(PictureBookApi.class).addPlayRecord(map);
        // The call is enqueued, so the tap handler returns before the server answers.
        HttpRetrofitUtil.enqueueWithContext(mContext, call, new RetrofitResponse<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                handleResponse(response);
            }

            @Override
            public void fail(BaseResponse response) {
            }

            public void handleResponse(BaseResponse baseResponse) {

            }
        });
    }

    private void bindRecentListen(BaseViewHolder holder, final PictureBookListBean.BaseBookBean item, final int position) {
        // Only RecentListenRcvBean items are bound; any other item leaves the recycled row
        // untouched.
        if (item instanceof PictureBookListBean.RecentListenRcvBean) {
            // Type 0 gives a transparent container with no padding, and type 1 gives a colored
            // container with 20dp top padding. Any other type keeps whatever background and
            // padding the recycled view last had.
            if (((PictureBookListBean.RecentListenRcvBean) item).getType() == 0) {
                holder.setBackgroundColor(R.id.cstl_of_rcv,mContext.getResources().getColor(R.color.transparent));
                holder.getView(R.id.cstl_of_rcv).setPadding(0, 0,
                        0, 0);
            } else if (((PictureBookListBean.RecentListenRcvBean) item).getType() == 1) {
                holder.setBackgroundColor(R.id.cstl_of_rcv,mContext.getResources().getColor(R.color.insert_rcv_bg));
                holder.getView(R.id.cstl_of_rcv).setPadding(0,
                        ScreenUtil.dpToPx(20.0F), 0, 0);
            }

            RecyclerView rcv = holder.getView(R.id.rcv_sub_in_item);
            // Glide requests for the whole context are paused while the strip is dragged or
            // settling and resumed once it is idle, so covers load only when scrolling stops.
            // Exceptions are printed and swallowed so a scroll change cannot crash the row.
            rcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            try {
                                if (mContext != null) {
                                    Glide.with(mContext).resumeRequests();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            try {
                                if (mContext != null) {
                                    Glide.with(mContext).pauseRequests();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            try {
                                if (mContext != null) {
                                    Glide.with(mContext).pauseRequests();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                    }
                }
            });
            // Fixed size, a cache of 5 off-screen cells and disabled nested scrolling keep the
            // strip from relayouting on content changes and keep it out of nested scrolling with
            // the outer list.
            rcv.setHasFixedSize(true);
            rcv.setItemViewCacheSize(5);
            rcv.setNestedScrollingEnabled(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            // When the outer list prefetches this row, up to 5 inner items are prepared ahead,
            // which matches the view cache size above.
            linearLayoutManager.setInitialPrefetchItemCount(5);
            rcv.setLayoutManager(linearLayoutManager);
            // A new adapter is built on every bind over the bean's current play record list.
            CommonAdapter<PictureBookListBean.DataBean.DataListBean.PlayRecordBean> commonAdapter = new CommonAdapter<PictureBookListBean.DataBean.DataListBean.PlayRecordBean>(mContext, R.layout.item_of_sub_rcv_horizontal, ((PictureBookListBean.RecentListenRcvBean) item).getPlayRecord()) {
                @Override
                protected void convert(ViewHolder holder,final PictureBookListBean.DataBean.DataListBean.PlayRecordBean playRecordBean, int position) {
                    // Badges depend on the parent bean's type, not the record's.
                    View txt_new_now = holder.getView(R.id.tv_no_music_now);
                    final ImageView iv_new = (ImageView) holder.getView(R.id.iv_tag_red_new);
                    // For type 1, the no-music text shows when music_id is empty. Otherwise the
                    // badge shows the new icon when isNew is "1", or the serial icon when child
                    // books exist, or nothing. When isNew is empty, the badge keeps its recycled
                    // state. For example, a record with music, isNew "0" and two child books shows
                    // the serial icon.
                    if (((PictureBookListBean.RecentListenRcvBean) item).getType() == 1) {
                        txt_new_now.setVisibility(TextUtils.isEmpty(playRecordBean.getMusic_id()) ? View.VISIBLE : View.GONE);
                        if (!TextUtils.isEmpty(playRecordBean.getIsNew()) && txt_new_now.getVisibility() == View.GONE) {
                            iv_new.setImageResource(R.mipmap.icon_new_pink);
                            iv_new.setVisibility(TextUtils.equals(playRecordBean.getIsNew(), "1") ? View.VISIBLE : View.GONE);
                            if (iv_new.getVisibility() == View.GONE) {
                                if (playRecordBean.getChild_book_list() != null && playRecordBean.getChild_book_list().size() > 0) {
                                    iv_new.setVisibility(View.VISIBLE);
                                    iv_new.setImageResource(R.mipmap.icon_serial_pink);
                                } else {
                                    iv_new.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        // Type 0 rows never show badges or the no-music text.
                        iv_new.setVisibility(View.GONE);
                        txt_new_now.setVisibility(View.GONE);
                    }

                    // Each cell is forced to 105 by 164 dp with 10dp left padding, and the cover
                    // below is center-cropped at 95 by 95 dp.
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ScreenUtil.dpToPx(105.0F),ScreenUtil.dpToPx(164.0F));
                    holder.getConvertView().setLayoutParams(layoutParams);
                    holder.getConvertView().setPadding(ScreenUtil.dpToPx(10.0F),0,0,0);

                    holder.setText(R.id.tv_book_name, playRecordBean.getBook_name());
                    final Indicator window = (Indicator) holder.getView(R.id.wave_of_music);
                    ImageLoader.with(mContext).asBitmap()
                            .load(playRecordBean.getBook_image())
                            .apply(com.bumptech.glide.request.RequestOptions.centerCropTransform()
                            .override(ScreenUtil.dpToPx(95.0F), ScreenUtil.dpToPx(95.0F)))
                            .into((ImageView) holder.getView(R.id.iv_cover_of_book));

                    // 点击整体, 播放音乐
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A notify flag that is still on while the AI device is disconnected
                            // is switched off before playback changes.
                            if (AiDeviceManager.getInstance().isNotifyEnabled() && !AiDeviceManager.getInstance().isConnected()) {
                                AiDeviceManager.getInstance().setNotifyEnabled(false);
                            }
                            // Without a player the tap changes no playback but still sends the
                            // play record below.
                            if (player != null) {
                                AudioPlayerManager.pushingMusic = false;//切换类型,设置推息标识为非推息
                                int playerState = player.getPlayerState();
                                // With no current track, this record's album and music start.
                                if (player.getCurrentTrack() == null) {//首次播放时
                                    player.playMusicWithGoods(playRecordBean.getAlbum_id(), playRecordBean.getMusic_id(), "0", "");
                                } else {//当前有专辑在播放时
                                    // Matching here is by music id. For the same music, states 3,
                                    // 4 and 5 resume playback and animate the wave, and any other
                                    // state pauses it and stills the wave. Different music
                                    // switches to this record.
                                    if (TextUtils.equals(player.getMusicId2(), playRecordBean.getMusic_id())) {
                                        if (playerState != 3 && playerState != 4
                                                && playerState != 5) {
                                            player.pausePlayback();
                                            window.setAnimating(false);
                                        } else {
                                            player.startPlayback();
                                            window.setAnimating(true);
                                        }
                                    } else {
                                        player.playMusicWithGoods(playRecordBean.getAlbum_id(), playRecordBean.getMusic_id(), "0", "");
                                    }
                                }
                            }
                            // Sent after every tap on a cell, whether or not a player exists or
                            // playback changed.
                            reportBookPlay(playRecordBean.getBook_id(),playRecordBean.getSource_type());//增加播放记录
                        }
                    });
                    // 当前播放的绘本显示音波
                    if (player != null) {
                        // The wave shows when the record has a music id equal to the player's. For
                        // type 0 beans only, it also shows when the album id matches.
                        if ((!TextUtils.isEmpty(playRecordBean.getMusic_id())
                                && TextUtils.equals(player.getMusicId2(), playRecordBean.getMusic_id())) || (TextUtils.equals(player.getAlbumId(), playRecordBean.getAlbum_id()) && ((PictureBookListBean.RecentListenRcvBean) item).getType() == 0)) {
                            holder.getView(R.id.rl_music_wave).setVisibility(View.VISIBLE);

                            int playerState = player.getPlayerState();
                            // This uses the same state split as the tap toggle: states 3, 4 and 5
                            // still the wave, and all others animate it.
                            if (playerState == 3 || playerState == 4 || playerState == 5) {
                                window.setAnimating(false);
                            } else {
                                window.setAnimating(true);
                            }
                        } else {
                            holder.getView(R.id.rl_music_wave).setVisibility(View.GONE);
                        }
                    }
                }
            };

            rcv.setAdapter(commonAdapter);
        }
    }



    @Override
    public int viewType() {
        // Routing key the multi-type adapter uses to send recent-listen items to this provider.
        return 4;
    }

    @Override
    public int layout() {
        // The binding code looks up cstl_of_rcv and rcv_sub_in_item in this layout.
        return R.layout.item_horizontal_rcv_165dp_height;
    }

    @Override
    public void convert(BaseViewHolder helper, PictureBookListBean.BaseBookBean data, int position) {
        // Binding goes through the public bindItem, so a subclass can replace it while convert
        // stays the adapter's entry point.
        bindItem(helper, data, position);
    }

    public void bindItem(BaseViewHolder holder, final PictureBookListBean.BaseBookBean data, final int position){
        bindRecentListen(holder, data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, PictureBookListBean.BaseBookBean data, int position) {
        // Row-level taps defer to the base provider. Taps on inner cells are handled by the
        // listeners set in the inner adapter.
        handleClick(helper, data, position);
    }

    public void handleClick(BaseViewHolder helper, PictureBookListBean.BaseBookBean data, int position) {
        super.onClick(helper, data, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, PictureBookListBean.BaseBookBean data, int position) {
        return handleLongClick(helper, data, position);
    }

    public boolean handleLongClick(BaseViewHolder helper, PictureBookListBean.BaseBookBean data, int position) {
        return super.onLongClick(helper, data, position);
    }
}
