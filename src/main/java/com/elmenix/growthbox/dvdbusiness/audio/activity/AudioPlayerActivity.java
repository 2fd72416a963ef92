/*
 * Runs the full-screen audio player. It shows the current track (title, duration, disc art,
 * lyrics, source label) and sends controls either to the local AudioPlayerManager taken from
 * PlayerService, or, in box mode, to a networked speaker box as MQTT messages. Once the service
 * connects, bindPlayerService stores the player and registers progress, player and play-mode
 * listeners. Those listeners feed updateDisplay and refreshLyricView, which in turn hand the
 * current track to every registered AudioCallback. AiDeviceManager's notify flag selects the mode,
 * and switchToBox and switchToPhone flip that flag together with the UI. EventBus delivers
 * QR-binding and MQTT box reports, and box reports are partly ignored for a few seconds after
 * lastActionTime so that a local action is not overwritten.
 */
package com.elmenix.growthbox.dvdbusiness.audio.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pririfen.dvdimageloader.ILImageView;
import com.pririfen.dvdimageloader.glide.ImageLoader;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceApi2;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.AlbumCollectionBean;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.BoxBaseStatus;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.LastPlayBean;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.Play;
import com.elmenix.growthbox.dvdbusiness.audio.audio_float.FloatActionController;
import com.elmenix.growthbox.dvdbusiness.audio.bean.MediaPlayerListChild;
import com.elmenix.growthbox.dvdbusiness.audio.bean.ShareBean;
import com.elmenix.growthbox.dvdbusiness.audio.callback.AudioCallback;
import com.elmenix.growthbox.dvdbusiness.audio.listener.MediaPlayerListener;
import com.elmenix.growthbox.dvdbusiness.audio.listener.TimingListener;
import com.elmenix.growthbox.dvdbusiness.audio.playback.AudioPlayerManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.PlayerServiceManager;
import com.elmenix.growthbox.dvdbusiness.audio.service.PlayerService;
import com.elmenix.growthbox.dvdbusiness.audio.util.TimeUtil;
import com.elmenix.growthbox.dvdbusiness.audio.view.AudioListView;
import com.elmenix.growthbox.dvdbusiness.audio.view.BoxButtonView;
import com.elmenix.growthbox.dvdbusiness.audio.view.CollectDialog;
import com.elmenix.growthbox.dvdbusiness.audio.view.NotConnectDialog;
import com.elmenix.growthbox.dvdbusiness.baby.activity.AlbumDetailActivity;
import com.elmenix.growthbox.dvdbusiness.baby.activity.BookShelfActivity;
import com.elmenix.growthbox.dvdbusiness.baby.activity.ComplaintActivity;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;
import com.elmenix.growthbox.dvdbusiness.home.activity.SettingActivity;
import com.elmenix.growthbox.dvdbusiness.mine.activity.BoxMusicListActivity;
import com.elmenix.growthbox.dvdbusiness.mine.config.WifiConfigHomeActivity;
import com.elmenix.growthbox.dvdbusiness.mqtt.AliMQTTManager;
import com.elmenix.growthbox.dvdbusiness.mqtt.bean.MqttPayLoad;
import com.elmenix.growthbox.dvdbusiness.mqtt.bean.MqttReceiverMassage;
import com.elmenix.growthbox.dvdbusiness.qr.QRCaptureActivity;
import com.elmenix.growthbox.dvdbusiness.qr.QrBinder;
import com.elmenix.growthbox.dvdbusiness.utils.AppConfig;
import com.elmenix.growthbox.dvdbusiness.utils.DevicePrefs;
import com.elmenix.growthbox.dvdbusiness.utils.StatusBarUtil;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.ConfirmDialog;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.DialogConfig;
import com.elmenix.growthbox.dvdservice.shareservice.ShareContentFactory;
import com.elmenix.growthbox.dvdservice.shareservice.ShareManager;
import com.elmenix.growthbox.dvdservice.shareservice.content.ShareContent;
import com.elmenix.growthbox.dvdservice.shareservice.panel.VideoShareDialog;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.CommonAdapter;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.RecyclerItemListener;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.ViewHolder;
import com.elmenix.growthbox.dvdsupport.uikit.kseekbar.BubbleSeekBar;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;
import com.elmenix.growthbox.dvdsupport.util.NetworkUtil;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as AudioListView's PlayerListListener, so track picks and loop-mode changes from the
 * list panel arrive through onItemSelected, onSingleLoopSelected and onListLoopSelected.
 */
public class AudioPlayerActivity extends AbstractTitleActivity implements AudioListView.PlayerListListener {
    /**
     * Single-line lyric preview; tapping it opens the full lyric list rlLrc, and refreshLyricView
     * keeps it hidden while rlLrc is shown or when the track only has placeholder lyrics.
     */
    @Bind(R.id.tv_lrc)
    TextView tvLrc;
    /**
     * Overlay behind the track list panel; a tap on it hides the list if it is showing.
     */
    @Bind(R.id.v_trans)
    View v_trans;
    @Bind(R.id.alv_audio)
    AudioListView alv_audio;
    /**
     * On API 21 and above its layout params are replaced in initViewsAndEvents, so it sits below
     * the status bar.
     */
    @Bind(R.id.fly_audio_player_title)
    RelativeLayout flyTitle;
    @Bind(R.id.iv_audio_list)
    ImageView ivAudioList;
    @Bind(R.id.seek_bar_audio)
    BubbleSeekBar seekBarAudio;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.iv_play_background)
    ImageView ivPlayBackground;
    @Bind(R.id.iv_play_mode_switch)
    ImageView ivPlayModeSwitch;
    @Bind(R.id.iv_audio_play)
    ImageView ivAudioPlay;
    @Bind(R.id.iv_play_next)
    ImageView ivPlayNext;
    @Bind(R.id.iv_play_pre)
    ImageView ivPlayPre;
    /**
     * Phone/box selector rows: their selected state marks the active output, and
     * rlDeviceBox.isSelected() is read elsewhere as the UI-side box-mode flag.
     */
    @Bind(R.id.rl_audio_player_device_phone)
    RelativeLayout rlDevicePhone;
    @Bind(R.id.tv_audio_player_device_phone)
    TextView tvDevicePhone;
    @Bind(R.id.iv_audio_player_device_phone)
    ImageView ivPhone;
    @Bind(R.id.rl_audio_player_device_box)
    RelativeLayout rlDeviceBox;
    @Bind(R.id.tv_audio_player_device_box)
    TextView tvDeviceBox;
    @Bind(R.id.iv_audio_player_device_box)
    ImageView ivBox;
    /**
     * 音响收藏
     */
    @Bind(R.id.iv_box_collect)
    ImageView ivCollect;
    /**
     * 唱片
     */
    @Bind(R.id.rl_audio_player_disc)
    FrameLayout flDisc;
    @Bind(R.id.iv_disc)
    ILImageView ivDisc;
    @Bind(R.id.iv_audio_back)
    ImageView ivAudioBack;
    @Bind(R.id.tv_audio_title)
    TextView tvAudioTitle;
    @Bind(R.id.tv_sound_resource)
    TextView tvSoundResource;
    /**
     * 按钮切换
     */
    @Bind(R.id.id_box_button)
    BoxButtonView mBoxButtonView;
    /**
     * Visible in phone mode; in box mode updateBoxDisplay shows it only when the track's
     * getShowXmlyIcon() is "1".
     */
    @Bind(R.id.icon_of_xmly)
    ILImageView iconOfXMLY;
    /**
     * Full lyric list. While it is visible it replaces the disc, box buttons, tvLrc and source
     * label, and several methods check whether it is GONE before showing those views again.
     */
    @Bind(R.id.rl_lrc)
    RecyclerView rlLrc;
    /**
     * Adapter over lyricLines; refreshLyrics refills that list in place and notifies this adapter.
     */
    private CommonAdapter<String> lrcAdapter;
    private ObjectAnimator rotateAnimator; // 唱片旋转动画
    private CollectDialog audioPanelView; // 收藏面板

    /**
     * Album and track requested by the launching intent; onServiceReady and onNewIntent compare
     * them with the player's current track to decide between redisplaying and starting playback.
     */
    private String albumId;
    private String musicId;
    /**
     * A non-empty value makes the next playMusic call set AudioPlayerManager.pushingMusic to true.
     * playMusic then clears it, so only the first play after launch is affected.
     */
    private String fromTag;
    /**
     * Passed to playerControl.playMusic. The box category buttons set it to "2", and a value of
     * "-1" makes eventMessage answer later box commands with a sync-failure toast.
     */
    private String playType;
    private AudioPlayerManager playerControl;
    /**
     * Action values sent with collectMusic. onCollectSuccess tests the action against the literal
     * "1", which equals likeValue.
     */
    private final String likeValue = "1"; // 喜欢
    private final String cancelValue = "-1"; // 取消喜欢
    private NotConnectDialog boxUnboundDialog; // 连接子盒子未绑定dialog
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Id of the track whose progress is accepted; onProgress drops reports whose music id differs,
     * so it must follow every track change.
     */
    private String currentMusicId; // 当前歌曲ID
    /**
     * Box Bluetooth state from queryBoxStatus or a boxStatus push. Equal to DEFAULT_STATUS while
     * the box row is selected, it blocks controls in isControlAllowed.
     */
    private String bluetoothStatus;
    /**
     * Track on screen. It stays null until the first player event or display update, so handlers
     * check it before using it.
     */
    private MediaPlayerListChild currentChild;
    /**
     * Box volume as a string. On firmware at least 1001016 it is a step count capped by
     * levelVolume; otherwise a percentage moved in steps of 10. playStatus reports overwrite it
     * only 6 s after the last local action.
     */
    private String rateVolume = AiDeviceManager.getInstance().getCollectionId();
    /**
     * Upper limit for rateVolume in step mode; onUpClick stops raising rateVolume once the two
     * strings are equal.
     */
    private String levelVolume = AiDeviceManager.getInstance().getRecordId();
    /**
     * Same list instance the lrcAdapter was built with; refreshLyrics clears and refills it rather
     * than replacing it, so the adapter keeps seeing the data.
     */
    private ArrayList<String> lyricLines = new ArrayList<>();
    // 刚进来时的歌词占位图
    private ArrayList<String> lyricPlaceholder;
    /**
     * Time of the last local control. eventMessage ignores box playStatus updates for 4 s after it
     * (volume for 6 s), so the box's stale report does not undo the user's change.
     */
    private long lastActionTime = 0; // 最近一次操作时间
    private boolean created;
    /**
     * Kept as a field so that a later "connected" status in queryBoxStatus can dismiss the
     * disconnect prompt.
     */
    ConfirmDialog confirmDialog;
    /**
     * Field rather than local because its own callbacks dismiss it through this reference.
     */
    private ConfirmDialog trafficDialog;

    /**
     * currentMusicId starts equal to the requested musicId, so progress for that track is accepted
     * before the first updateDisplay runs.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        albumId = extras.getString("album_id");
        musicId = extras.getString("music_id");
        fromTag = extras.getString("TAG_FROM");
        playType = extras.getString("type");
        currentMusicId = musicId;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_audio_player;
    }

    /**
     * The lyric placeholder and the rotate animator are created before bindPlayerService, because
     * the service callback can update the display and start or stop the animator.
     */
    @Override
    protected void initViewsAndEvents() {
        // 显示暂无歌词
        initLyricPlaceholder();
        ImageLoader.with(this).asBitmap().load(R.mipmap.icon_playbg).into(ivPlayBackground);
        // On firmware below 1001008 the loop switch is hidden in box mode, and single loop is
        // forced off whatever the current mode.
        ivPlayModeSwitch.setVisibility((!AiDeviceManager.getInstance().isFirmwareAtLeast1001008() && AiDeviceManager.getInstance().isNotifyEnabled()) ? View.GONE : View.VISIBLE);
        if (!AiDeviceManager.getInstance().isFirmwareAtLeast1001008()) {
            AppConfig.getInstance().setSingleLoop(false);
        }
        // 状态栏颜色
        StatusBarUtil.setStatusBarColor(getWindow(), -1778384897, true);
        // Gives the title bar a fixed 44dp height and a top margin equal to the status bar height,
        // so it is laid out beneath the status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(44));
            frameParams.topMargin = statusBarHeight;
            flyTitle.setLayoutParams(frameParams);
        }
        audioPanelView = new CollectDialog(this);
        // CollectDialog and BoxButtonView both become AudioCallback listeners, so every
        // refreshLyricView hands them the current track.
        addLyricListener(audioPanelView);
        mBoxButtonView.setTag(ivCollect);
        addLyricListener(mBoxButtonView);
        boxUnboundDialog = new NotConnectDialog(this);
        // Nothing is sent without a current track. The like/cancel choice changes only the value
        // passed to collectMusic, and the same action goes to updateListenType so the success
        // handler can edit the listen-type string.
        audioPanelView.setOnCollectListener(new CollectDialog.OnCollectListener() {
            @Override
            public void onCollectChanged(String listenType, boolean checked) {
                if (currentChild != null) {
                    final String action = checked ? likeValue : cancelValue;
                    Call apiCall = checked ? AiDeviceApi2.collectMusic(currentChild.getMusicId(), likeValue, listenType) : AiDeviceApi2.collectMusic(currentChild.getMusicId(), cancelValue, listenType);
                    updateListenType(apiCall, listenType, action);
                }
            }
        });
        // 初始化唱片旋转属性
        initRotateAnimation();
        // 隐藏系统自带的标题栏
        hideTitleLayout();
        bindPlayerService();

        // When launched with type "2", albumId values "1" to "4" preselect the matching box
        // category button; any other value leaves the buttons as they are.
        if (TextUtils.equals(playType, "2")) {
            if (TextUtils.equals(albumId, "1")) {
                mBoxButtonView.selectCn();
            }
            if (TextUtils.equals(albumId, "2")) {
                mBoxButtonView.selectEnglish();
            }
            if (TextUtils.equals(albumId, "3")) {
                mBoxButtonView.selectStory();
            }
            if (TextUtils.equals(albumId, "4")) {
                mBoxButtonView.selectSong();
            }
        }
        // Starts in box mode only if the notify flag is set and the box is connected; otherwise
        // switchToPhone runs, which also clears the notify flag.
        if (AiDeviceManager.getInstance().isNotifyEnabled() && AiDeviceManager.getInstance().isConnected()) {
            switchToBox(false);
        } else {
            switchToPhone();
        }

        lrcAdapter = new CommonAdapter<String>(AudioPlayerActivity.this, R.layout.item_of_lrc, lyricLines) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_lrc_content, item);
            }
        };

        rlLrc.setLayoutManager(new LinearLayoutManager(AppContextHolder.getInstance().getContext()));
        rlLrc.setAdapter(lrcAdapter);
        // Tapping any lyric line collapses the full list back to the normal layout.
        lrcAdapter.setOnItemClickListener(new RecyclerItemListener.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final RecyclerView.ViewHolder holder, final int position) {
                restoreLyricLayout();
            }

            @Override
            public boolean onItemLongClick(final View view, final RecyclerView.ViewHolder holder, final int position) {
                return false;
            }
        });
    }

    /**
     * EventBus rejects a second registration of the same subscriber, hence the isRegistered guard.
     * setSkipBoxControl(true) applies only if the player is already bound; onDestroy sets it back
     * to false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (playerControl != null) {
            playerControl.setSkipBoxControl(true);
        }
        seekBarAudio.setFocusable(false);
    }

    /**
     * Re-reads the intent and repeats onServiceReady's decision for the new ids. If the player is
     * not bound yet, only the fields change, and onServiceReady picks them up later.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        albumId = intent.getStringExtra("album_id");
        musicId = intent.getStringExtra("music_id");
        fromTag = intent.getStringExtra("TAG_FROM");
        currentMusicId = musicId;
        playType = intent.getStringExtra("type");

        if (playerControl != null) {
            int playerState = playerControl.getPlayerState();
            // With no ids, the current track is only redisplayed in player states 2 or 3; any
            // other state calls playMusic with the empty ids.
            if (TextUtils.isEmpty(albumId) || TextUtils.isEmpty(musicId)) {
                if (playerState == 2 || playerState == 3) {
                    updateDisplay(playerControl.getCurrentTrack());
                } else {
                    // 不在播放或缓冲状态则直接播放
                    playMusic(albumId, musicId);
                    updateDisplay(playerControl.getCurrentTrack());
                }
            } else {
                // 新的option信息,重新fetch请求,更新UI
                if (TextUtils.equals(playerControl.getAlbumId(), albumId) && TextUtils.equals(playerControl.getMusicId2(), musicId)) {
                    // 旧的专辑,更新UI
                    updateDisplay(playerControl.getCurrentTrack());
                } else {
                    // 新的专辑,需要根据结果更新UI
                    playMusic(albumId, musicId);
                    updateDisplay(playerControl.getCurrentTrack());
                }
                // Progress updates and the ticker are re-enabled only when explicit ids arrived.
                playerControl.setAllowProgressUpdate(true);
                playerControl.startProgressTicker();
            }
            playerControl.refreshCurrentTrack();
            // Rebuilding the placeholder also runs refreshPlayModeIcon, so the loop icon reflects
            // the current mode after the new intent.
            initLyricPlaceholder();
        }
    }

    /**
     * The player keeps running after this screen, so everything this activity attached to it is
     * detached here: the EventBus subscription, listeners, lyric callbacks and the list view's
     * resources.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (playerControl != null) {
            playerControl.setSkipBoxControl(false);
            // Passing null detaches the play-mode listener. This activity's listeners must be
            // removed here because the player outlives the screen.
            playerControl.setTimingListener(null);
            if (progressListener != null) {
                playerControl.removeProgressListener(progressListener);
            }
            if (playerListener != null) {
                playerControl.removePlayerListener(playerListener);
            }
        }
        clearLyricListeners();
        if (alv_audio != null) {
            alv_audio.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (rotateAnimator != null) {
            if (!rotateAnimator.isStarted()) {
                rotateAnimator.cancel();
            }
        }
    }

    /**
     * The floating mini-player is hidden while this full player is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        FloatActionController.getInstance().hideFloatWindow();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (rotateAnimator != null) {
            if (!rotateAnimator.isStarted()) {
                rotateAnimator.cancel();
            }
        }
    }

    /**
     * One click handler for all bound controls, switching on the view id.
     */
    @OnClick({R.id.iv_audio_back, R.id.iv_audio_play, R.id.iv_share_title, R.id.iv_audio_list, R.id.v_trans, R.id.iv_box_collect, R.id.iv_play_mode_switch,
            R.id.rl_audio_player_device_box, R.id.rl_audio_player_device_phone, R.id.iv_play_pre, R.id.iv_play_next, R.id.tv_lrc
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_audio_back:
                finish();
                break;
            case R.id.tv_lrc:
                // Opens the lyric list only from the collapsed state. Its height is the parent
                // height minus 85dp, which is the 65dp top margin plus the 20dp bottom margin, so
                // it fills the gap exactly. For example, a 1200px parent at density 2 gives a
                // 1030px list with 130px and 40px margins.
                if (rlLrc.getVisibility() == View.GONE) {
                    ViewParent parent = rlLrc.getParent();
                    if (parent != null && parent instanceof ViewGroup) {
                        final int parentHeight = ((ViewGroup) parent).getHeight();
                        RelativeLayout.LayoutParams resultLayoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dpToPx(280), parentHeight - ScreenUtil.dpToPx(85));
                        resultLayoutParams.setMargins(0, ScreenUtil.dpToPx(65), 0, ScreenUtil.dpToPx(20));
                        resultLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        rlLrc.setLayoutParams(resultLayoutParams);
                    }
                    rlLrc.setVisibility(View.VISIBLE);
                    ImageLoader.with(this).asBitmap().load(R.mipmap.img_play_bg).into(ivPlayBackground);
                    tvLrc.setVisibility(View.GONE);
                    tvSoundResource.setVisibility(View.GONE);
                    mBoxButtonView.setVisibility(View.GONE);
                    flDisc.setVisibility(View.GONE);
                }
                break;
            // The icon is switched to the new mode before sending it. lastActionTime is stamped so
            // that a playStatus report arriving within 4 s does not reset the mode icon.
            case R.id.iv_play_mode_switch:
                lastActionTime = System.currentTimeMillis();
                if (AppConfig.getInstance().isSingleLoop()) {
                    ivPlayModeSwitch.setImageResource(R.mipmap.icon_list_repeat);
                    onListLoopSelected();
                } else {
                    ivPlayModeSwitch.setImageResource(R.mipmap.icon_single_repeat);
                    onSingleLoopSelected();
                }
                break;
            // 播放、暂停
            case R.id.iv_audio_play:
                // Player states 3, 4 and 5 resume playback and every other state pauses; the play
                // icon's selected state follows.
                if (isControlAllowed()) {
                    int state = playerControl.getPlayerState();
                    if (state == 3 || state == 4 || state == 5) {
                        // 播放
                        playerControl.startPlayback();
                        ivAudioPlay.setSelected(true);
                    } else {
                        // 暂停
                        playerControl.pausePlayback();
                        ivAudioPlay.setSelected(false);
                    }
                }
                break;
            case R.id.iv_play_pre:
                if (isControlAllowed()) {
                    // Progress updates are re-enabled before skipping, so the new track's progress
                    // reaches the seek bar.
                    playerControl.setAllowProgressUpdate(true);
                    playerControl.retreatToPrevious();
                    lastActionTime = System.currentTimeMillis();
                }
                break;
            case R.id.iv_play_next:
                if (isControlAllowed()) {
                    playerControl.setAllowProgressUpdate(true);
                    playerControl.advanceToNext();
                    lastActionTime = System.currentTimeMillis();
                }
                break;
            // 分享
            case R.id.iv_share_title:
                if (currentChild != null) {
                    shareCurrentMusic();
                }
                break;
            // 列表
            case R.id.iv_audio_list:
                // The list is toggled first and then filled with the player's current play list.
                if (isControlAllowed()) {
                    alv_audio.toggleList(alv_audio, v_trans);
                    alv_audio.setAudioList(playerControl.getPlayList());
                }
                break;
            // 除去列表的其他空白区域
            case R.id.v_trans:
                alv_audio.hideListIfShown(alv_audio, v_trans);
                break;
            case R.id.iv_box_collect:
                // 判断盒子是否绑定
                if (TextUtils.equals(AiDeviceManager.getInstance().getStatus2(), AiDeviceManager.STATUS_NOT_CONNECTED)) {
                    DialogConfig dialogConfig = new DialogConfig();
                    dialogConfig.setMessage(ResourceUtil.getString(R.string.str_wifi_not_bind_to_collection));
                    dialogConfig.setCancelText("取消");
                    dialogConfig.setConfirmText("确定");
                    new ConfirmDialog(mContext, dialogConfig) {
                        @Override
                        public void cancelClickCallBack() {
                            dismiss();
                        }

                        @Override
                        public void okClickCallBack() {
                            AudioPlayerActivity.this.startActivity(new Intent(AudioPlayerActivity.this, WifiConfigHomeActivity.class));
                            dismiss();
                        }
                    }.show();
                } else {
                    audioPanelView.show();
                }
                break;
            // 手机播放
            case R.id.rl_audio_player_device_phone:
                // Acts only in box mode. Tracks with a goods id in album 20000001 are refused with
                // a toast. Otherwise the box is paused, the UI switches to phone, and the current
                // track is replayed locally with pushingMusic cleared.
                if (AiDeviceManager.getInstance().isNotifyEnabled()) {
                    if (!(currentChild != null && !TextUtils.isEmpty(currentChild.getGoods_id()) && TextUtils.equals("20000001", currentChild.getAlbumId()))) {
                        if (playerControl != null) {
                            playerControl.pauseRemote();
                            lastActionTime = System.currentTimeMillis();
                        }
                        switchToPhone();
                        if (currentChild != null) {
                            AudioPlayerManager.pushingMusic = false;
                            playerControl.playMusic(currentChild.getAlbumId(), currentChild.getMusicId(), currentChild.getType());
                        }
                        // switchToPhone changed the notify flag, so the loop icon's visibility is
                        // recomputed.
                        refreshPlayModeIcon();
                    } else {
                        ToastUtil.show("绘本馆书籍不支持手机播放");
                    }
                }
                break;
            // 盒子播放
            case R.id.rl_audio_player_device_box:
                // Acts only in phone mode. handleBoxState picks the response (switch, unbound
                // dialog, WiFi setup or settings) from the box's connection status.
                if (!AiDeviceManager.getInstance().isNotifyEnabled()) {
                    handleBoxState();
                    refreshPlayModeIcon();
                }
                break;
        }
    }

    /**
     * Delivered on the main thread. Confirming resubmits the scanned code with act type "0" after
     * the overwrite warning.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void qrAudioFEvent(QrBinder message) {
        if (message != null) {
            DialogConfig dialogConfig = new DialogConfig();
            dialogConfig.setMessage("NFC卡片已绑了别的内容，绑定新内容会自动覆盖旧内容，确定继续绑定么？");
            dialogConfig.setCancelText("取消");
            dialogConfig.setConfirmText("继续绑定");
            new ConfirmDialog(mContext, dialogConfig) {
                @Override
                public void cancelClickCallBack() {
                    dismiss();
                }

                @Override
                public void okClickCallBack() {
                    message.setActType("0").submit(message.getScannedCode());
                    dismiss();
                }
            }.show();
        }
    }

    /**
     * Does nothing without share info. Each panel callback reads currentChild when it is tapped,
     * so it acts on whatever track is current at that moment.
     */
    private void shareCurrentMusic() {
        if (currentChild != null) {
            ShareBean shareBean = currentChild.getShareInfo();
            if (shareBean != null) {
                ShareContent shareContent = ShareContentFactory.create(shareBean.getTitle(), shareBean.getDesc(), shareBean.getImgUrl(), shareBean.getLink());
                ShareManager.getInstance().share(shareContent, new VideoShareDialog.VideoShareListener() {
                    @Override
                    public void onAlbumClick() {
                        // Album navigation: type "2" tracks open the box music list, album
                        // 20000001 tracks with a goods id open the bookshelf, and all others open
                        // album detail.
                        if (TextUtils.equals(currentChild.getType(), "2")) {
                            Intent intent = new Intent(mContext, BoxMusicListActivity.class);
                            intent.putExtra("albumId", currentChild.getAlbumId());
                            startActivity(intent);
                        } else if (currentChild != null && !TextUtils.isEmpty(currentChild.getGoods_id()) && TextUtils.equals("20000001", currentChild.getAlbumId())) {
                            Intent intent = new Intent(AudioPlayerActivity.this, BookShelfActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, AlbumDetailActivity.class);
                            intent.putExtra("albumId", currentChild.getAlbumId());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onBindNfcClick() {
                        startActivity(new Intent(mContext, QRCaptureActivity.class)
                                .putExtra("bind_id", currentChild.getMusicId())
                                .putExtra("bind_nfc", true)
                                .putExtra("is_music", true)
                                .putExtra("bind_type", "1")
                                .putExtra("bind_picture_book_isbn", false));
                    }

                    @Override
                    public void onComplaintClick() {
                        Bundle b = new Bundle();
                        b.putString("complaint_id", currentChild.getMusicId());
                        b.putString("complaint_type", "1");
                        startActivity(b, ComplaintActivity.class);
                    }
                });
            }
        }
    }

    /**
     * One full turn every 15000 ms with a linear interpolator, repeated forever, which is a steady
     * 24 degrees per second.
     */
    private void initRotateAnimation() {
        rotateAnimator = ObjectAnimator.ofFloat(ivDisc, "rotation", 0f, 360.0f);
        rotateAnimator.setDuration(15000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    }

    /**
     * playerControl stays null until runWhenConnected fires its callback. The listeners wired
     * after that call can fire earlier, and several of them use playerControl without a null
     * check.
     */
    private void bindPlayerService() {
        PlayerServiceManager.getInstance().runWhenConnected(new PlayerServiceManager.ServiceReadyCallback() {
            @Override
            public void onServiceReady(PlayerService service) {
                playerControl = service.getPlayer();
                alv_audio.setPlayerControl(playerControl);
                int playerState = playerControl.getPlayerState();
                // State 2 is the only state that shows the play icon as selected and starts the
                // disc.
                if (playerState == 2) {
                    ivAudioPlay.setSelected(true);
                    if (rotateAnimator != null) {
                        if (!rotateAnimator.isStarted()) {
                            rotateAnimator.start();
                        }
                    }
                } else {
                    ivAudioPlay.setSelected(false);
                    if (rotateAnimator != null) {
                        if (!rotateAnimator.isStarted()) {
                            rotateAnimator.cancel();
                        }
                    }
                }

                // Listeners are registered before any playMusic call below, so the start and
                // progress events for that call reach this screen.
                bindPlayerListeners();

                if (TextUtils.isEmpty(albumId) || TextUtils.isEmpty(musicId)) {
                    if (playerState == 2 || playerState == 3) {
                        updateDisplay(playerControl.getCurrentTrack());
                        playerControl.refreshCurrentTrack();
                    } else {
                        // 不在播放或缓冲状态则直接播放
                        playMusic(albumId, musicId);
                        updateDisplay(playerControl.getCurrentTrack());
                    }
                } else {
                    // 新的option信息,重新fetch请求,更新UI
                    if (TextUtils.equals(playerControl.getAlbumId(), albumId) && TextUtils.equals(playerControl.getMusicId2(), musicId)) {
                        // 旧的专辑,更新UI
                        if (AiDeviceManager.getInstance().isNotifyEnabled() && AiDeviceManager.getInstance().isConnected()) {
                            // Reopening on the track already loaded while in box mode resets the
                            // player's play status to -1 before redisplaying.
                            playerControl.setPlayStatus(-1);
                        }
                        updateDisplay(playerControl.getCurrentTrack());
                        playerControl.refreshCurrentTrack();
                    } else {
                        // 新的专辑,需要根据结果更新UI
                        playMusic(albumId, musicId);
                        updateDisplay(playerControl.getCurrentTrack());
                    }
                }
            }
        });

        alv_audio.setOnPlayerListListener(this);
        seekBarAudio.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangeListener() {
            @Override
            public void onTouchStart(int progress, float progressFloat) {
            }

            @Override
            public void onTouchChange(int progress, float progressFloat) {
            }

            // Progress is in seconds and is multiplied by 1000 for the player. In box mode on
            // capable firmware, a seek to second 90 sends position "90" over MQTT and records
            // 90000 ms locally.
            @Override
            public void onTouchStop(int progress, float progressFloat) {
                if (!AiDeviceManager.getInstance().isNotifyEnabled()) {
                    playerControl.setPlayerVolume(progress * 1000);
                } else {
                    if (isBoxAvailable()) {
                        sendSeekCommand(progress);
                        playerControl.setPlayedMillis(progress * 1000);
                        lastActionTime = System.currentTimeMillis();
                    }
                }
            }
        });
        mBoxButtonView.setIOnBoxClickListener(new BoxButtonView.OnBoxClickListener() {
            @Override
            public void onSongClick() {
                // The category buttons set playType to "2" before the Bluetooth check, so it
                // changes even when the command is blocked.
                playType = "2";
                if (isControlAllowed()) {
                    sendCommand("playSong");
                    lastActionTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onEnglishClick() {
                playType = "2";
                if (isControlAllowed()) {
                    sendCommand("playEn");
                    lastActionTime = System.currentTimeMillis();
                }
            }

            // In step mode, rateVolume rises by one up to levelVolume: "3" with level "5" becomes
            // "4", while "5" stays put and shows the maximum toast. The older percent mode adds
            // 10, so "40" becomes "50", and no toast appears at "100". An empty or unparsable
            // value is left unchanged. The "plus" command is sent whenever controls are allowed.
            @Override
            public void onUpClick() {
                lastActionTime = System.currentTimeMillis();
                if (AiDeviceManager.getInstance().isFirmwareAtLeast1001016()) {
                    if (!TextUtils.isEmpty(rateVolume) && !TextUtils.isEmpty(levelVolume)) {
                        if (!TextUtils.equals(rateVolume, levelVolume)) {
                            try {
                                int rate = Integer.parseInt(rateVolume);
                                int level = Integer.parseInt(levelVolume);
                                if (rate < level) {
                                    rate += 1;
                                } else {
                                    rate = level;
                                }
                                rateVolume = String.valueOf(rate);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (TextUtils.equals(rateVolume, levelVolume)) {
                            ToastUtil.show("当前已是最大音量");
                        } else {
                            ToastUtil.show("当前盒子音量" + rateVolume + "级");
                        }
                    }
                } else {
                    if (!TextUtils.equals(rateVolume, "100")) {
                        try {
                            int rate = Integer.parseInt(rateVolume);
                            if (rate < 100) {
                                rate += 10;
                            } else {
                                rate = 100;
                            }
                            rateVolume = String.valueOf(rate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(rateVolume)) {
                            ToastUtil.show("当前盒子音量" + rateVolume + "%");
                        }
                    }
                }
                if (isControlAllowed()) {
                    sendOperation("plus", "1");
                }
            }

            @Override
            public void onCnClick() {
                playType = "2";
                if (isControlAllowed()) {
                    sendCommand("playCh");
                    lastActionTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onStoryClick() {
                playType = "2";
                if (isControlAllowed()) {
                    sendCommand("playStory");
                    lastActionTime = System.currentTimeMillis();
                }
            }

            // In step mode, rateVolume drops by one down to 0, so "1" becomes "0" and the mute
            // toast shows. The percent mode subtracts 10, so "50" becomes "40". The "reduce"
            // command is sent whenever controls are allowed, whatever the local value.
            @Override
            public void onDownClick() {
                lastActionTime = System.currentTimeMillis();
                if (AiDeviceManager.getInstance().isFirmwareAtLeast1001016()) {
                    if (!TextUtils.isEmpty(rateVolume) && !TextUtils.isEmpty(levelVolume)) {
                        if (!TextUtils.equals(rateVolume, "0")) {
                            try {
                                int rate = Integer.parseInt(rateVolume);
                                if (rate > 0) {
                                    rate -= 1;
                                } else {
                                    rate = 0;
                                }
                                rateVolume = String.valueOf(rate);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (TextUtils.equals(rateVolume, "0")) {
                            ToastUtil.show("已静音");
                        } else {
                            ToastUtil.show("当前盒子音量" + rateVolume + "级");
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(rateVolume) && !TextUtils.equals(rateVolume, "0")) {
                        try {
                            int rate = Integer.parseInt(rateVolume);
                            if (rate > 0) {
                                rate -= 10;
                            } else {
                                rate = 0;
                            }
                            rateVolume = String.valueOf(rate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(rateVolume)) {
                            ToastUtil.show("当前盒子音量" + rateVolume + "%");
                        }
                    }
                }
                if (isControlAllowed()) {
                    sendOperation("reduce", "1");
                }
            }
        });
    }

    /**
     * The timing listener is a single slot rather than a list, which is why onDestroy clears it by
     * passing null.
     */
    private void bindPlayerListeners() {
        playerControl.addProgressListener(progressListener);
        playerControl.addPlayerListener(playerListener);
        playerControl.setTimingListener(playModeListener);
    }

    // 播放器进度监听
    private AudioPlayerManager.PlayerProgressListener progressListener = new AudioPlayerManager.PlayerProgressListener() {
        @Override
        public void onProgress(int total, int current, String mid) {
            if (currentChild != null) {
                if (!TextUtils.equals(mid, currentMusicId)) {
                    return;
                }

                if (current <= total) {
                    int oldCurrent = seekBarAudio.getProgress();
                    int realCurrent = current / 1000;
                    // A jump of more than 10 s runs a step helper before the final value is set.
                    // For example, with the bar at 30 and current at 75000 ms, realCurrent is 75,
                    // stepProgressDown(45) runs, and then the bar is set to 75.
                    if (oldCurrent < realCurrent && realCurrent - oldCurrent > 10) {
                        stepProgressDown(realCurrent - oldCurrent);
                    } else if (oldCurrent > realCurrent && oldCurrent - realCurrent > 10) {
                        stepProgressUp(oldCurrent - realCurrent);
                    }
                    seekBarAudio.setMax(total / 1000);
                    seekBarAudio.setProgress(realCurrent);
                    tvStartTime.setText(TimeUtil.formatDuration(realCurrent));
                }
                // The end label is updated whenever total is positive, even when current exceeds
                // total and the bar is left alone.
                if (total > 0) {
                    tvEndTime.setText(TimeUtil.formatDuration(total / 1000));
                }
            }
        }

        // Each tick resets the bar and the start label to zero.
        @Override
        public void onTick() {
            // 初始化进度条为0
            seekBarAudio.setProgress(0f);
            tvStartTime.setText("00:00");
        }
    };

    // 播放器监听
    private MediaPlayerListener playerListener = new MediaPlayerListener() {
        @Override
        public void onStart(MediaPlayerListChild child) {
            if (ivAudioPlay != null) {
                ivAudioPlay.setSelected(true);
            }
            if (child != null) {
                // Each started track is saved as audio history JSON before the display refresh.
                DevicePrefs.setAudioHistory(child.toParseJson());
            }
            updateDisplay(child);
        }

        @Override
        public void onPause(MediaPlayerListChild child) {
            // Only with a track: it becomes currentChild, lyrics, title and list highlight
            // refresh, the play icon is marked selected and the disc starts.
            if (child != null) {
                // 非盒子播放模式
                if (!AiDeviceManager.getInstance().isNotifyEnabled()) {
                    if (TextUtils.isEmpty(child.getBegin_ad_time())) {
                        playerControl.setPlayerVolume(TimeUtil.parseIntSafe(child.getBegin_ad_time()));
                    }
                }
                currentChild = child;
                refreshLyricView();

                if (ivAudioPlay != null) {
                    ivAudioPlay.setSelected(true);
                }
                updateDisplay(child);
                if (alv_audio != null) {
                    alv_audio.updateCurrentChild(child);
                }
                if (rotateAnimator != null) {
                    if (!rotateAnimator.isStarted()) {
                        rotateAnimator.start();
                    }
                }
            }
        }

        // Resume, stop, failure, exception, buffering and finish all clear the play icon and stop
        // the disc if it is running.
        @Override
        public void onResume(MediaPlayerListChild child) {
            if (ivAudioPlay != null) {
                ivAudioPlay.setSelected(false);
            }
            if (rotateAnimator != null) {
                if (rotateAnimator.isStarted()) {
                    rotateAnimator.cancel();
                }
            }
        }

        @Override
        public void onStop(MediaPlayerListChild child) {
            if (ivAudioPlay != null) {
                ivAudioPlay.setSelected(false);
            }
            if (rotateAnimator != null) {
                if (rotateAnimator.isStarted()) {
                    rotateAnimator.cancel();
                }
            }
        }

        @Override
        public void onFailure(MediaPlayerListChild child, MediaPlayer mediaPlayer, int i, int i1) {
            if (ivAudioPlay != null) {
                ivAudioPlay.setSelected(false);
            }
            if (rotateAnimator != null) {
                if (rotateAnimator.isStarted()) {
                    rotateAnimator.cancel();
                }
            }
        }

        @Override
        public void onException(MediaPlayerListChild child, Exception e) {
            if (ivAudioPlay != null) {
                ivAudioPlay.setSelected(false);
            }
            if (rotateAnimator != null) {
                if (rotateAnimator.isStarted()) {
                    rotateAnimator.cancel();
                }
            }
        }

        // Each progress change keeps the icon selected and restarts the disc if it has stopped.
        @Override
        public void onProgressChanged(MediaPlayerListChild child) {
            if (ivAudioPlay != null) {
                ivAudioPlay.setSelected(true);
            }
            if (rotateAnimator != null) {
                if (!rotateAnimator.isStarted()) {
                    rotateAnimator.start();
                }
            }
        }

        // Adopts the track as current and refreshes lyrics, display and list highlight, then shows
        // the playing state.
        @Override
        public void onProgressReset(MediaPlayerListChild child) {
            currentChild = child;
            refreshLyricView();

            if (ivAudioPlay != null) {
                ivAudioPlay.setSelected(true);
            }
            updateDisplay(child);
            if (alv_audio != null) {
                alv_audio.updateCurrentChild(child);
            }
            if (rotateAnimator != null) {
                if (!rotateAnimator.isStarted()) {
                    rotateAnimator.start();
                }
            }
        }

        @Override
        public void onBuffering(MediaPlayerListChild child) {
            if (ivAudioPlay != null) {
                ivAudioPlay.setSelected(false);
            }
            if (rotateAnimator != null) {
                if (rotateAnimator.isStarted()) {
                    rotateAnimator.cancel();
                }
            }
        }

        @Override
        public void onFinish(MediaPlayerListChild child) {
            if (ivAudioPlay != null) {
                ivAudioPlay.setSelected(false);
            }
            if (rotateAnimator != null) {
                if (rotateAnimator.isStarted()) {
                    rotateAnimator.cancel();
                }
            }
        }
    };

    /**
     * Mode 1 enables and mode 2 disables the next button (start) or the previous button (stop);
     * other modes leave the buttons unchanged.
     */
    private TimingListener playModeListener = new TimingListener() {
        @Override
        public void onTimingStart(int mode) {
            switch (mode) {
                case 1:
                    ivPlayNext.setEnabled(true);
                    break;
                case 2:
                    ivPlayNext.setEnabled(false);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onTimingStop(int mode) {
            switch (mode) {
                case 1:
                    ivPlayPre.setEnabled(true);
                    break;
                case 2:
                    ivPlayPre.setEnabled(false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Blocks controls only when the box reports DEFAULT_STATUS Bluetooth while the box row is
     * selected. In that case it also stops the ticker and zeroes the bar, so phone mode is never
     * blocked.
     */
    private boolean isControlAllowed() {
        boolean allowed = true;
        if (TextUtils.equals(bluetoothStatus, AiDeviceManager.DEFAULT_STATUS) && rlDeviceBox.isSelected()) {
            ToastUtil.show("设备当前处于蓝牙连接模式,请关闭后重试");
            if (playerControl != null) {
                playerControl.stopProgressTicker();
            }
            if (seekBarAudio != null) {
                seekBarAudio.setProgress(0f);
            }
            allowed = false;
        }
        return allowed;
    }

    /**
     * The seek bar accepts touch only on firmware at least 1001008. Local progress updates stop,
     * since the box supplies progress. The notify flag set here is the global box-mode flag read
     * throughout this class.
     */
    private void switchToBox(boolean fromTip) {
        if (isBoxAvailable()) {
            seekBarAudio.setCanTouch(true);
        } else {
            seekBarAudio.setCanTouch(false);
        }
        if (playerControl != null) {
            playerControl.stopProgressUpdates();
        }
        AiDeviceManager.getInstance().setNotifyEnabled(true);
        // The box buttons replace the disc only while the lyric list is collapsed; otherwise
        // restoreLyricLayout shows them later.
        if (rlLrc.getVisibility() == View.GONE) {
            mBoxButtonView.setVisibility(View.VISIBLE);
            flDisc.setVisibility(View.INVISIBLE);
        }
        rlDeviceBox.setSelected(true);
        tvDeviceBox.setSelected(true);
        ivBox.setSelected(true);
        ivPhone.setSelected(false);
        rlDevicePhone.setSelected(false);
        tvDevicePhone.setSelected(false);
        iconOfXMLY.setVisibility(View.INVISIBLE);
        tvSoundResource.setVisibility(View.GONE);
    }

    /**
     * Sets the bar to each value from difference down to 1; for example, difference 12 passes 12,
     * 11, …, 1 before the caller sets the real value.
     */
    private void stepProgressDown(int difference) {
        for (int i = 0; i < difference; i++) {
            seekBarAudio.setProgress(difference - i);
        }
    }

    /**
     * Collapses the lyric list, stops the progress ticker, clears the global box-mode flag and
     * shows the disc. The source label reappears only if it has text.
     */
    private void switchToPhone() {
        rlLrc.setVisibility(View.GONE);
        ImageLoader.with(this).asBitmap().load(R.mipmap.icon_playbg).into(ivPlayBackground);
        seekBarAudio.setCanTouch(true);
        if (playerControl != null) {
            playerControl.stopProgressTicker();
        }
        AiDeviceManager.getInstance().setNotifyEnabled(false);
        mBoxButtonView.setVisibility(View.GONE);
        flDisc.setVisibility(View.VISIBLE);

        rlDeviceBox.setSelected(false);
        tvDeviceBox.setSelected(false);
        ivBox.setSelected(false);
        ivPhone.setSelected(true);
        rlDevicePhone.setSelected(true);
        tvDevicePhone.setSelected(true);
        iconOfXMLY.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(tvSoundResource.getText())) {
            tvSoundResource.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the bar to each value from difference up to 2·difference−1; for example, difference 12
     * passes 12 to 23 before the caller sets the real value.
     */
    private void stepProgressUp(int difference) {
        for (int i = 0; i < difference; i++) {
            seekBarAudio.setProgress(difference + i);
        }
    }

    /**
     * Sends nothing without a current track. Box pushes are switched off first, then a seek
     * message carries the track's time string as total and the position in seconds.
     */
    private void sendSeekCommand(int progress) {
        if (currentChild != null) {
            AliMQTTManager.getInstance().setCanReceiveBoxPush(false);
            MqttReceiverMassage receiverMessage = new MqttReceiverMassage();
            receiverMessage.setCmd("seek");
            receiverMessage.setDevid(AppConfig.getInstance().getDeviceId());
            receiverMessage.setSource("app_android");
            receiverMessage.setVersion(AppConfig.getAppVersionName());
            receiverMessage.setProtocol("mqtt");
            MqttPayLoad payload = new MqttPayLoad();
            payload.setTotal(currentChild.getTime());
            payload.setPosition(String.valueOf(progress));
            receiverMessage.setPayload(payload);
            receiverMessage.setTimestamp(String.valueOf(System.currentTimeMillis()));
            AliMQTTManager.getInstance().sendMessage(receiverMessage.toJson(), null);
        }
    }

    /**
     * tvLrc returns only when lyrics exist and either have fewer than six lines or index 5 is not
     * the placeholder text. The source label returns only in phone mode, and the box buttons or
     * the disc return by mode.
     */
    private void restoreLyricLayout() {
        rlLrc.setVisibility(View.GONE);
        ImageLoader.with(this).asBitmap().load(R.mipmap.icon_playbg).into(ivPlayBackground);
        if (currentChild != null && currentChild.getLyric() != null && currentChild.getLyric().size() > 0) {
            if (currentChild.getLyric().size() > 5) {
                if (!TextUtils.equals(currentChild.getLyric().get(5), getString(R.string.no_lrc_current))) {
                    tvLrc.setVisibility(View.VISIBLE);
                } else {
                    tvLrc.setVisibility(View.GONE);
                }
            } else {
                tvLrc.setVisibility(View.VISIBLE);
            }
        } else {
            tvLrc.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(tvSoundResource.getText()) && !AiDeviceManager.getInstance().isNotifyEnabled()) {
            tvSoundResource.setVisibility(View.VISIBLE);
        }
        if (AiDeviceManager.getInstance().isNotifyEnabled()) {
            mBoxButtonView.setVisibility(View.VISIBLE);
        } else {
            flDisc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Box-mode display update. The start label and bar are reset, and local progress updates stop,
     * only when tvAudioTitle is bound. Unlike updateDisplay it does not pass the duration to the
     * player, and it moves currentMusicId only in box mode.
     */
    private void updateBoxDisplay(MediaPlayerListChild child) {
        currentChild = child;
        refreshLyricView();
        if (currentChild != null && AiDeviceManager.getInstance().isNotifyEnabled()) {
            currentMusicId = currentChild.getMusicId();
            iconOfXMLY.setVisibility(TextUtils.equals(currentChild.getShowXmlyIcon(), "1") ? View.VISIBLE : View.GONE);
        }
        if (child != null && playerControl != null) {
            if (tvAudioTitle != null) {
                if (!TextUtils.equals(child.getMusic(), tvAudioTitle.getText())) {
                    tvAudioTitle.setText(child.getMusic());
                }
                if (tvStartTime != null) {
                    tvStartTime.setText("00:00");
                }
                if (seekBarAudio != null) {
                    seekBarAudio.setProgress(0f);
                }
                if (playerControl != null) {
                    playerControl.stopProgressUpdates();
                }
            }
            if (tvEndTime != null) {
                tvEndTime.setText(TimeUtil.formatDuration(TimeUtil.parseIntSafe(child.getTime())));
            }
            if (ivDisc != null && ivDisc.getVisibility() == View.VISIBLE && !isFinishing()) {
                ivDisc.loadImageUrl(child.getImageUrl());
            }
        }
    }

    /**
     * Box seeking and the loop switch depend only on this firmware check.
     */
    private boolean isBoxAvailable() {
        return AiDeviceManager.getInstance().isFirmwareAtLeast1001008();
    }

    /**
     * Resets played time and allows progress before sending, so the box's next progress starts
     * from zero; the message carries no payload.
     */
    private void sendCommand(String cmd) {
        playerControl.setAllowProgressUpdate(true);
        playerControl.setPlayedMillis(0);
        AliMQTTManager.getInstance().setCanReceiveBoxPush(false);
        MqttReceiverMassage receiverMessage = new MqttReceiverMassage();
        receiverMessage.setCmd(cmd);
        receiverMessage.setDevid(AppConfig.getInstance().getDeviceId());
        receiverMessage.setSource("app_android");
        receiverMessage.setVersion(AppConfig.getAppVersionName());
        receiverMessage.setProtocol("mqtt");
        receiverMessage.setTimestamp(String.valueOf(System.currentTimeMillis()));
        AliMQTTManager.getInstance().sendMessage(receiverMessage.toJson(), null);
    }

    /**
     * Used by the volume buttons with "plus" or "reduce" and operation "1".
     */
    private void sendOperation(String cmd, String operation) {
        AliMQTTManager.getInstance().setCanReceiveBoxPush(false);
        MqttReceiverMassage receiverMessage = new MqttReceiverMassage();
        receiverMessage.setCmd(cmd);
        receiverMessage.setDevid(AppConfig.getInstance().getDeviceId());
        receiverMessage.setSource("app_android");
        receiverMessage.setVersion(AppConfig.getAppVersionName());
        receiverMessage.setProtocol("mqtt");
        receiverMessage.setTimestamp(String.valueOf(System.currentTimeMillis()));
        MqttPayLoad payload = new MqttPayLoad();
        payload.setOperation(operation);
        receiverMessage.setPayload(payload);
        AliMQTTManager.getInstance().sendMessage(receiverMessage.toJson(), null);
    }

    /**
     * Callers pass "1" for single loop and "2" for list loop; eventMessage reads the same codes
     * back from playStatus.
     */
    private void sendModeCommand(String mode) {
        AliMQTTManager.getInstance().setCanReceiveBoxPush(false);
        MqttReceiverMassage receiverMessage = new MqttReceiverMassage();
        receiverMessage.setCmd("mode");
        receiverMessage.setDevid(AppConfig.getInstance().getDeviceId());
        receiverMessage.setSource("app_android");
        receiverMessage.setVersion(AppConfig.getAppVersionName());
        receiverMessage.setProtocol("mqtt");
        receiverMessage.setTimestamp(String.valueOf(System.currentTimeMillis()));
        MqttPayLoad payload = new MqttPayLoad();
        payload.setOperation(mode);
        receiverMessage.setPayload(payload);
        AliMQTTManager.getInstance().sendMessage(receiverMessage.toJson(), null);
    }

    /**
     * A track picked from the list goes through playMusic, including its WiFi prompt and
     * pushingMusic rules.
     */
    @Override
    public void onItemSelected(MediaPlayerListChild child) {
        playMusic(child.getAlbumId(), child.getMusicId());
        lastActionTime = System.currentTimeMillis();
    }

    /**
     * Prompts about mobile data only when WiFi is down, the player is not in state 2 and
     * AppConfig's prompt flag is set. If no activity is on top, nothing plays.
     */
    public void playMusic(final String albumId, final String musicId) {
        // 没WiFi的情况下提示
        if (!NetworkUtil.isWifiConnected(mContext) && playerControl.getPlayerState() != 2 && AppConfig.getInstance().isEnabled()) {
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null) {
                DialogConfig dialogConfig = new DialogConfig();
                dialogConfig.setType(2);
                dialogConfig.setMessage("未使用WiFi，是否使用流量播放？");
                dialogConfig.setCancelText(R.string.default_cancel);
                dialogConfig.setConfirmText(R.string.default_confirm);

                // Cancel leaves the prompt flag set. Confirm clears it, so later calls without
                // WiFi play straight away, and then plays with the same pushingMusic rule as the
                // direct path.
                trafficDialog = new ConfirmDialog(activity, dialogConfig) {
                    @Override
                    public void cancelClickCallBack() {
                        trafficDialog.dismiss();
                        AppConfig.getInstance().setEnabled(true);
                    }

                    @Override
                    public void okClickCallBack() {
                        trafficDialog.dismiss();
                        AppConfig.getInstance().setEnabled(false);
                        if (!TextUtils.isEmpty(fromTag)) {
                            AudioPlayerManager.pushingMusic = true;
                            fromTag = "";
                        } else {
                            AudioPlayerManager.pushingMusic = false;
                        }
                        playerControl.playMusic(albumId, musicId, playType);
                    }
                };
                trafficDialog.show();
            }

        } else {
            // A pending fromTag sets pushingMusic once and is then cleared. Otherwise pushingMusic
            // is true only in box mode, with the player in state 2 and the same album and music
            // already loaded.
            if (!TextUtils.isEmpty(fromTag)) {
                AudioPlayerManager.pushingMusic = true;
                fromTag = "";
            } else {
                AudioPlayerManager.pushingMusic = AiDeviceManager.getInstance().isNotifyEnabled() && playerControl.getPlayerState() == 2
                        && TextUtils.equals(playerControl.getAlbumId(), albumId) && TextUtils.equals(playerControl.getMusicId2(), musicId);
            }
            playerControl.playMusic(albumId, musicId, playType);
        }
    }

    /**
     * The box is told first, then the local player's looping is set to match.
     */
    @Override
    public void onSingleLoopSelected() {
        sendModeCommand("1");
        playerControl.setLooping(true);
    }

    @Override
    public void onListLoopSelected() {
        sendModeCommand("2");
        playerControl.setLooping(false);
    }

    /**
     * Sets currentChild and its lyrics, and shows the source label only in phone mode with the
     * lyric list collapsed; an empty name clears the text but leaves visibility alone. The track
     * time is in seconds, so "185" gives an end label of 185 s and a player duration of 185000 ms.
     */
    private void updateDisplay(MediaPlayerListChild child) {
        currentChild = child;
        refreshLyricView();
        if (currentChild != null) {
            if (iconOfXMLY != null && tvSoundResource != null) {
                if (!AiDeviceManager.getInstance().isNotifyEnabled() && rlLrc.getVisibility() == View.GONE) {
                    String source_name = currentChild.getSource_name();
                    if (!TextUtils.isEmpty(source_name)) {
                        tvSoundResource.setVisibility(View.VISIBLE);
                        tvSoundResource.setText(source_name);
                    } else {
                        tvSoundResource.setText("");
                    }
                } else {
                    tvSoundResource.setVisibility(View.GONE);
                }
            }
            // currentMusicId must follow the display, or onProgress would drop the new track's
            // reports.
            currentMusicId = currentChild.getMusicId();
            alv_audio.setCurrentId(currentMusicId);
        }
        if (child != null && playerControl != null) {
            if (tvAudioTitle != null) {
                tvAudioTitle.setText(child.getMusic());
            }
            if (tvEndTime != null) {
                tvEndTime.setText(TimeUtil.formatDuration(TimeUtil.parseIntSafe(child.getTime())));
                playerControl.setDurationMillis(TimeUtil.parseIntSafe(child.getTime()) * 1000);
            }
            if (ivDisc != null && ivDisc.getVisibility() == View.VISIBLE && !isFinishing()) {
                ivDisc.loadImageUrl(child.getImageUrl());
            }
        }
    }

    /**
     * A new list on each call, ten lines with the no-lyrics text at index 5. It ends by refreshing
     * the loop icon.
     */
    private void initLyricPlaceholder() {
        lyricPlaceholder = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            if (i == 5) {
                lyricPlaceholder.add(getString(R.string.no_lrc_current));
            } else {
                lyricPlaceholder.add(" ");
            }
        }
        refreshPlayModeIcon();
    }

    /**
     * In box mode on firmware below 1001008 the switch is hidden and single loop is forced off;
     * otherwise the icon shows AppConfig's current loop mode.
     */
    public void refreshPlayModeIcon() {
        if (AiDeviceManager.getInstance().isNotifyEnabled() && !AiDeviceManager.getInstance().isFirmwareAtLeast1001008()) {
            ivPlayModeSwitch.setVisibility(View.GONE);
            AppConfig.getInstance().setSingleLoop(false);
        } else {
            ivPlayModeSwitch.setVisibility(View.VISIBLE);
            if (AppConfig.getInstance().isSingleLoop()) {
                ivPlayModeSwitch.setImageResource(R.mipmap.icon_single_repeat);
            } else {
                ivPlayModeSwitch.setImageResource(R.mipmap.icon_list_repeat);
            }
        }
    }

    /**
     * Asynchronous; a failed call does nothing, and a non-OK response is routed to the same empty
     * onFailed.
     */
    private void queryBoxStatus() {
        AiDeviceManager.getInstance().getBoxStatus(new AiDeviceManager.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                onStatus((BoxBaseStatus) result);
            }

            @Override
            public void onFailed(BaseResponse baseResponse) {

            }

            public void onStatus(BoxBaseStatus boxBaseStatus) {
                if (boxBaseStatus.isRequestOK()) {
                    bluetoothStatus = boxBaseStatus.getData().getBasics().getBluetooth();
                    // A disconnected box always shows a toast and, in box mode, a prompt. Both
                    // buttons pause the box. Confirm switches to phone, pauses the local player
                    // and replays the current track locally with pushingMusic cleared.
                    if (!TextUtils.equals(boxBaseStatus.getData().getStatus(), AiDeviceManager.STATUS_CONNECTED)) {
                        if (AiDeviceManager.getInstance().isNotifyEnabled() && !isFinishing()) {
                            DialogConfig dialogConfig = new DialogConfig();
                            dialogConfig.setMessage("盒子已断开连接，确定继续用手机播放么？");
                            dialogConfig.setCancelText("取消");
                            dialogConfig.setConfirmText("继续播放");
                            confirmDialog = new ConfirmDialog(mContext, dialogConfig) {
                                @Override
                                public void cancelClickCallBack() {
                                    playerControl.pauseRemote();
                                    dismiss();
                                }

                                @Override
                                public void okClickCallBack() {
                                    playerControl.pauseRemote();
                                    switchToPhone();
                                    if (currentChild != null) {
                                        playerControl.pausePlayer();
                                        AudioPlayerManager.pushingMusic = false;
                                        playerControl.playMusic(currentChild.getAlbumId(), currentChild.getMusicId(), currentChild.getType());
                                    }
                                    dismiss();
                                }
                            };
                            confirmDialog.show();
                        }
                        ToastUtil.show("盒子已断开连接");
                    } else {
                        // 盒子已连接，关闭弹窗
                        if (!isFinishing() && confirmDialog != null) {
                            confirmDialog.dismiss();
                        }
                    }
                } else {
                    onFailed(boxBaseStatus);
                }
            }
        });
    }

    /**
     * A null call is ignored. On failure the toast shows the server message and toggleItem flips
     * the panel item back.
     */
    private void updateListenType(Call apiCall, final String listenType, final String action) {
        if (apiCall == null) {
            return;
        }
        AiDeviceManager.getInstance().getAudioCollection(apiCall, new AiDeviceManager.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                onCollectSuccess((AlbumCollectionBean) result);
            }

            @Override
            public void onFailed(BaseResponse baseResponse) {
                ToastUtil.show(baseResponse.getMsg());
                if (audioPanelView != null) {
                    audioPanelView.toggleItem(listenType);
                }
            }

            // The listen type is a comma-separated list where "0" means none. Liking "2" turns "0"
            // into "2" and "1" into "1,2". Cancelling "3" from "1,3" removes ",3", and cancelling
            // "1" removes "1,", leaving "3". A single entry becomes "0". updateDisplay then pushes
            // the change to the listeners.
            public void onCollectSuccess(AlbumCollectionBean albumCollectionBean) {
                if (albumCollectionBean.isRequestOK()) {
                    if (currentChild != null) {
                        if (!TextUtils.isEmpty(currentChild.getListenType())) {
                            if (TextUtils.equals(action, "1")) {
                                if (TextUtils.equals(currentChild.getListenType(), "0")) {
                                    currentChild.setListenType(listenType);
                                    refreshLyricView();
                                } else {
                                    String temp = currentChild.getListenType() + "," + listenType;
                                    currentChild.setListenType(temp);
                                    refreshLyricView();
                                }
                            } else {
                                if (currentChild.getListenType().contains(",")) {
                                    String temp;
                                    if (currentChild.getListenType().endsWith(listenType)) {
                                        // 收起末尾没有逗号的
                                        temp = currentChild.getListenType().replace("," + listenType, "");
                                    } else {
                                        temp = currentChild.getListenType().replace(listenType + ",", "");
                                    }
                                    currentChild.setListenType(temp);
                                    refreshLyricView();
                                } else {
                                    // 取消到0
                                    currentChild.setListenType("0");
                                    refreshLyricView();
                                }
                            }
                        } else {
                            currentChild.setListenType(listenType);
                            refreshLyricView();
                        }
                        updateDisplay(currentChild);
                    }
                } else {
                    onFailed(albumCollectionBean);
                }
            }
        });
    }

    public void addLyricListener(AudioCallback listener) {
        lyricListeners.add(listener);
    }

    /**
     * A Vector holds the callbacks; refreshLyricView walks it by index on every refresh.
     */
    private Vector<AudioCallback> lyricListeners = new Vector<>();

    /**
     * Without lyrics, the placeholder is written into the track itself, so later checks see ten
     * lines and hide tvLrc. Tracks with a goods id in album 20000001 pause the local player and go
     * through handleBoxState when in phone mode. Listeners get currentChild, which may be null.
     */
    public void refreshLyricView() {
        if (currentChild != null && currentChild.getLyric() != null && currentChild.getLyric().size() > 0) {
            if (currentChild.getLyric().size() > 5) {
                if (!TextUtils.equals(currentChild.getLyric().get(5), getString(R.string.no_lrc_current))) {
                    if (rlLrc.getVisibility() == View.GONE) {
                        tvLrc.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvLrc.setVisibility(View.GONE);
                }
                refreshLyrics();
            } else {
                if (rlLrc.getVisibility() == View.GONE) {
                    tvLrc.setVisibility(View.VISIBLE);
                }
                refreshLyrics();
            }
        } else {
            if (currentChild != null) {
                currentChild.setLyric(lyricPlaceholder);
                refreshLyrics();
                tvLrc.setVisibility(View.GONE);
            }
        }
        if (currentChild != null && !TextUtils.isEmpty(currentChild.getGoods_id()) && TextUtils.equals("20000001", currentChild.getAlbumId())) {
            if (AiDeviceManager.getInstance().isNotifyEnabled()) {
                return;
            }
            if (playerControl != null) {
                playerControl.pausePlayer();
            }
            handleBoxState();
        }
        if (lyricListeners.size() > 0) {
            for (int i = 0; i < lyricListeners.size(); i++) {
                lyricListeners.get(i).onCallback(currentChild);
            }
        }

    }

    public void clearLyricListeners() {
        lyricListeners.clear();
    }

    /**
     * Chooses by getStatus2. Connected: collapse lyrics, switch to box, pause a local player in
     * state 2 and replay the current track with pushingMusic cleared. Connecting: the unbound
     * dialog. Otherwise a WiFi-setup prompt if not in the connected state, or a settings prompt if
     * it is.
     */
    private void handleBoxState() {
        if (TextUtils.equals(AiDeviceManager.getInstance().getStatus2(), AiDeviceManager.STATUS_CONNECTED)) {
            rlLrc.setVisibility(View.GONE);
            ImageLoader.with(this).asBitmap().load(R.mipmap.icon_playbg).into(ivPlayBackground);
            tvSoundResource.setVisibility(View.GONE);
            switchToBox(false);
            lastActionTime = System.currentTimeMillis();
            if (currentChild != null) {
                if (playerControl.getPlayerState() == 2) {
                    playerControl.pausePlayer();
                }
                AudioPlayerManager.pushingMusic = false;
                playerControl.playMusic(currentChild.getAlbumId(), currentChild.getMusicId(), currentChild.getType());
            }

        } else if (TextUtils.equals(AiDeviceManager.getInstance().getStatus2(), AiDeviceManager.STATUS_CONNECT_NOW)) {
            if (boxUnboundDialog != null) {
                boxUnboundDialog.show();
            }
        } else if (!AiDeviceManager.getInstance().isConnectedState()) {
            DialogConfig dialogConfig = new DialogConfig();
            dialogConfig.setMessage(ResourceUtil.getString(R.string.str_wifi_not_bind));
            dialogConfig.setCancelText("取消");
            dialogConfig.setConfirmText("确定");
            new ConfirmDialog(mContext, dialogConfig) {
                @Override
                public void cancelClickCallBack() {
                    dismiss();
                }

                @Override
                public void okClickCallBack() {
                    AudioPlayerActivity.this.startActivity(new Intent(AudioPlayerActivity.this, WifiConfigHomeActivity.class));
                    dismiss();
                }
            }.show();
        } else if (AiDeviceManager.getInstance().isConnectedState()) {
            DialogConfig dialogConfig = new DialogConfig();
            dialogConfig.setMessage(ResourceUtil.getString(R.string.str_box_not_open));
            dialogConfig.setCancelText("取消");
            dialogConfig.setConfirmText("确定");
            new ConfirmDialog(mContext, dialogConfig) {
                @Override
                public void cancelClickCallBack() {
                    dismiss();
                }

                @Override
                public void okClickCallBack() {
                    AudioPlayerActivity.this.startActivity(new Intent(getContext(), SettingActivity.class));
                    dismiss();
                }
            }.show();
        }
    }

    /**
     * No thread mode is given, so EventBus calls this on the thread that posted the message.
     */
    @Subscribe
    public void eventMessage(MqttReceiverMassage receiverMessage) {
        if (receiverMessage == null || receiverMessage.getCmd() == null) {
            return;
        }
        // play, next and prev only switch the UI into box mode.
        if (TextUtils.equals(receiverMessage.getCmd(), "play")) {
            switchToBox(true);
        }
        // 下一首
        if (TextUtils.equals(receiverMessage.getCmd(), "next")) {
            switchToBox(true);
        } else if (TextUtils.equals(receiverMessage.getCmd(), "prev")) {
            // 上一首
            switchToBox(true);
        }
        // 蓝牙开关状态主动上报
        if (TextUtils.equals(receiverMessage.getCmd(), "boxStatus")) {
            // Bluetooth on the box pauses it while the box row is selected. A status other than
            // not-connected or connected triggers a full status query.
            bluetoothStatus = receiverMessage.getPayload().getBasics().getBluetooth();
            if (TextUtils.equals(bluetoothStatus, AiDeviceManager.DEFAULT_STATUS) && rlDeviceBox.isSelected()) {
                if (playerControl != null) {
                    playerControl.pauseRemote();
                }
            }
            if (!TextUtils.equals(AiDeviceManager.getInstance().getStatus2(), AiDeviceManager.STATUS_NOT_CONNECTED) && !TextUtils.equals(AiDeviceManager.getInstance().getStatus2(), AiDeviceManager.STATUS_CONNECTED)) {
                queryBoxStatus();
            }
        } else if (TextUtils.equals(playType, "-1")) {
            ToastUtil.show("信息同步失败");
        } else if (TextUtils.equals(receiverMessage.getCmd(), "playEn")) {
            switchToBox(true);
            mBoxButtonView.selectEnglish();
            handlePlayMessage(receiverMessage);
        } else if (TextUtils.equals(receiverMessage.getCmd(), "playCh")) {
            switchToBox(true);
            mBoxButtonView.selectCn();
            handlePlayMessage(receiverMessage);
        } else if (TextUtils.equals(receiverMessage.getCmd(), "playSong")) {
            switchToBox(true);
            mBoxButtonView.selectSong();
            handlePlayMessage(receiverMessage);
        } else if (TextUtils.equals(receiverMessage.getCmd(), "playStory")) {
            switchToBox(true);
            mBoxButtonView.selectStory();
            handlePlayMessage(receiverMessage);
        } else if (TextUtils.equals(receiverMessage.getCmd(), "playStatus")) {
            // Handled only in box mode. Volume values are adopted 6 s after the last local action
            // and the rest after 4 s; a report 5 s after a tap updates play state but keeps the
            // local volumes.
            if (AiDeviceManager.getInstance().isNotifyEnabled()) {
                Play play = receiverMessage.getPayload().getPlay();
                if (play != null) {
                    if (!TextUtils.isEmpty(play.getRateVolume()) && !TextUtils.equals(rateVolume, play.getRateVolume()) && AiDeviceManager.getInstance().isNotifyEnabled()) {
                        if (System.currentTimeMillis() - lastActionTime > 6000) {
                            rateVolume = play.getRateVolume();
                        }
                    }
                    if (!TextUtils.isEmpty(play.getLevelVolume()) && !TextUtils.equals(levelVolume, play.getLevelVolume())) {
                        if (System.currentTimeMillis() - lastActionTime > 6000) {
                            levelVolume = play.getLevelVolume();
                        }
                    }

                    if (System.currentTimeMillis() - lastActionTime > 4000) {
                        // When the box reports status "1", a local player in state 2 is paused and
                        // the current track is replayed with pushingMusic set.
                        if (TextUtils.equals(play.getPlayStatus(), "1")) {
                            if (!AiDeviceManager.getInstance().isNotifyEnabled()) {
                                switchToBox(true);
                            }
                            if (currentChild != null && playerControl.getAudioPlayer() != null && playerControl.getAudioPlayer().getState() == 2) {
                                playerControl.pausePlayer();
                                AudioPlayerManager.pushingMusic = true;
                                playerControl.playMusic(currentChild.getAlbumId(), currentChild.getMusicId(), currentChild.getType());
                            }
                        }
                        String albumId = play.getAlbumId();
                        String musicId = play.getMusicId();
                        String type = play.getType();
                        // Runs when there is no track, in phone mode, or when album, music or type
                        // differs from the shown track. The mode is applied, then an unknown track
                        // is fetched with playFromAlbum, while a known one is displayed, recorded
                        // and highlighted.
                        if (currentChild == null || !AiDeviceManager.getInstance().isNotifyEnabled() || !TextUtils.equals(albumId, currentChild.getAlbumId()) || !TextUtils.equals(musicId, currentChild.getMusicId()) || !TextUtils.equals(type, currentChild.getType())) {
                            String mode = play.getMode();
                            if (!TextUtils.isEmpty(mode)) {
                                if (mode.equals("2")) {
                                    AppConfig.getInstance().setSingleLoop(false);
                                    refreshPlayModeIcon();
                                } else if (mode.equals("1")) {
                                    AppConfig.getInstance().setSingleLoop(true);
                                    refreshPlayModeIcon();
                                }
                            }
                            if (!TextUtils.isEmpty(play.getMusicId()) && playerControl != null) {
                                MediaPlayerListChild child = playerControl.findTrackByMusicId(play.getMusicId());
                                if (child == null) {
                                    // 重新拉取当前歌曲的数据
                                    AudioPlayerManager.pushingMusic = true;
                                    playerControl.playFromAlbum(play.getAlbumId(), play.getMusicId(), play.getType());
                                } else {
                                    DevicePrefs.setAudioHistory(child.toParseJson());
                                    updateBoxDisplay(child);
                                    playerControl.setCurrentTrack(child);
                                    alv_audio.setCurrentId(play.getMusicId());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Callers run it only with a non-null currentChild whose lyric list is set, including the
     * placeholder case.
     */
    private void refreshLyrics() {
        if (lyricLines.size() != 0) {
            lyricLines.clear();
        }
        lyricLines.addAll(currentChild.getLyric());
        if (lrcAdapter != null) {
            lrcAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty album id in lastPlay shows the empty-favourites toast. Nothing plays without a
     * current track, or when box mode is already showing the same album and music.
     */
    private void handlePlayMessage(MqttReceiverMassage receiverMessage) {
        playerControl.setPlayedMillis(0);
        if (receiverMessage.getPayload() != null) {
            if (receiverMessage.getPayload().getLastPlay() != null) {
                if (TextUtils.isEmpty(receiverMessage.getPayload().getLastPlay().getAlbumId())) {
                    ToastUtil.show("当前收藏列表为空");
                } else {
                    LastPlayBean lastPlay = receiverMessage.getPayload().getLastPlay();
                    // 排除已经在播当前歌
                    if (currentChild != null && !(AiDeviceManager.getInstance().isNotifyEnabled() && TextUtils.equals(lastPlay.getAlbumId(), currentChild.getAlbumId()) && TextUtils.equals(lastPlay.getPlayMusicId(), currentChild.getMusicId()))) {
                        AudioPlayerManager.pushingMusic = true;
                        currentMusicId = lastPlay.getPlayMusicId();
                        playerControl.playMusic(lastPlay.getAlbumId(), lastPlay.getPlayMusicId(), lastPlay.getType());
                    }
                }
            }
        }
    }
}
