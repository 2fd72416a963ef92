/*
 * Shows the playlist in a pull-to-refresh RecyclerView, marks the row whose music id equals
 * currentId, and lets the user switch between single-track and list looping. initView inflates and
 * binds the layout, sets up the paging handler and adapter, and syncs the loop label with the
 * value stored in AppConfig. setPlayerControl must run before the user pulls the list, because the
 * pull handlers call playerControl directly. It also registers a PlaylistListener that replaces,
 * prepends or appends pages in musicList, the same list the adapter draws from. Show and hide
 * slide the view and track the result in listShown, and item and loop choices reach the host
 * through PlayerListListener.
 */
package com.elmenix.growthbox.dvdbusiness.audio.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririfen.ptr.Pt2FrameLayout;
import com.pririfen.ptr.PtrLoadMoreHandler;
import com.pririfen.ptr.ptl.PtlFrameLayout;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.audio.activity.AudioPlayerActivity;
import com.elmenix.growthbox.dvdbusiness.audio.bean.MediaPlayerListChild;
import com.elmenix.growthbox.dvdbusiness.audio.listener.PlaylistListener;
import com.elmenix.growthbox.dvdbusiness.audio.playback.AudioPlayerManager;
import com.elmenix.growthbox.dvdbusiness.audio.util.TimeUtil;
import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;
import com.elmenix.growthbox.dvdbusiness.utils.AppConfig;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.CommonAdapter;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.RecyclerItemListener;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.ViewHolder;
import com.elmenix.growthbox.dvdsupport.uikit.recycleLoadmore.RecyclerLoadMoreView;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;
import com.elmenix.growthbox.dvdsupport.util.animation.AnimationListener;
import com.elmenix.growthbox.dvdsupport.util.animation.AnimationUtils2;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AudioListView extends FrameLayout implements RecyclerLoadMoreView.LoadMoreListener {

    @Bind(R.id.iv_audio_loop)
    ImageView ivAudioLoop;
    @Bind(R.id.tv_loop_text)
    TextView tvLoopText;
    @Bind(R.id.tv_order_name)
    TextView tvOrderName;
    @Bind(R.id.iv_order_icon)
    ImageView ivOrderIcon;
    @Bind(R.id.rv_audio_list)
    RecyclerView rvAudioList;
    @Bind(R.id.tv_list_close)
    TextView tvListClose;
    @Bind(R.id.pfl_audio_list)
    Pt2FrameLayout pfl_audio_list;
    @Bind(R.id.ll_loop)
    LinearLayout ll_loop;
    /**
     * When this is null, item clicks are dropped completely and the loop button only changes the
     * label and icon.
     */
    private PlayerListListener playerListListener;
    private View contentView;
    /**
     * The adapter draws from this exact instance, so it is only ever cleared and refilled in
     * place, never reassigned.
     */
    private ArrayList<MediaPlayerListChild> musicList = new ArrayList<>();
    private CommonAdapter<MediaPlayerListChild> adapter;
    /**
     * After toggleLoopMode has run, true means list looping is shown and false means single-track
     * looping.
     */
    private boolean listLoop = false;
    public boolean listShown = false;
    /**
     * Compared with TextUtils.equals, so a null id marks only rows whose music id is also null.
     */
    private String currentId;
    private AudioPlayerManager playerControl;
    /**
     * Stored by toggleList and hideListIfShown so that the close button can later hide the same
     * view and fade the same child.
     */
    private AudioListView parentView;
    private View parentChild;

    public AudioListView(Context context) {
        super(context);
        initView();
    }

    public AudioListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AudioListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Flips listLoop and swaps the label and icon to match. changed is false when the UI is just
     * being synced to the stored setting, which notifies no one; changed is true only from the
     * user's tap on ll_loop.
     */
    private void toggleLoopMode(boolean changed) {
        if (listLoop) {
            listLoop = false;
            tvLoopText.setText("单曲循环");
            ivAudioLoop.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.icon_singleplay));
            if (playerListListener != null && changed) {
                playerListListener.onSingleLoopSelected();
            }
        } else {
            listLoop = true;
            tvLoopText.setText("列表循环");
            ivAudioLoop.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.icon_player_loop));
            if (playerListListener != null && changed) {
                playerListListener.onListLoopSelected();
            }
        }
    }

    private void initView() {
        // Inflated with no parent and bound before addView at the end, so every @Bind field is set
        // before the handler and adapter below use them.
        contentView = View.inflate(getContext(), R.layout.view_audio_list_layut, null);
        ButterKnife.bind(this, contentView);
        // A pull-down loads the previous page and a pull-up loads the next. The check methods let
        // each gesture start only when the list can't scroll further that way, so a drag in
        // mid-list scrolls instead of paging.
        pfl_audio_list.setPt2Handler(new PtrLoadMoreHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                playerControl.loadPrevPage();
            }

            @Override
            public void onLoadMoreBegin(PtlFrameLayout frame) {
                playerControl.loadNextPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View loadingView, View pinnedContentView) {
                return !rvAudioList.canScrollVertically(-1);
            }

            @Override
            public boolean checkCanDoLoad(PtlFrameLayout frame, View loadingView, View pinnedContentView) {
                return !rvAudioList.canScrollVertically(1);
            }
        });
        // The playing row shows an animated status icon in the theme color and hides its order
        // number; every other row shows its order number and a plain status icon.
        adapter = new CommonAdapter<MediaPlayerListChild>(getContext(), R.layout.view_item_player_list_layout, musicList) {
            @Override
            protected void convert(ViewHolder holder, MediaPlayerListChild mediaPlayerListChild, int position) {
                if (TextUtils.equals(mediaPlayerListChild.getMusicId(), currentId)) {
                    holder.setVisible(R.id.iv_list_item_player_status, true);
                    holder.setVisible(R.id.iv_list_item_player_position, false);
                    holder.setTextColorRes(R.id.tv_list_item_plalyer_name, R.color.theme);
                    holder.setBackgroundRes(R.id.iv_list_item_player_status, R.drawable.audio_list_voice_anim);
                    // The background set on the line above is an animation drawable, so it is read
                    // back, cast and started each time the playing row is bound.
                    AnimationDrawable frameAnim = (AnimationDrawable) ((ImageView) holder.getView(R.id.iv_list_item_player_status)).getBackground();
                    frameAnim.start();
                } else {
                    holder.setBackgroundRes(R.id.iv_list_item_player_status, R.mipmap.icon_listplay);
                    holder.setTextColorRes(R.id.tv_list_item_plalyer_name, R.color.detail_live);
                    holder.setVisible(R.id.iv_list_item_player_status, false);
                    holder.setVisible(R.id.iv_list_item_player_position, true);
                }
                holder.setText(R.id.tv_list_item_plalyer_name, mediaPlayerListChild.getMusic());
                // The stored time string is parsed with parseIntSafe before formatting, so an
                // unparsable value doesn't stop the row from binding.
                holder.setText(R.id.iv_list_item_player_time, TimeUtil.formatDuration(TimeUtil.parseIntSafe(mediaPlayerListChild.getTime())));
                holder.setText(R.id.iv_list_item_player_position, mediaPlayerListChild.getOrderNo());

                // The divider is hidden only under the last row; with a single item that row has
                // no divider.
                if (position == musicList.size() - 1) {
                    holder.setVisible(R.id.v_audio_list_player_line, false);
                } else {
                    holder.setVisible(R.id.v_audio_list_player_line, true);
                }
            }
        };
        adapter.setOnItemClickListener(new RecyclerItemListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // -1 is RecyclerView's no-position value, so taps on a row that has already left
                // the adapter are skipped.
                if (playerListListener != null && position != -1) {
                    // currentId is updated and the list redrawn before the listener is told, so
                    // the highlight moves at once whatever the host does next.
                    currentId = musicList.get(position).getMusicId();
                    adapter.notifyDataSetChanged();
                    playerListListener.onItemSelected(musicList.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvAudioList.setLayoutManager(new LinearLayoutManager(AppContextHolder.getInstance().getContext()));
        rvAudioList.setAdapter(adapter);
        addView(contentView);
        // Because toggleLoopMode flips the flag, the stored value is loaded first and then
        // flipped. For example, a stored true becomes listLoop false with the single-track label.
        listLoop = AppConfig.getInstance().isSingleLoop();
        toggleLoopMode(false);
    }

    /**
     * Guarded because pfl_audio_list is null after release unbinds the fields; every playlist
     * callback ends here, empty pages included, so the pull indicator always closes.
     */
    public void stopRefreshing() {
        if (pfl_audio_list != null) {
            pfl_audio_list.refreshComplete();
        }
    }

    @Override
    public void onLoadMore(int loadMoreTimes) {

    }

    @Override
    public void onLoadMoreEnd() {

    }

    /**
     * Does nothing for a null child or before the adapter exists. Otherwise it moves the highlight
     * without notifying the listener.
     */
    public void updateCurrentChild(MediaPlayerListChild listChild) {
        if (listChild != null && adapter != null) {
            currentId = listChild.getMusicId();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * On older firmware with notify enabled, the loop row is hidden and single-track looping is
     * forced off in AppConfig. The label is then re-synced from the stored value; in that case
     * false flips to list looping. The view slides by its own height over 300 ms, and listShown
     * turns true only when the animation ends.
     */
    public void showList(final AudioListView view) {
        ll_loop.setVisibility(!AiDeviceManager.getInstance().isFirmwareAtLeast1001008() && AiDeviceManager.getInstance().isNotifyEnabled()? GONE : VISIBLE);
        if (!AiDeviceManager.getInstance().isFirmwareAtLeast1001008() && AiDeviceManager.getInstance().isNotifyEnabled()) {
            AppConfig.getInstance().setSingleLoop(false);
        }
        listLoop = AppConfig.getInstance().isSingleLoop();
        toggleLoopMode(false);
        AnimationUtils2.translateFade(view, new AnimationListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {
                listShown = true;
            }
        }, -view.getHeight(), 300, true);
    }

    /**
     * The hide branch clears listShown right away, but the show branch also sets it false and
     * leaves showList's end callback to set it true. A second toggle during the show animation
     * therefore takes the show branch again.
     */
    public void toggleList(AudioListView view, View childview) {
        parentView = view;
        parentChild = childview;
        if (listShown) {
            listShown = false;
            AnimationUtils2.fadeOutAndHide(childview);
            hideList(view);

        } else {
            listShown = false;
            AnimationUtils2.fadeIn(childview);
            showList(view);
        }
    }

    /**
     * Detaches the playlist listener so the player stops calling into this view, then unbinds the
     * fields. Nothing that touches the bound views should run after this.
     */
    public void release() {
        if (playerControl != null) {
            playerControl.setPlayListListener((PlaylistListener) null);
        }
        ButterKnife.unbind(contentView);
    }

    /**
     * The host activity refreshes its play-mode icon first, because the loop mode may have changed
     * while the list was open; listShown becomes false only when the slide-out ends.
     */
    public void hideList(final AudioListView view) {
        if (getContext() != null && getContext() instanceof AudioPlayerActivity) {
            ((AudioPlayerActivity) getContext()).refreshPlayModeIcon();
        }

        AnimationUtils2.translateFade(view, new AnimationListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {
                listShown = false;
            }
        }, -view.getHeight(), 300, false);
    }

    /**
     * Same bookkeeping as toggleList, but it only ever hides, so calling it on a hidden list just
     * records view and childview.
     */
    public void hideListIfShown(AudioListView view, View childview) {
        parentView = view;
        parentChild = childview;
        if (listShown) {
            listShown = false;
            AnimationUtils2.fadeOutAndHide(childview);
            hideList(view);
        }
    }

    /**
     * The loop row flips the mode and notifies the listener; close hides the view and fades the
     * child last stored by toggleList or hideListIfShown; the order row does nothing.
     */
    @OnClick({R.id.ll_loop, R.id.tv_list_close, R.id.ll_order})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_loop:
                toggleLoopMode(true);
                // 切换播放模式
                break;
            case R.id.tv_list_close:
                hideList(parentView);
                AnimationUtils2.fadeOutAndHide(parentChild);
                break;
            case R.id.ll_order:
                break;
        }
    }

    /**
     * Fills the list only when the incoming list is non-empty and nothing is loaded yet. Once
     * items are present, later calls are ignored, and a new list can only replace them through
     * onPlaylistLoaded.
     */
    public void setAudioList(List<MediaPlayerListChild> musicList) {
        if (!CollectionUtil.isEmpty(musicList) && CollectionUtil.isEmpty(this.musicList)) {
            if (this.musicList != null && adapter != null) {
                this.musicList.addAll(musicList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Unlike updateCurrentChild this has no null checks; the adapter always exists once a
     * constructor has run.
     */
    public void setCurrentId(String id) {
        currentId = id;
        adapter.notifyDataSetChanged();
    }

    public void setOnPlayerListListener(PlayerListListener listListener) {
        this.playerListListener = listListener;
    }

    /**
     * Takes the playing id from the player and then registers the listener. A loaded page replaces
     * the list, a prepended page goes in front of row 0, and an appended page goes at the end. An
     * empty page leaves the rows as they are but still ends the refresh.
     */
    public void setPlayerControl(AudioPlayerManager playerControl) {

        this.playerControl = playerControl;
        currentId = playerControl.getMusicId2();
        this.playerControl.setPlayListListener(new PlaylistListener() {

            @Override
            public void onPlaylistLoaded(List<MediaPlayerListChild> musicList) {
                if (!CollectionUtil.isEmpty(musicList)) {
                    AudioListView.this.musicList.clear();
                    AudioListView.this.musicList.addAll(musicList);
                    adapter.notifyDataSetChanged();
                }
                stopRefreshing();
            }

            @Override
            public void onPagePrepended(List<MediaPlayerListChild> musicList) {
                if (!CollectionUtil.isEmpty(musicList)) {
                    // Pages added by onPagePrepended are put at the front, matching the
                    // pull-down-for-previous-page gesture.
                    AudioListView.this.musicList.addAll(0, musicList);
                    adapter.notifyDataSetChanged();
                }
                stopRefreshing();
            }

            @Override
            public void onPageAppended(List<MediaPlayerListChild> musicList) {
                if (!CollectionUtil.isEmpty(musicList)) {
                    AudioListView.this.musicList.addAll(musicList);
                    adapter.notifyDataSetChanged();
                }
                stopRefreshing();
            }
        });
    }

    /**
     * Implemented by the host to react to loop-mode taps and to a tapped playlist item.
     */
    public interface PlayerListListener {
        void onSingleLoopSelected();

        void onListLoopSelected();

        void onItemSelected(MediaPlayerListChild musicBean);
    }

}
