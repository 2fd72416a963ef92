/*
 * Shows a three-column grid of book albums and lets a tap play or pause a book on a connected box.
 * The constructor asks PlayerServiceManager for the player service and stores its player from the
 * callback, then builds an adapter over bookList. onBindContent rebuilds bookList, keeping only
 * FeedAiBookList1Bean entries. Each cell shows the cover, a "new" tag, a no-music overlay and a
 * wave indicator for the book marked as playing. Its click handler checks the device state before
 * it either pauses remote playback or starts the book's music.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.pririfen.dvdimageloader.glide.ImageLoader;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.AudioPlayerManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.PlayerServiceManager;
import com.elmenix.growthbox.dvdbusiness.audio.service.PlayerService;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.widget.view.Indicator;
import com.elmenix.growthbox.dvdbusiness.widget.view.RoundCornerImageView;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.FeedAiBookList1Bean;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.ViewHolder;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.CommonAdapter;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>des: 听书-专辑 </p>
 */

public class AiBookList1FeedItem extends BaseFeedItem {

    private RecyclerView recyclerView;
    /**
     * Typed list the adapter reads by reference; onBindContent fills it only with book beans taken
     * from the mixed data list.
     */
    private ArrayList<FeedAiBookList1Bean> bookList = new ArrayList<>();
    /**
     * Set only from the service-ready callback; until then a cover tap passes the device checks
     * and then does nothing.
     */
    private AudioPlayerManager audioPlayer;
    private CommonAdapter<FeedAiBookList1Bean> adapter;


    public AiBookList1FeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_book_list_1_item);

        recyclerView = (RecyclerView) findViewById(R.id.rcv_ai_book_list_1);
        PlayerServiceManager.getInstance().runWhenConnected(new PlayerServiceManager.ServiceReadyCallback() {
            @Override
            public void onServiceReady(PlayerService playerService) {
                audioPlayer = playerService.getPlayer();
            }
        });
        adapter = new CommonAdapter<FeedAiBookList1Bean>(getContext(), R.layout.ai_book_list_sub_item, bookList) {
            @Override
            protected void convert(final ViewHolder viewHolder, final FeedAiBookList1Bean book, int position) {

                final Indicator indicator = (Indicator) viewHolder.getView(R.id.wave_of_music);
                RoundCornerImageView ilv = (RoundCornerImageView) viewHolder.getView(R.id.ilv_icon_book);
                ImageLoader.with(AiBookList1FeedItem.this.getContext())
                        .asDrawable()
                        .load(book.getGoodsImage())
                        .into(ilv);


                // A new listener is set on each bind so it closes over the current book, indicator
                // and holder.
                viewHolder.getView(R.id.ilv_icon_book).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type "0" marks a book without music, so taps on it are ignored; the
                        // listener is also cleared further down for this case.
                        if (TextUtils.equals(book.getType(), "0")) {//代表没有歌曲
                            return;
                        }

                        //盒子未开机
                        if (AiDeviceManager.getInstance().isConnecting()) {
                            ToastUtil.showMessage("盒子未开机");
                            return;
                        }

                        //盒子未连接
                        if (!AiDeviceManager.getInstance().isConnected()) {
                            ToastUtil.showMessage("盒子未连接");
                            return;
                        }

                        if (audioPlayer != null) {
                            //如果盒子连接状态
                            if (AiDeviceManager.getInstance().isConnected()) {
                                // Notifications are turned on and the static pushingMusic flag is
                                // cleared before either the pause or the play command is issued.
                                AiDeviceManager.getInstance().setNotifyEnabled(true);
                                AudioPlayerManager.pushingMusic = false;
                                // Pauses only when the player state equals 2 and this cell's wave
                                // is visible, which happens when this book is the one marked
                                // playing. Example: the state is 2 but this cell's wave is hidden,
                                // so the else branch starts this book instead of pausing another
                                // one.
                                if (audioPlayer.getPlayerState() == 2
                                        && viewHolder.getView(R.id.rl_music_wave).getVisibility() == View.VISIBLE) {
                                    audioPlayer.pauseRemote();
                                    indicator.setAnimating(false);
                                } else {
                                    audioPlayer.playMusicWithGoods(book.getAlbumId(), book.getMusicId(), "0", book.getGoodsId());
                                    indicator.setAnimating(true);
                                }
                            }
                        }
                    }

                });

                //显示波浪线
                if (TextUtils.equals(book.getCurrentPlayingGoodsId(), book.getGoodsId())) {
                    viewHolder.getView(R.id.rl_music_wave).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getView(R.id.rl_music_wave).setVisibility(View.GONE);
                }

                if (TextUtils.equals(book.getIsNew(), "1")) {
                    viewHolder.getView(R.id.iv_tag_red_new).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getView(R.id.iv_tag_red_new).setVisibility(View.GONE);
                }

                // This runs after the listener was attached above, so for type "0" the null
                // listener wins and the cover becomes inert.
                if (TextUtils.equals(book.getType(), "0")) {//代表没有音乐
                    viewHolder.getView(R.id.ll_no_music_of_this_book).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.ilv_icon_book).setOnClickListener(null);
                } else {
                    viewHolder.getView(R.id.ll_no_music_of_this_book).setVisibility(View.GONE);
                }
            }
        };

        recyclerView.setLayoutManager(new GridLayoutManager(getContext() , 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBindContent(BaseFeedItemContent feedItemContent) {
        // Each bind fully replaces the cells. Example: a data list of 5 entries with 3 book beans
        // yields exactly 3 cells, and other types are dropped silently.
        if (!CollectionUtil.isEmpty(bookList)) {
            bookList.clear();
        }

        List<BaseFeedItemDataContent> dataList = feedItemContent.getDataList();
        if (dataList.size()>0){
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i) instanceof FeedAiBookList1Bean){
                    FeedAiBookList1Bean bean = (FeedAiBookList1Bean) dataList.get(i);
                    bookList.add(bean);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
