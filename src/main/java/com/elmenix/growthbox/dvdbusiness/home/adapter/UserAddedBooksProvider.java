/*
 * Binds a home-list row holding a three-column grid of books the user has added, taken from a
 * UserAddedBooks item. The constructor captures the player once the player service connects. Each
 * cell shows a cover, a name and badges. In edit mode a cell shows a delete button that removes
 * the book on the server, then from the grid, and posts a refresh event. Outside edit mode, a cell
 * with music plays, pauses or resumes its album and reports a play record. Cells whose album
 * matches the player show a wave whose animation follows the player state.
 */
package com.elmenix.growthbox.dvdbusiness.home.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.AudioPlayerManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.PlayerServiceManager;
import com.elmenix.growthbox.dvdbusiness.audio.service.PlayerService;
import com.elmenix.growthbox.dvdbusiness.home.PictureBookApi;
import com.elmenix.growthbox.dvdbusiness.home.bean.PictureBookListBean;
import com.elmenix.growthbox.dvdbusiness.home.bean.RefreshPictureBookFragmentListEvent;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.widget.view.Indicator;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.http.bean.RetrofitResponse;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.CommonAdapter;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.ViewHolder;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;
import com.pririfen.dvdimageloader.glide.ImageLoader;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.ListIterator;

public class UserAddedBooksProvider extends BaseItemProvider<PictureBookListBean.BaseBookBean, BaseViewHolder> {
    /**
     * Null until the service-ready callback runs; all playback and wave code checks it before use.
     */
    private AudioPlayerManager player;

    UserAddedBooksProvider() {

        PlayerServiceManager.getInstance().runWhenConnected(new PlayerServiceManager.ServiceReadyCallback() {
            @Override
            public void onServiceReady(final PlayerService service) {
                player = service.getPlayer();
            }
        });

    }

    //用于播放绘本, 增加播放记录请求
    private void reportBookPlay(String book_id, String source_type) {
        // Posts the book id and source type to addPlayRecord. The response is ignored on both
        // success and failure, so a failed report leaves the grid as it is.
        HashMap<String, String> map = new HashMap<>();
        map.put("book_id", book_id);
        map.put("source_type", source_type);
        retrofit2.Call call = HttpServiceFactory.create(PictureBookApi.class).addPlayRecord(map);
        // Enqueued asynchronously, so the tap handler finishes before the server replies.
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

    private void bindUserAddedBooks(BaseViewHolder holder, final PictureBookListBean.BaseBookBean item, final int position) {
        // The grid and padding setup runs for every item. The adapter is set only for
        // UserAddedBooks items, so another item class keeps whatever adapter the recycled inner
        // list had.
        RecyclerView rcv = holder.getView(R.id.rcv_sub_in_item);
        // ImageLoader requests for the context are paused while the grid is dragged or settling
        // and resumed when it is idle. Exceptions are printed and ignored.
        rcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        try {
                            if (mContext != null) {
                                ImageLoader.with(mContext).resumeRequests();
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
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        try {
                            if (mContext != null) {
                                ImageLoader.with(mContext).pauseRequests();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        rcv.setNestedScrollingEnabled(false);
        // The grid uses three columns, and the container gets 15dp padding on both sides.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rcv.setLayoutManager(gridLayoutManager);
        holder.getView(R.id.cstl_of_rcv).setPadding(ScreenUtil.dpToPx(15.0F), 0,
                ScreenUtil.dpToPx(15.0F), 0);
        if (item instanceof PictureBookListBean.UserAddedBooks) {
            // A new adapter is created on each bind over the bean's current user-added list.
            CommonAdapter<PictureBookListBean.DataBean.DataListBean.UserAddBookBean> commonAdapter = new CommonAdapter<PictureBookListBean.DataBean.DataListBean.UserAddBookBean>(mContext, R.layout.item_of_sub_rcv, ((PictureBookListBean.UserAddedBooks) item).getUserAddBook()) {
                @Override
                protected void convert(ViewHolder holder, final PictureBookListBean.DataBean.DataListBean.UserAddBookBean userAddBook, int itemPosition) {
                    holder.setText(R.id.tv_book_name, userAddBook.getBook_name());
                    final Indicator window = (Indicator) holder.getView(R.id.wave_of_music);
                    // Covers are requested at 109 by 109 dp, and a default image shows until the
                    // cover arrives.
                    ImageLoader.with(mContext).asDrawable().load(userAddBook.getBook_image())
                            .override(ScreenUtil.dpToPx(109.0F), ScreenUtil.dpToPx(109.0F))
                            .placeholder(R.mipmap.img_feed_default)
                            .into((ImageView) holder.getView(R.id.iv_cover_of_book));

                    View iv_del_this_book = holder.getView(R.id.iv_del_this_book);
                    View txt_new_now = holder.getView(R.id.tv_no_music_now);
                    final ImageView iv_new = (ImageView) holder.getView(R.id.iv_tag_red_new);

                    // The no-music text shows when music_id is empty. Otherwise the badge is the
                    // new icon when isNew is "1", or else the serial icon when child books exist,
                    // or else hidden. An empty isNew leaves the badge as the recycled cell had it;
                    // for example, music present with isNew "0" and no child books hides it.
                    txt_new_now.setVisibility(TextUtils.isEmpty(userAddBook.getMusic_id()) ? View.VISIBLE : View.GONE);
                    if (!TextUtils.isEmpty(userAddBook.getIsNew()) && txt_new_now.getVisibility() == View.GONE) {
                        iv_new.setImageResource(R.mipmap.icon_new_pink);
                        iv_new.setVisibility(TextUtils.equals(userAddBook.getIsNew(), "1") ? View.VISIBLE : View.GONE);
                        if (iv_new.getVisibility() == View.GONE) {
                            if (userAddBook.getChild_book_list() != null && userAddBook.getChild_book_list().size() > 0) {
                                iv_new.setVisibility(View.VISIBLE);
                                iv_new.setImageResource(R.mipmap.icon_serial_pink);
                            } else {
                                iv_new.setVisibility(View.GONE);
                            }
                        }
                    }
                    // 删除当前item
                    if (userAddBook.isUnderEdit()) {
                        iv_del_this_book.setVisibility(View.VISIBLE);
                        iv_del_this_book.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Looks the book up by equals in the adapter's current data. The
                                // async callback removes the book from the current data by equals
                                // after the network reply.
                                ListIterator<PictureBookListBean.DataBean.DataListBean.UserAddBookBean> iterator = getData().listIterator();
                                while (iterator.hasNext()) {
                                    // Only the first equal entry sends a request, followed by a
                                    // break. If the book is no longer in the data, the tap sends
                                    // nothing.
                                    if (iterator.next().equals(userAddBook)) {
                                        HashMap<String, String> map = new HashMap<>();
                                        // A single book id is sent under the book_ids key.
                                        map.put("book_ids", userAddBook.getBook_id());
                                        retrofit2.Call call = HttpServiceFactory.create(PictureBookApi.class).deleteBook(map);
                                        HttpRetrofitUtil.enqueueWithContext(mContext, call, new RetrofitResponse<BaseResponse>() {
                                            @Override
                                            public void success(BaseResponse response) {
                                                handleResponse(response);
                                            }

                                            @Override
                                            public void fail(BaseResponse response) {
                                                // On failure only a toast appears, and the grid data
                                                // stays as it was.
                                                ToastUtil.show("删除失败,稍后重试");
                                            }

                                            public void handleResponse(BaseResponse baseResponse) {
                                                ToastUtil.show("删除成功");
                                                getData().remove(userAddBook);
                                                notifyDataSetChanged();
                                                // The event carries the outer row position captured
                                                // when this row was bound, alongside two fixed
                                                // arguments of 1.
                                                EventBus.getDefault().post(new RefreshPictureBookFragmentListEvent(1, position, 1));
                                            }
                                        });
                                        break;
                                    }
                                }
                            }
                        });
                    } else {
                        // Outside edit mode the button is hidden and has no listener.
                        iv_del_this_book.setVisibility(View.GONE);
                        iv_del_this_book.setOnClickListener(null);
                    }

                    // 单体click, 播放音乐
                    if (!TextUtils.isEmpty(userAddBook.getMusic_id())
                            && !userAddBook.isUnderEdit()) {
                        // Playback taps are wired only for cells that have a music id and are not
                        // in edit mode. Otherwise the cell listener is removed, so in edit mode
                        // only the delete button reacts.
                        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A notify flag left on while the AI device is disconnected is
                                // switched off before playback changes.
                                if (AiDeviceManager.getInstance().isNotifyEnabled() && !AiDeviceManager.getInstance().isConnected()) {
                                    AiDeviceManager.getInstance().setNotifyEnabled(false);
                                }
                                // Without a player the tap changes no playback but still reports
                                // the play record.
                                if (player != null) {
                                    AudioPlayerManager.pushingMusic = false;//切换类型,设置推息标识为非推息
                                    int playerState = player.getPlayerState();
                                    // With no current track, this book's album and music start.
                                    if (player.getCurrentTrack() == null) {//首次播放时
                                        player.playMusicWithGoods(userAddBook.getAlbum_id(), userAddBook.getMusic_id(), "0", "");
                                    } else {
                                        // Unlike the recent-listen cells, matching is by album id.
                                        // A cell from the playing album toggles: states 3, 4 and 5
                                        // resume and animate the wave, and other states pause and
                                        // still it. A different album starts this book's music.
                                        String track_id = player.getAlbumId();
                                        if (TextUtils.equals(track_id, userAddBook.getAlbum_id())) {
                                            //同专辑下的两首仅为同一专辑时
                                            if (playerState != 3 && playerState != 4
                                                    && playerState != 5) {
                                                player.pausePlayback();
                                                window.setAnimating(false);
                                            } else {
                                                player.startPlayback();
                                                window.setAnimating(true);
                                            }
                                        } else {
                                            //点击的不是当前专辑,切换专辑
                                            player.playMusicWithGoods(userAddBook.getAlbum_id(), userAddBook.getMusic_id(), "0", "");
                                        }
                                    }
                                }
                                // Sent after every tap on a playable cell, even when the player is
                                // null.
                                reportBookPlay(userAddBook.getBook_id(), userAddBook.getSource_type());//增加播放记录
                            }
                        });
                    } else {
                        holder.getConvertView().setOnClickListener(null);
                    }
                    // 当前播放的绘本显示音波
                    if (!TextUtils.isEmpty(userAddBook.getMusic_id()) && player != null && TextUtils.equals(player.getAlbumId(), userAddBook.getAlbum_id())) {
                        holder.getView(R.id.rl_music_wave).setVisibility(View.VISIBLE);
                        int playerState = player.getPlayerState();
                        // This uses the same state split as the tap toggle: 3, 4 and 5 still the
                        // wave, and any other state animates it.
                        if (playerState == 3 || playerState == 4 || playerState == 5) {
                            window.setAnimating(false);
                        } else {
                            window.setAnimating(true);
                        }
                    } else {
                        holder.getView(R.id.rl_music_wave).setVisibility(View.GONE);
                    }
                }
            };
            rcv.setAdapter(commonAdapter);
        }
    }

    @Override
    public int viewType() {
        // Routing key for user-added book rows in the multi-type adapter, distinct from 1, 4 and 8
        // used by the other providers.
        return 6;
    }

    @Override
    public int layout() {
        // The binding code looks up rcv_sub_in_item and cstl_of_rcv in this layout.
        return R.layout.item_horizontal_rcv;
    }

    @Override
    public void convert(BaseViewHolder helper, PictureBookListBean.BaseBookBean data, int position) {
        bindItem(helper, data, position);
    }

    public void bindItem(BaseViewHolder holder, final PictureBookListBean.BaseBookBean data, final int position) {
        // Binding goes through the public bindItem, so a subclass can replace it while convert
        // stays the adapter's entry point.
        bindUserAddedBooks(holder, data, position);

    }

    @Override
    public void onClick(BaseViewHolder helper, PictureBookListBean.BaseBookBean data, int position) {
        // Row-level taps defer to the base provider. Cell taps and deletes are handled by the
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
