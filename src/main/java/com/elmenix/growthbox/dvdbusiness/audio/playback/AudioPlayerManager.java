/*
 * Plays audio either on the phone through an AudioPlayer or on a remote box through MQTT commands,
 * and keeps one shared selection (album id, music id, order number, current track) that every path
 * updates. AiDeviceManager's notify flag decides the path at each call. When it is set, play,
 * pause, next and prev become MQTT messages and a one-second ticker estimates progress. When it is
 * clear, the local player streams a URL or a cached file and a 200 ms timer reads its position.
 * Playlists are paged per album through MediaPlaylist objects cached by album id, and page
 * callbacks re-enter the navigation methods. Box messages arrive on EventBus, which the
 * constructor registers for and release unregisters.
 */
package com.elmenix.growthbox.dvdbusiness.audio.playback;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.aliyun.alink.linksdk.channel.core.base.AError;
import com.aliyun.alink.linksdk.channel.core.base.ARequest;
import com.aliyun.alink.linksdk.channel.core.base.AResponse;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.Play;
import com.elmenix.growthbox.dvdbusiness.audio.bean.AudioEvent;
import com.elmenix.growthbox.dvdbusiness.audio.bean.MediaPlayerBean;
import com.elmenix.growthbox.dvdbusiness.audio.bean.MediaPlayerListChild;
import com.elmenix.growthbox.dvdbusiness.audio.bean.PlayerHistoryBean;
import com.elmenix.growthbox.dvdbusiness.audio.callback.AudioCallback;
import com.elmenix.growthbox.dvdbusiness.audio.listener.AudioPlayerListener;
import com.elmenix.growthbox.dvdbusiness.audio.listener.MediaPlayerListener;
import com.elmenix.growthbox.dvdbusiness.audio.listener.PlaylistListener;
import com.elmenix.growthbox.dvdbusiness.audio.listener.TimingListener;
import com.elmenix.growthbox.dvdbusiness.audio.util.PlayerRequestUtil;
import com.elmenix.growthbox.dvdbusiness.audio.util.TimeUtil;
import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;
import com.elmenix.growthbox.dvdbusiness.mqtt.AliMQTTManager;
import com.elmenix.growthbox.dvdbusiness.mqtt.bean.MqttPayLoad;
import com.elmenix.growthbox.dvdbusiness.mqtt.bean.MqttReceiverMassage;
import com.elmenix.growthbox.dvdbusiness.utils.AppConfig;
import com.elmenix.growthbox.dvdbusiness.utils.DevicePrefs;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;
import com.elmenix.growthbox.dvdsupport.util.FileUtil;
import com.elmenix.growthbox.dvdsupport.util.HashUtil;
import com.elmenix.growthbox.dvdsupport.util.NetworkUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also serves as the AudioPlayer's listener. The player callbacks at the end of the class (start,
 * pause, resume, finish, error) are turned into MediaPlayerListener calls for the current track,
 * under different method names (for example, a player start is sent to listeners as onPause).
 */
public class AudioPlayerManager implements AudioPlayerListener {
    /**
     * Copy-on-write, so a listener may add or remove listeners during a notification loop; each
     * loop walks a snapshot and never sees that change.
     */
    private final CopyOnWriteArrayList<MediaPlayerListener> playerListeners;
    /**
     * Plain ArrayList that is iterated inside runnables posted to the main handler. Add and remove
     * listeners on the main thread so that no change lands during a pass and triggers a
     * ConcurrentModificationException.
     */
    private final List<PlayerProgressListener> progressListeners;
    /**
     * Content type sent in every MQTT payload and page load. It starts as "0", is replaced by a
     * non-empty type given to playMusic, and playTrack copies it from the track.
     */
    private String currentType = "0";
    private Context context;
    private AudioPlayer audioPlayer;
    /**
     * Local reference to the repository's list. findTrackByMusicId, onPlayListLoaded, playByAlbum
     * and playMusic re-read it. indexOfMusic and the navigation methods read this field directly.
     */
    private List<MediaPlayerListChild> playList;
    /**
     * albumId, orderNo, musicId and currentTrack together make up the selection.
     * notifyTrackChanged reads albumId and musicId, so those ids are assigned before each call to
     * it.
     */
    private String albumId;
    private String orderNo;
    private MediaPlayerListChild currentTrack;
    /**
     * Repository for the selected album. It is null until a play call and again after release or
     * resetPlayer. findTrackByMusicId and the page loaders call it without a null check, so they
     * need an earlier play call.
     */
    private MediaPlaylist playListRepository;
    private PlaylistListener playListListener;
    private boolean isLooping;
    /**
     * Holds one repository per album id, so going back to an album reuses the pages it has already
     * loaded. Only resetPlayer clears it.
     */
    private HashMap<String, MediaPlaylist> playListCache = new HashMap<>();
    /**
     * Music id asked for by the last playMusic call. onPlayListLoaded looks it up once an
     * asynchronous load finishes.
     */
    private String targetMusicId;
    /**
     * -1 marks the box as playing (getPlayerState then returns 2), -2 marks the box as paused and
     * 0 as stopped. With any other value getPlayerState falls back to the local player's state.
     */
    private int playerStatus = 0;
    /**
     * Receives the button updates from updatePlayModeButtons. While it is null those updates are
     * skipped.
     */
    private TimingListener playModeController;
    private AudioManager audioManager;
    private Timer progressTimer;
    /**
     * Estimated box position in milliseconds. The ticker advances it, and playStatus messages and
     * sent commands overwrite it.
     */
    private int playedMillis;
    /**
     * Length of the box's track in milliseconds, taken from a track's time or a playStatus
     * duration in seconds multiplied by 1000.
     */
    private int durationMillis;
    private int playMode;
    private AudioCacheUtils fileCache;
    /**
     * Set when a transient focus loss pauses a track that was playing, so that the next focus gain
     * resumes it.
     */
    boolean resumeAfterFocus;
    private AudioDownloadTask downloadTask;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    /**
     * Static and public, so every instance shares it. While it is true, playTrack sends no
     * pushMusic and does not restart the ticker. A box "play" message sets it, and startPlayback
     * clears it when there is no current track.
     */
    public static boolean pushingMusic = false;
    /**
     * When true, incoming box messages neither switch on notify mode nor make playStatus sync the
     * selection.
     */
    private boolean skipBoxControl;
    /**
     * Gates the ticker's onProgress calls. eventMessage sets it back to true at the start of every
     * incoming message.
     */
    private boolean allowProgressUpdate;
    private Handler mainHandler;
    private String musicId;
    /**
     * Callbacks that notifyTrackChanged tells the current album id and music id.
     */
    private Vector<AudioCallback> trackChangeListeners;
    /**
     * Running flag for progressTimer, the local-player poller. tickRunning is the matching flag
     * for tickTimer, the box estimate.
     */
    private boolean timerRunning;
    private boolean tickRunning;
    private Timer tickTimer;

    public AudioPlayerManager() {
        // The manager registers itself as the player's listener right away, so every later player
        // callback reaches the methods at the bottom of this class.
        audioPlayer = new AudioPlayer();
        audioPlayer.setListener(this);

        playerListeners = new CopyOnWriteArrayList<>();
        progressListeners = new ArrayList<>();
        // Main-looper handler. Both timers post their listener work here, so progress listeners
        // are always called on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());

        context = AppContextHolder.getInstance().getContext();
        fileCache = new AudioCacheUtils();

        // From here on eventMessage receives the MqttReceiverMassage objects posted to the default
        // bus. Building a second manager without calling release leaves two subscribers.
        EventBus.getDefault().register(this);

        resumeAfterFocus = false;

        // Focus changes take effect only when the notify flag is off, that is, only during local
        // playback. A transient loss pauses and remembers that the track was playing. A full loss
        // pauses and clears that memory only if the track was playing. A gain resumes only when
        // nothing plays and the memory is set, and it clears the memory first.
        focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focus) {
                if (!AiDeviceManager.getInstance().isNotifyEnabled()) {
                    switch (focus) {
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            if (isPlaying()) resumeAfterFocus = true;
                            pausePlayer();
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                            if (isPlaying()) resumeAfterFocus = false;
                            pausePlayer();
                            break;
                        case AudioManager.AUDIOFOCUS_GAIN:
                            if (!isPlaying() && resumeAfterFocus) {
                                resumeAfterFocus = false;
                                resumePlayer();
                            }
                            break;
                    }
                }
            }
        };

        skipBoxControl = false;
        allowProgressUpdate = true;
        trackChangeListeners = new Vector<>();
    }

    /**
     * Gets the AudioManager once and then asks for permanent focus on the music stream, with the
     * shared focusListener. playMusic, playMusicWithGoods and resumePlayer call it before playback
     * starts.
     */
    private void requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            }
        }
    }

    /**
     * Server report for the current track, made only in states 2 and 7; every other state and a
     * null track send nothing. State 2 covers both local playing and a box playing under status
     * -1.
     */
    private void syncProgress() {
        if (currentTrack != null) {
            // State 7 takes the track's time as both values, so the report marks it as fully
            // played. A missing or non-numeric time counts as 0.
            if (getPlayerState() == 2) {
                reportProgressToServer(getTotalDuration(), getCurrentPosition());
            } else if (getPlayerState() == 7) {
                // Example: a time of "245" gives 245000 ms for both arguments, and the report
                // sends "245" twice.
                int durationSecs = parseIntOrZero(currentTrack.getTime());
                reportProgressToServer(durationSecs * 1000, durationSecs * 1000);
            }
        }
    }

    /**
     * Box-side report built from the ticker's estimate. It runs only while getPlayerState is 2.
     * Example: playedMillis 61500 and durationMillis 180000 are sent as "61" and "180" after
     * integer division.
     */
    private void reportPlayProgress() {
        if (currentTrack != null && getPlayerState() == 2) {
            reportProgressToServer(playedMillis, durationMillis);
        }
    }

    /**
     * This is used for a "next" pushed by the device. The box has already moved, so this only
     * moves the local selection and tells listeners, without sending a command back. At the end of
     * the loaded list the next page is fetched, and then the selection moves the same way.
     */
    private void playNextTrack() {
        // Progress is reported before the selection moves, so the server receives the outgoing
        // track's position.
        reportPlayProgress();
        if (playList == null || playList.isEmpty()) return;
        // A musicId not found in the loaded list ends navigation silently.
        int currentIndex = indexOfMusic(musicId);
        if (currentIndex == -1) return;

        int nextIndex = currentIndex + 1;
        if (nextIndex < playList.size() && nextIndex >= 0) {
            // setCurrentTrack updates the ids and tells the track-change callbacks. Listeners then
            // receive onPause only; no onStart is sent here.
            setCurrentTrack(playList.get(nextIndex));
            updatePlayModeButtons(currentTrack);
            for (MediaPlayerListener listener : playerListeners) {
                listener.onPause(currentTrack);
            }
        } else {
            // Direction 1 fetches the page that follows musicId. A non-empty page makes this
            // method run again, so the index is looked up anew against the extended list. An empty
            // page only refreshes the buttons.
            playListRepository.loadPage(albumId, musicId, 1, currentType, new MediaPlaylist.PlaylistListenerAdapter() {
                @Override
                public void onPageAppended(List<MediaPlayerListChild> contents) {
                    if (!CollectionUtil.isEmpty(contents)) {
                        playNextTrack();
                    } else {
                        updatePlayModeButtons(findTrackByMusicId(musicId));
                    }
                    if (playListListener != null) {
                        playListListener.onPageAppended(contents);
                    }
                }
            });
        }
    }

    /**
     * Box-pushed "prev": moves the local selection back one place without sending a command. At
     * index 0 it first fetches the earlier page with direction 2.
     */
    private void playPreviousTrack() {
        reportPlayProgress();
        if (playList == null || playList.isEmpty()) return;
        int currentIndex = indexOfMusic(musicId);
        if (currentIndex == -1) return;

        int prevIndex = currentIndex - 1;
        if (prevIndex < 0) {
            // When the earlier page has items, the method runs again and looks up the current
            // index anew. An empty page means there is no earlier track, so only the buttons are
            // refreshed.
            playListRepository.loadPage(albumId, musicId, 2, currentType, new MediaPlaylist.PlaylistListenerAdapter() {
                @Override
                public void onPagePrepended(List<MediaPlayerListChild> contents) {
                    if (CollectionUtil.isEmpty(contents)) {
                        updatePlayModeButtons(findTrackByMusicId(musicId));
                    } else {
                        playPreviousTrack();
                    }
                    if (playListListener != null) {
                        playListListener.onPagePrepended(contents);
                    }
                }
            });
        } else {
            MediaPlayerListChild prevTrack = null;
            if (prevIndex >= 0 && prevIndex < playList.size()) {
                prevTrack = playList.get(prevIndex);
            }
            if (prevTrack != null) {
                setCurrentTrack(prevTrack);
                updatePlayModeButtons(currentTrack);
                for (MediaPlayerListener listener : playerListeners) {
                    listener.onPause(currentTrack);
                }
            }
        }
    }

    /**
     * Linear search by music id in any list; the first match wins. A null or empty list, or no
     * match, returns null. playFromAlbum uses it to search the page it has just received, not the
     * repository.
     */
    private MediaPlayerListChild findTrackInList(List<MediaPlayerListChild> list, String musicId) {
        if (CollectionUtil.isEmpty(list)) return null;
        for (int i = 0; i < list.size(); i++) {
            MediaPlayerListChild track = list.get(i);
            if (TextUtils.equals(track.getMusicId(), musicId)) {
                return track;
            }
        }
        return null;
    }

    /**
     * fromType is "1" when offline and "0" otherwise. Both values go from milliseconds to whole
     * seconds by integer division, so 59999 ms becomes "59". currentTrack must be non-null, which
     * every caller checks.
     */
    private void reportProgressToServer(int progressMs, int totalMs) {
        String fromType = "0";
        if (!NetworkUtil.isNetworkConnected(AppContextHolder.getInstance().getContext())) {
            fromType = "1";
        }
        PlayerRequestUtil.reportPlayTrack(
                currentTrack.getAlbumId(),
                currentTrack.getMusicId(),
                String.valueOf(totalMs / 1000),
                String.valueOf(progressMs / 1000),
                fromType
        );
    }

    /**
     * Finishes the loads started by playMusic. The repository's list replaces playList only when
     * the load returned items, so an empty load with an older list still goes on to the lookup.
     */
    private void onPlayListLoaded(List<MediaPlayerListChild> contents) {
        if (playListRepository != null && !CollectionUtil.isEmpty(contents)) {
            playList = playListRepository.getPlayList();
        }
        // Both failure branches pause, show the same toast and send onFinish with the current
        // track, which may be the previous track or null.
        if (CollectionUtil.isEmpty(playList)) {
            ToastUtil.show("没有找到该音频文件哦~");
            pausePlayback();
            for (MediaPlayerListener listener : playerListeners) {
                listener.onFinish(currentTrack);
            }
        } else {
            MediaPlayerListChild target = findTrackByMusicId(targetMusicId);
            if (target == null) {
                pausePlayback();
                ToastUtil.show("没有找到该音频文件哦~");
                for (MediaPlayerListener listener : playerListeners) {
                    listener.onFinish(currentTrack);
                }
            } else {
                // playTrack chooses between the box path and the local path and commits the
                // selection.
                playTrack(target);
            }
        }
    }

    /**
     * Maps a cache key to a file path. A null key or a FileNotFoundException gives null. A
     * non-null path can still point to a missing file, so callers check that it exists.
     */
    private String getCachedFilePath(String hash) {
        String filePath = null;
        if (hash != null) {
            try {
                filePath = fileCache.getCacheFile(context, hash);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return filePath;
    }

    /**
     * Called for playStatus messages, to take over the box's track without sending anything back.
     * startNow is the box's play status, and only "1" resets progress and marks the box as
     * playing.
     */
    private void playByAlbum(final String albumId, final String musicId, final String type, final String startNow) {
        // A missing cache entry, or one whose owner id differs from albumId, is replaced by a new
        // repository for this album.
        playListRepository = playListCache.get(albumId);
        if (playListRepository == null) {
            playListRepository = new MediaPlaylist(albumId);
            playListCache.put(albumId, playListRepository);
        }
        if (!TextUtils.equals(albumId, playListRepository.getOwnerId())) {
            playListRepository = new MediaPlaylist(albumId);
            playListCache.put(albumId, playListRepository);
        }
        playList = playListRepository.getPlayList();
        if (CollectionUtil.isEmpty(playList)) {
            // Nothing is loaded yet, so the list is fetched around musicId. The selection is set
            // only inside the callback, once the list exists.
            playListRepository.loadPlaylist(albumId, musicId, type, new MediaPlaylist.PlaylistListenerAdapter() {
                @Override
                public void onPlaylistLoaded(List<MediaPlayerListChild> contents) {
                    // This lookup runs only when the load returned items. It then searches what
                    // the repository holds.
                    if (!CollectionUtil.isEmpty(contents)) {
                        MediaPlayerListChild track = findTrackByMusicId(musicId);
                        if (track != null) {
                            AudioPlayerManager.this.albumId = track.getAlbumId();
                            AudioPlayerManager.this.orderNo = track.getOrderNo();
                            AudioPlayerManager.this.musicId = track.getMusicId();
                            notifyTrackChanged();
                            currentTrack = track;
                            // Status -1 makes getPlayerState report 2, so the UI shows the box as
                            // playing.
                            if (TextUtils.equals("1", startNow)) {
                                playerStatus = -1;
                                for (MediaPlayerListener listener : playerListeners) {
                                    listener.onProgressReset(currentTrack);
                                }
                            }
                        }
                    }
                }
            });
        } else {
            // A list is already loaded, so the lookup runs at once against the repository.
            MediaPlayerListChild track = findTrackByMusicId(musicId);
            if (track != null) {
                // At least one id must differ from the current ones, and startNow must be "1",
                // before the selection changes. A track matching all three ids of the current
                // state is ignored.
                if ((!TextUtils.equals(this.albumId, track.getAlbumId())
                        || !TextUtils.equals(this.musicId, track.getMusicId())
                        || !TextUtils.equals(orderNo, track.getOrderNo()))
                        && TextUtils.equals("1", startNow)) {
                    this.albumId = track.getAlbumId();
                    this.orderNo = track.getOrderNo();
                    this.musicId = track.getMusicId();
                    notifyTrackChanged();
                    currentTrack = track;
                    if (TextUtils.equals("1", startNow)) {
                        playerStatus = -1;
                        for (MediaPlayerListener listener : playerListeners) {
                            listener.onProgressReset(currentTrack);
                            // Unlike the first-load branch, this one also sends onStart after the
                            // progress reset.
                            listener.onStart(currentTrack);
                        }
                    }
                }
            } else {
                // The box's track is not in the loaded pages. The page after the last loaded item
                // is requested, and the lookup is not tried again here.
                loadNextPage();
            }
        }
    }

    /**
     * Position in the playList field, which is not re-read from the repository. Returns -1 when
     * the list is empty or the id is absent; with duplicate ids the first one wins.
     */
    private int indexOfMusic(String musicId) {
        if (playList == null || playList.isEmpty()) return -1;
        for (int i = 0; i < playList.size(); i++) {
            MediaPlayerListChild track = playList.get(i);
            if (TextUtils.equals(track.getMusicId(), musicId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Commits the selection before branching, so callbacks and later navigation see the new track
     * on both the box path and the local path.
     */
    private void playTrack(MediaPlayerListChild track) {
        albumId = track.getAlbumId();
        orderNo = track.getOrderNo();
        musicId = track.getMusicId();
        currentTrack = track;
        currentType = track.getType();
        notifyTrackChanged();
        if (AiDeviceManager.getInstance().isNotifyEnabled()) {
            if (currentTrack != null) {
                // History is saved and listeners are told the new track before the power and
                // connection checks.
                DevicePrefs.setAudioHistory(track.toParseJson());
            }
            for (MediaPlayerListener listener : playerListeners) {
                listener.onStart(currentTrack);
            }
            for (MediaPlayerListener listener : playerListeners) {
                listener.onPause(currentTrack);
            }
            // The power and connection checks come after history is saved and listeners are
            // told the track changed. The UI shows the new track even when no command is sent.
            if (AiDeviceManager.getInstance().isConnecting()) {
                ToastUtil.showLong("盒子已关机");
                return;
            }
            if (!AiDeviceManager.getInstance().isConnected()) {
                ToastUtil.showLong("盒子已断开连接");
                return;
            }
            for (MediaPlayerListener listener : playerListeners) {
                listener.onProgressReset(currentTrack);
            }
            // Status -1 makes getPlayerState return 2 before the box confirms anything.
            playerStatus = -1;
            updatePlayModeButtons(track);
            // Every command this class sends is preceded by turning off box pushes in
            // AliMQTTManager. This one is turned off even when the send below is skipped.
            AliMQTTManager.getInstance().setCanReceiveBoxPush(false);
            if (!AudioPlayerManager.pushingMusic) {
                MqttReceiverMassage msg = new MqttReceiverMassage();
                msg.setCmd("pushMusic");
                msg.setDevid(AppConfig.getInstance().getDeviceId());
                msg.setSource("app_android");
                msg.setVersion(AppConfig.getAppVersionName());
                msg.setProtocol("mqtt");
                msg.setTimestamp(String.valueOf(System.currentTimeMillis()));
                MqttPayLoad payload = new MqttPayLoad();
                payload.setAccess_token(AppConfig.getInstance().getToken());
                payload.setAlbumId(track.getAlbumId());
                payload.setMusicId(track.getMusicId());
                payload.setType(currentType);
                payload.setExpires_in(AppConfig.getInstance().getExpires());
                msg.setPayload(payload);
                AliMQTTManager.getInstance().sendMessage(msg.toJson(), new AliMQTTManager.SendCallback() {
                    @Override
                    public void onSendSuccess(ARequest aRequest, AResponse aResponse) {
                        // Only a successful send resets the estimate. Example: a time of "180"
                        // gives durationMillis 180000; an empty time gives 0. A failed send leaves
                        // both values as they were.
                        playedMillis = 0;
                        durationMillis = parseIntOrZero(track.getTime()) * 1000;
                    }

                    @Override
                    public void onSendFailed(ARequest aRequest, AError aError) {
                    }
                });
                // Clearing the flag makes startProgressTicker cancel and replace its timer, so
                // counting restarts from the new zero.
                tickRunning = false;
                startProgressTicker();
            }
        } else {
            playLocalTrack(track);
        }
    }

    /**
     * Null, empty or non-numeric text gives 0. Example: "12" gives 12, while "1.5" and "abc" give
     * 0 after the exception is logged. Negative numbers parse normally.
     */
    private int parseIntOrZero(String value) {
        int result = 0;
        if (!TextUtils.isEmpty(value)) {
            try {
                result = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Step used by advanceToNext. On the box path it reports the outgoing track, resets progress
     * listeners and refreshes buttons before anything else.
     */
    private void switchToNextTrack(MediaPlayerListChild track) {
        if (AiDeviceManager.getInstance().isNotifyEnabled()) {
            reportPlayProgress();
            onPlayerProgressReset();
            updatePlayModeButtons(track);
            // With no current track there is no track to send, so the new track is only selected
            // locally. No command is sent and the ticker is not started.
            if (currentTrack == null) {
                currentTrack = track;
                albumId = track.getAlbumId();
                orderNo = track.getOrderNo();
                musicId = track.getMusicId();
                notifyTrackChanged();
                playedMillis = 0;
                durationMillis = parseIntOrZero(track.getTime()) * 1000;
                for (MediaPlayerListener listener : playerListeners) {
                    listener.onStart(currentTrack);
                }
                for (MediaPlayerListener listener : playerListeners) {
                    listener.onPause(currentTrack);
                }
                return;
            }
            AliMQTTManager.getInstance().setCanReceiveBoxPush(false);
            playerStatus = -1;
            // The "next" payload carries the outgoing track's ids, because currentTrack is
            // reassigned only after the send.
            MqttReceiverMassage msg = new MqttReceiverMassage();
            msg.setCmd("next");
            msg.setDevid(AppConfig.getInstance().getDeviceId());
            msg.setSource("app_android");
            msg.setVersion(AppConfig.getAppVersionName());
            msg.setProtocol("mqtt");
            msg.setTimestamp(String.valueOf(System.currentTimeMillis()));
            MqttPayLoad payload = new MqttPayLoad();
            payload.setAccess_token(AppConfig.getInstance().getToken());
            payload.setAlbumId(currentTrack.getAlbumId());
            payload.setMusicId(currentTrack.getMusicId());
            payload.setType(currentType);
            payload.setExpires_in(AppConfig.getInstance().getExpires());
            msg.setPayload(payload);
            AliMQTTManager.getInstance().sendMessage(msg.toJson(), null);
            // The local selection moves to the requested track after the command, and the estimate
            // restarts from 0 with the new track's time.
            currentTrack = track;
            albumId = track.getAlbumId();
            orderNo = track.getOrderNo();
            musicId = track.getMusicId();
            notifyTrackChanged();
            playedMillis = 0;
            durationMillis = parseIntOrZero(track.getTime()) * 1000;
            tickRunning = false;
            startProgressTicker();
            // Power and connection are checked after the command has been sent and the selection
            // has changed. On either failure listeners receive onStop instead of onStart and
            // onPause.
            if (AiDeviceManager.getInstance().isConnecting()) {
                ToastUtil.showLong("盒子已关机");
                for (MediaPlayerListener listener : playerListeners) {
                    listener.onStop(currentTrack);
                }
                return;
            }
            if (!AiDeviceManager.getInstance().isConnected()) {
                ToastUtil.showLong("盒子已断开连接");
                for (MediaPlayerListener listener : playerListeners) {
                    listener.onStop(currentTrack);
                }
                return;
            }
            for (MediaPlayerListener listener : playerListeners) {
                listener.onStart(currentTrack);
            }
            for (MediaPlayerListener listener : playerListeners) {
                listener.onPause(currentTrack);
            }
        } else {
            // Local path: report the outgoing track from the player, then play the new one.
            syncProgress();
            playLocalTrack(track);
        }
    }

    /**
     * Mirror of switchToNextTrack with the "prev" command. Its no-current-track branch starts the
     * ticker, its main path does not restart the ticker, and box pushes are turned off after the
     * message is built.
     */
    private void switchToPrevTrack(MediaPlayerListChild track) {
        if (AiDeviceManager.getInstance().isNotifyEnabled()) {
            reportPlayProgress();
            onPlayerProgressReset();
            updatePlayModeButtons(track);
            if (currentTrack == null) {
                currentTrack = track;
                albumId = track.getAlbumId();
                orderNo = track.getOrderNo();
                musicId = track.getMusicId();
                notifyTrackChanged();
                playedMillis = 0;
                durationMillis = parseIntOrZero(track.getTime()) * 1000;
                tickRunning = false;
                startProgressTicker();
                for (MediaPlayerListener listener : playerListeners) {
                    listener.onStart(currentTrack);
                }
                for (MediaPlayerListener listener : playerListeners) {
                    listener.onPause(currentTrack);
                }
                return;
            }
            playerStatus = -1;
            MqttReceiverMassage msg = new MqttReceiverMassage();
            msg.setCmd("prev");
            msg.setDevid(AppConfig.getInstance().getDeviceId());
            msg.setSource("app_android");
            msg.setVersion(AppConfig.getAppVersionName());
            msg.setProtocol("mqtt");
            msg.setTimestamp(String.valueOf(System.currentTimeMillis()));
            MqttPayLoad payload = new MqttPayLoad();
            payload.setAccess_token(AppConfig.getInstance().getToken());
            payload.setAlbumId(currentTrack.getAlbumId());
            payload.setMusicId(currentTrack.getMusicId());
            payload.setType(currentType);
            payload.setExpires_in(AppConfig.getInstance().getExpires());
            msg.setPayload(payload);
            AliMQTTManager.getInstance().setCanReceiveBoxPush(false);
            AliMQTTManager.getInstance().sendMessage(msg.toJson(), null);
            currentTrack = track;
            albumId = track.getAlbumId();
            orderNo = track.getOrderNo();
            musicId = track.getMusicId();
            notifyTrackChanged();
            playedMillis = 0;
            durationMillis = parseIntOrZero(track.getTime()) * 1000;
            if (AiDeviceManager.getInstance().isConnecting()) {
                ToastUtil.showLong("盒子已关机");
                for (MediaPlayerListener listener : playerListeners) {
                    listener.onStop(currentTrack);
                }
                return;
            }
            if (!AiDeviceManager.getInstance().isConnected()) {
                ToastUtil.showLong("盒子已断开连接");
                for (MediaPlayerListener listener : playerListeners) {
                    listener.onStop(currentTrack);
                }
                return;
            }
            for (MediaPlayerListener listener : playerListeners) {
                listener.onStart(currentTrack);
            }
            for (MediaPlayerListener listener : playerListeners) {
                listener.onPause(currentTrack);
            }
        } else {
            syncProgress();
            playLocalTrack(track);
        }
    }

    /**
     * Local playback. Listeners get onStart first. The history entry is then stored under the
     * album id with the sort number, the current time and the track's music field.
     */
    private void playLocalTrack(MediaPlayerListChild track) {
        for (MediaPlayerListener listener : playerListeners) {
            listener.onStart(track);
        }
        currentTrack = track;
        updatePlayModeButtons(track);
        PlayerHistoryBean history = new PlayerHistoryBean(
                track.getSortNo(),
                String.valueOf(System.currentTimeMillis()),
                track.getMusic()
        );
        AppConfig.getInstance().savePlayerHistory(track.getAlbumId(), history.toJson());
        // A track without a file link is not played. The player pauses, the selection still moves,
        // and listeners receive onException.
        if (!TextUtils.isEmpty(track.getFileLink())) {
            String currentUrl = audioPlayer.getCurrentPath();
            int status = audioPlayer.getState();
            // The cache key is the hash of "albumId_musicId_music". playStreamOrCached builds the
            // same key, so both find the same cache file.
            String cacheKey = HashUtil.encode(track.getAlbumId() + "_" + track.getMusicId() + "_" + track.getMusic());
            String cachedFile = getCachedFilePath(cacheKey);
            // Both the stream URL and the cache path count as the same source. With a matching
            // order number as well, the existing player is reused: state 2 toggles pause, state 3
            // resumes, and any other state starts over. Example: tapping the track that is playing
            // toggles it.
            if (TextUtils.equals(track.getFileLink(), currentUrl) || TextUtils.equals(cachedFile, currentUrl)) {
                if (TextUtils.equals(orderNo, track.getOrderNo())) {
                    if (status == 2) {
                        audioPlayer.togglePause();
                    } else if (status == 3) {
                        audioPlayer.resume();
                    } else {
                        playStreamOrCached(track);
                    }
                    albumId = track.getAlbumId();
                    orderNo = track.getSortNo();
                    musicId = track.getMusicId();
                    notifyTrackChanged();
                    return;
                }
            }
            playStreamOrCached(track);
            albumId = track.getAlbumId();
            orderNo = track.getSortNo();
            musicId = track.getMusicId();
            notifyTrackChanged();
        } else {
            pausePlayback();
            albumId = track.getAlbumId();
            orderNo = track.getSortNo();
            musicId = track.getMusicId();
            notifyTrackChanged();
            for (MediaPlayerListener listener : playerListeners) {
                listener.onException(currentTrack, new NullPointerException("Media MAMA_INDEX_JSON is null"));
            }
        }
    }

    /**
     * Starts the player. Listeners get onStart, and an AudioEvent with a fixed type number is
     * posted on the default bus before the source is chosen.
     */
    private void playStreamOrCached(MediaPlayerListChild track) {
        for (MediaPlayerListener listener : playerListeners) {
            listener.onStart(currentTrack);
        }
        AudioEvent audioEvent = new AudioEvent();
        audioEvent.setAudioType(8388609);
        EventBus.getDefault().post(audioEvent);

        // Only http and https links use the cache. Any other link, such as a local path, is played
        // as given.
        if (URLUtil.isHttpsUrl(track.getFileLink()) || URLUtil.isHttpUrl(track.getFileLink())) {
            String cacheKey = track.getAlbumId() + "_" + track.getMusicId() + "_" + track.getMusic();
            cacheKey = HashUtil.encode(cacheKey);
            String cachedPath = getCachedFilePath(cacheKey);
            if (cachedPath == null) {
                audioPlayer.play(track.getFileLink());
            } else {
                File cacheFile = new File(cachedPath);
                // A cache file that exists is played from disk. Otherwise the URL streams while a
                // background task writes the cache file, so a later play of the same track can use
                // it.
                if (cacheFile.exists() && cacheFile.isFile()) {
                    audioPlayer.play(cacheFile.getAbsolutePath());
                } else {
                    audioPlayer.play(track.getFileLink());
                    downloadTask = new AudioDownloadTask(cacheKey, track.getFileLink());
                    downloadTask.execute();
                }
            }
        } else {
            audioPlayer.play(track.getFileLink());
        }
    }

    /**
     * Box-mode progress estimate. While tickRunning is true, further calls do nothing; callers
     * clear the flag to force a restart. TimeUtil schedules the timer with 200 and 1000 ms values.
     */
    public void startProgressTicker() {
        if (!tickRunning) {
            tickRunning = true;
            if (tickTimer != null) {
                tickTimer.cancel();
                tickTimer = null;
            }
            tickTimer = TimeUtil.scheduleTimer(200L, 1000L, new TimeUtil.TimerCallback() {
                @Override
                public void onTick() {
                    // With no progress listener registered a tick does nothing, so the estimate
                    // does not advance.
                    if (mainHandler != null && !CollectionUtil.isEmpty(progressListeners)) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Adds 1000 while playedMillis is at or below the duration, and
                                // clamps otherwise. Example: duration 3000 and played 3000 give
                                // 4000 on one tick, and the next tick sets 3000 again.
                                if (playedMillis <= durationMillis) {
                                    playedMillis += 1000;
                                } else {
                                    playedMillis = durationMillis;
                                }
                                // Listeners are called only in notify mode and while
                                // allowProgressUpdate is true; the counter still advances when
                                // they are not called.
                                if (AiDeviceManager.getInstance().isNotifyEnabled() && allowProgressUpdate) {
                                    Iterator<PlayerProgressListener> iterator = progressListeners.iterator();
                                    while (iterator.hasNext()) {
                                        PlayerProgressListener listener = iterator.next();
                                        listener.onProgress(durationMillis, playedMillis, musicId);
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Cancels the timer but keeps the reference; the next start cancels it again and replaces it.
     * Clearing the flag is what lets that start go ahead.
     */
    public void stopProgressTicker() {
        tickRunning = false;
        if (tickTimer != null) {
            tickTimer.cancel();
        }
    }

    /**
     * Skips null callbacks. Nothing is sent while the album id or music id is empty, so setting
     * only part of the selection goes unreported.
     */
    public void notifyTrackChanged() {
        if (trackChangeListeners.size() > 0) {
            for (int i = 0; i < trackChangeListeners.size(); i++) {
                if (trackChangeListeners.get(i) != null && !TextUtils.isEmpty(albumId) && !TextUtils.isEmpty(musicId)) {
                    trackChangeListeners.get(i).onCallback(albumId, musicId);
                }
            }
        }
    }

    /**
     * Besides searching, this reassigns playList from the repository, which also refreshes the
     * field that indexOfMusic reads. It needs playListRepository to be non-null.
     */
    public MediaPlayerListChild findTrackByMusicId(String musicId) {
        playList = playListRepository.getPlayList();
        if (playList == null || playList.isEmpty()) return null;
        for (int i = 0; i < playList.size(); i++) {
            MediaPlayerListChild track = playList.get(i);
            if (TextUtils.equals(track.getMusicId(), musicId)) {
                return track;
            }
        }
        return null;
    }

    public AudioPlayer getAudioPlayer() {
        return audioPlayer;
    }

    public void setPlayStatus(int status) {
        playerStatus = status;
    }

    public void addTrackChangeListener(AudioCallback callback) {
        trackChangeListeners.add(callback);
    }

    /**
     * Reads the track's order number and the album count from MediaAttr; both are 0 when missing
     * or non-numeric. Example: count 1, or order 1 of 10, gives onTimingStart(1) then
     * onTimingStop(2); order 5 or 10 of 10 gives onTimingStart(1) then onTimingStop(1).
     */
    public void updatePlayModeButtons(MediaPlayerListChild track) {
        if (playListRepository == null || track == null || playModeController == null) return;
        int sortNo = parseIntOrZero(track.getOrderNo());
        MediaPlayerBean.MediaAttr mediaAttr = playListRepository.getMediaAttr();
        int total = 0;
        if (mediaAttr != null) {
            total = parseIntOrZero(mediaAttr.getCount());
        }
        if (total <= 1) {
            playModeController.onTimingStart(1);
            playModeController.onTimingStop(2);
        } else {
            if (sortNo == 1) {
                playModeController.onTimingStart(1);
                playModeController.onTimingStop(2);
            } else if (sortNo > 1 && sortNo < total) {
                playModeController.onTimingStart(1);
                playModeController.onTimingStop(1);
            } else {
                playModeController.onTimingStart(1);
                playModeController.onTimingStop(1);
            }
        }
    }

    public void removeProgressListener(PlayerProgressListener listener) {
        progressListeners.remove(listener);
    }

    public void setTimingListener(TimingListener listener) {
        playModeController = listener;
    }

    public void addPlayerListener(MediaPlayerListener listener) {
        playerListeners.add(listener);
    }

    public void setPlayListListener(PlaylistListener listener) {
        playListListener = listener;
    }

    /**
     * Main entry point for playing a track. Empty ids show a toast and stop. A non-empty type
     * updates currentType, but the loaders receive the type exactly as passed.
     */
    public void playMusic(String albumId, final String musicId, String type) {
        if (TextUtils.isEmpty(albumId) || TextUtils.isEmpty(musicId)) {
            ToastUtil.show("没有找到该音频文件哦~");
            return;
        }
        if (!TextUtils.isEmpty(type)) {
            currentType = type;
        }
        requestAudioFocus();
        // Kept for onPlayListLoaded, which finishes the play once the list arrives.
        targetMusicId = musicId;
        playListRepository = playListCache.get(albumId);
        if (playListRepository == null) {
            playListRepository = new MediaPlaylist(albumId);
            playListCache.put(albumId, playListRepository);
        }
        if (!TextUtils.equals(albumId, playListRepository.getOwnerId())) {
            playListRepository = new MediaPlaylist(albumId);
            playListCache.put(albumId, playListRepository);
        }
        playList = playListRepository.getPlayList();
        if (playList == null || playList.isEmpty()) {
            // No pages are loaded: the full list is loaded, playback is finished in
            // onPlayListLoaded, and then the list is forwarded to the playlist listener.
            playListRepository.loadPlaylist(albumId, musicId, type, new MediaPlaylist.PlaylistListenerAdapter() {
                @Override
                public void onPlaylistLoaded(List<MediaPlayerListChild> contents) {
                    onPlayListLoaded(contents);
                    if (playListListener != null) {
                        playListListener.onPlaylistLoaded(contents);
                    }
                }
            });
        } else {
            MediaPlayerListChild track = findTrackByMusicId(musicId);
            if (track == null) {
                // The track is not in the loaded pages, so the list is reloaded around musicId.
                // setCurrentTrack(null) clears only currentTrack and keeps the ids. This branch
                // does not forward the list to the playlist listener.
                playListRepository.loadPlaylist(albumId, musicId, type, new MediaPlaylist.PlaylistListenerAdapter() {
                    @Override
                    public void onPlaylistLoaded(List<MediaPlayerListChild> contents) {
                        if (!CollectionUtil.isEmpty(contents)) {
                            setCurrentTrack(null);
                        }
                        onPlayListLoaded(contents);
                    }
                });
            } else {
                // The playlist listener receives the current list before playback starts.
                if (playListListener != null) {
                    playListListener.onPlaylistLoaded(playList);
                }
                playTrack(track);
            }
        }
    }

    /**
     * Same flow as playMusic, and it also tags the track found in the loaded pages with goodsId
     * before playing. A track found only after a reload is not tagged.
     */
    public void playMusicWithGoods(String albumId, final String musicId, String type, String goodsId) {
        if (TextUtils.isEmpty(albumId) || TextUtils.isEmpty(musicId)) {
            ToastUtil.show("没有找到该音频文件哦~");
            return;
        }
        if (!TextUtils.isEmpty(type)) {
            currentType = type;
        }
        requestAudioFocus();
        targetMusicId = musicId;
        playListRepository = playListCache.get(albumId);
        if (playListRepository == null) {
            playListRepository = new MediaPlaylist(albumId);
            playListCache.put(albumId, playListRepository);
        }
        if (!TextUtils.equals(albumId, playListRepository.getOwnerId())) {
            playListRepository = new MediaPlaylist(albumId);
            playListCache.put(albumId, playListRepository);
        }
        playList = playListRepository.getPlayList();
        if (playList == null || playList.isEmpty()) {
            playListRepository.loadPlaylist(albumId, musicId, type, new MediaPlaylist.PlaylistListenerAdapter() {
                @Override
                public void onPlaylistLoaded(List<MediaPlayerListChild> contents) {
                    onPlayListLoaded(contents);
                    if (playListListener != null) {
                        playListListener.onPlaylistLoaded(contents);
                    }
                }
            });
        } else {
            MediaPlayerListChild track = findTrackByMusicId(musicId);
            if (track != null) {
                track.setGoods_id(goodsId);
            }
            if (track == null) {
                playListRepository.loadPlaylist(albumId, musicId, type, new MediaPlaylist.PlaylistListenerAdapter() {
                    @Override
                    public void onPlaylistLoaded(List<MediaPlayerListChild> contents) {
                        if (!CollectionUtil.isEmpty(contents)) {
                            setCurrentTrack(null);
                        }
                        onPlayListLoaded(contents);
                    }
                });
            } else {
                if (playListListener != null) {
                    playListListener.onPlaylistLoaded(playList);
                }
                playTrack(track);
            }
        }
    }

    /**
     * The value is stored in AppConfig and also kept here; onPlayerFinish reads it to replay the
     * current track instead of advancing.
     */
    public void setLooping(boolean loop) {
        AppConfig.getInstance().setSingleLoop(loop);
        isLooping = loop;
    }

    public void setPlayerVolume(int volume) {
        if (audioPlayer != null) {
            audioPlayer.seek(volume);
        }
    }

    public void removeTrackChangeListener(AudioCallback callback) {
        trackChangeListeners.remove(callback);
    }

    /**
     * A null track clears only currentTrack. The ids and the callbacks stay as they were.
     */
    public void setCurrentTrack(MediaPlayerListChild track) {
        currentTrack = track;
        if (currentTrack != null) {
            albumId = currentTrack.getAlbumId();
            orderNo = currentTrack.getOrderNo();
            musicId = currentTrack.getMusicId();
            notifyTrackChanged();
        }
    }

    public void addProgressListener(PlayerProgressListener listener) {
        progressListeners.add(listener);
    }

    public void removePlayerListener(MediaPlayerListener listener) {
        playerListeners.remove(listener);
    }

    /**
     * Always loads, even when the album is cached, and uses a local repository without setting
     * playListRepository. The track is searched in the returned page. The selection is set and
     * listeners get onStart, but nothing plays and no command is sent.
     */
    public void playFromAlbum(final String albumId, final String musicId, String type) {
        MediaPlaylist repository = playListCache.get(albumId);
        if (repository == null) {
            repository = new MediaPlaylist(albumId);
            playListCache.put(albumId, repository);
        }
        if (!TextUtils.equals(albumId, repository.getOwnerId())) {
            repository = new MediaPlaylist(albumId);
            playListCache.put(albumId, repository);
        }
        repository.loadPlaylist(albumId, musicId, type, new MediaPlaylist.PlaylistListenerAdapter() {
            @Override
            public void onPlaylistLoaded(List<MediaPlayerListChild> contents) {
                MediaPlayerListChild track = findTrackInList(contents, musicId);
                if (track != null) {
                    AudioPlayerManager.this.albumId = track.getAlbumId();
                    AudioPlayerManager.this.orderNo = track.getOrderNo();
                    AudioPlayerManager.this.musicId = track.getMusicId();
                    notifyTrackChanged();
                    currentTrack = track;
                    for (MediaPlayerListener listener : playerListeners) {
                        listener.onStart(track);
                    }
                }
                if (playListListener != null) {
                    playListListener.onPlaylistLoaded(contents);
                }
            }
        });
    }

    public void setSkipBoxControl(boolean skip) {
        skipBoxControl = skip;
    }

    /**
     * True both for box status -1 and for a local player in state 2.
     */
    public boolean isPlaying() {
        return getPlayerState() == 2;
    }

    /**
     * With no current track, or with notify off, the phone pauses after its progress is reported.
     * Otherwise pauseRemote reports and sets -2 first, so the later reportPlayProgress fires only
     * if the local player is itself in state 2.
     */
    public void pausePlayback() {
        if (currentTrack == null || !AiDeviceManager.getInstance().isNotifyEnabled()) {
            syncProgress();
            if (audioPlayer != null) {
                audioPlayer.togglePause();
            }
        } else {
            pauseRemote();
            reportPlayProgress();
        }
    }

    public void setDurationMillis(int millis) {
        durationMillis = millis;
    }

    public void setAllowProgressUpdate(boolean allow) {
        allowProgressUpdate = allow;
    }

    /**
     * This is local only. It pauses the phone's player, stops the ticker and sets status -2
     * without sending anything to the device.
     */
    public void stopPlayback() {
        // The report comes before status -2, because afterwards getPlayerState no longer returns 2
        // from status -1.
        reportPlayProgress();
        playerStatus = -2;
        stopProgressTicker();
        // The player is toggled only when it reports state 2, so a paused player is left alone.
        if (audioPlayer != null && audioPlayer.getState() == 2) {
            audioPlayer.togglePause();
        }
        if (currentTrack != null) {
            for (MediaPlayerListener listener : playerListeners) {
                // onBuffering is how listeners are told about the paused state, here and in
                // pauseRemote and in playStatus "2".
                listener.onBuffering(currentTrack);
            }
        }
    }

    public void setPlayedMillis(int millis) {
        playedMillis = millis;
    }

    /**
     * Makes the same local state changes as stopPlayback and sends a "pause" command with the
     * current track's ids. With no current track nothing is sent.
     */
    public void pauseRemote() {
        reportPlayProgress();
        playerStatus = -2;
        stopProgressTicker();
        if (currentTrack != null) {
            for (MediaPlayerListener listener : playerListeners) {
                listener.onBuffering(currentTrack);
            }
            MqttReceiverMassage msg = new MqttReceiverMassage();
            msg.setCmd("pause");
            msg.setDevid(AppConfig.getInstance().getDeviceId());
            msg.setSource("app_android");
            msg.setVersion(AppConfig.getAppVersionName());
            msg.setProtocol("mqtt");
            msg.setTimestamp(String.valueOf(System.currentTimeMillis()));
            MqttPayLoad payload = new MqttPayLoad();
            payload.setAccess_token(AppConfig.getInstance().getToken());
            payload.setAlbumId(currentTrack.getAlbumId());
            payload.setMusicId(currentTrack.getMusicId());
            payload.setType(currentType);
            payload.setExpires_in(AppConfig.getInstance().getExpires());
            msg.setPayload(payload);
            AliMQTTManager.getInstance().setCanReceiveBoxPush(false);
            AliMQTTManager.getInstance().sendMessage(msg.toJson(), null);
        }
    }

    /**
     * EventBus subscriber with the default thread mode, so it runs on the thread that posted the
     * message.
     */
    @Subscribe
    public void eventMessage(MqttReceiverMassage msg) {
        // Reset before the null check, so even an empty message turns progress updates back on.
        allowProgressUpdate = true;
        if (msg == null || msg.getCmd() == null) return;
        // The commands are tested one after another, not as one chain. "play", "next" and "prev"
        // each switch on notify mode (unless skipped) and pause the phone's player before acting.
        if (TextUtils.equals(msg.getCmd(), "pause")) {
            stopPlayback();
        }
        if (TextUtils.equals(msg.getCmd(), "play")) {
            if (!skipBoxControl) {
                AiDeviceManager.getInstance().setNotifyEnabled(true);
            }
            pausePlayer();
            // The flag is set before startPlayback, so a box-pushed play does not make playTrack
            // send a pushMusic afterwards.
            pushingMusic = true;
            startPlayback();
        }
        // playNextTrack and playPreviousTrack only move the local selection, because the box has
        // already moved.
        if (TextUtils.equals(msg.getCmd(), "next")) {
            if (!skipBoxControl) {
                AiDeviceManager.getInstance().setNotifyEnabled(true);
            }
            pausePlayer();
            playNextTrack();
        } else if (TextUtils.equals(msg.getCmd(), "prev")) {
            if (!skipBoxControl) {
                AiDeviceManager.getInstance().setNotifyEnabled(true);
            }
            pausePlayer();
            playPreviousTrack();
        }
        // cmd was null-checked above, so the string switch cannot fail on null.
        switch (msg.getCmd()) {
            case "playStatus":
                if (msg.getPayload() == null || msg.getPayload().getPlay() == null) break;
                Play play = msg.getPayload().getPlay();
                // Status "1" (playing): the box is marked as playing, the phone's playing player
                // is paused unless skipping, and the estimate is taken from the payload. Example:
                // playedSecs "42" and duration "300" give 42000 and 300000.
                if (TextUtils.equals(play.getPlayStatus(), "1")) {
                    if (playerStatus != -1) {
                        playerStatus = -1;
                    }
                    if (!skipBoxControl) {
                        AiDeviceManager.getInstance().setNotifyEnabled(true);
                        if (audioPlayer != null && audioPlayer.getState() == 2) {
                            pausePlayer();
                        }
                    }
                    startProgressTicker();
                    playedMillis = parseIntOrZero(play.getPlayedSecs()) * 1000;
                    durationMillis = parseIntOrZero(play.getDuration()) * 1000;
                }
                if (AiDeviceManager.getInstance().isNotifyEnabled() && !skipBoxControl) {
                    String albumId = play.getAlbumId();
                    String musicId = play.getMusicId();
                    String type = play.getType();
                    // If the device reports the track already shown, the selection sync here is
                    // skipped. The status checks for "0" and "2" below still run for that message.
                    boolean sameTrack = currentTrack != null && AiDeviceManager.getInstance().isNotifyEnabled()
                            && TextUtils.equals(albumId, currentTrack.getAlbumId())
                            && TextUtils.equals(musicId, currentTrack.getMusicId())
                            && TextUtils.equals(type, currentTrack.getType());
                    if (!sameTrack) {
                        if (AiDeviceManager.getInstance().isConnected()) {
                            // The selection follows the box only while connected, but listeners
                            // get a progress reset either way.
                            playByAlbum(play.getAlbumId(), play.getMusicId(), play.getType(), play.getPlayStatus());
                        }
                        for (MediaPlayerListener listener : playerListeners) {
                            listener.onProgressReset(currentTrack);
                        }
                    }
                }
                // "0" (stopped) sends onStop and "2" (paused) sends onBuffering, each only when
                // the status changes, so repeated messages do not notify again. Both stop the
                // ticker.
                if (TextUtils.equals(play.getPlayStatus(), "0")) {
                    if (playerStatus != 0) {
                        for (MediaPlayerListener listener : playerListeners) {
                            listener.onStop(currentTrack);
                        }
                    }
                    playerStatus = 0;
                    stopProgressTicker();
                } else if (TextUtils.equals(play.getPlayStatus(), "2")) {
                    if (playerStatus != -2) {
                        for (MediaPlayerListener listener : playerListeners) {
                            listener.onBuffering(currentTrack);
                        }
                    }
                    playerStatus = -2;
                    stopProgressTicker();
                }
                break;
            // Content commands only make sure the ticker runs; the selection is not touched.
            case "playEn":
            case "playCh":
            case "playSong":
            case "playStory":
                startProgressTicker();
                break;
        }
    }

    /**
     * Used by focus changes and box commands to silence the phone's player.
     */
    public void pausePlayer() {
        if (audioPlayer != null) {
            audioPlayer.togglePause();
        }
    }

    /**
     * With no path loaded in the player, the current track is rebuilt through playLocalTrack;
     * otherwise the player resumes where it stopped.
     */
    public void resumePlayer() {
        requestAudioFocus();
        if (audioPlayer != null) {
            String currentPath = audioPlayer.getCurrentPath();
            if (TextUtils.isEmpty(currentPath)) {
                playLocalTrack(currentTrack);
            } else {
                audioPlayer.resume();
            }
        }
    }

    /**
     * Box path: the power, connection and current-track checks run in that order, each with its
     * own toast. Then the ticker starts, listeners are updated, status becomes -1 and a "play"
     * command is sent.
     */
    public void startPlayback() {
        if (AiDeviceManager.getInstance().isNotifyEnabled()) {
            if (AiDeviceManager.getInstance().isConnecting()) {
                ToastUtil.showLong("盒子已关机");
                return;
            }
            if (!AiDeviceManager.getInstance().isConnected()) {
                ToastUtil.showLong("盒子已断开连接");
                return;
            }
            if (currentTrack == null) {
                ToastUtil.showLong("无法获取当前播放曲目,请刷新后重试");
                return;
            }
            startProgressTicker();
            for (MediaPlayerListener listener : playerListeners) {
                listener.onPause(currentTrack);
                listener.onProgressChanged(currentTrack);
            }
            for (MediaPlayerListener listener : playerListeners) {
                listener.onProgressReset(currentTrack);
            }
            playerStatus = -1;
            MqttReceiverMassage msg = new MqttReceiverMassage();
            msg.setCmd("play");
            msg.setDevid(AppConfig.getInstance().getDeviceId());
            msg.setSource("app_android");
            msg.setVersion(AppConfig.getAppVersionName());
            msg.setProtocol("mqtt");
            msg.setTimestamp(String.valueOf(System.currentTimeMillis()));
            MqttPayLoad payload = new MqttPayLoad();
            payload.setAccess_token(AppConfig.getInstance().getToken());
            payload.setAlbumId(currentTrack.getAlbumId());
            payload.setMusicId(currentTrack.getMusicId());
            payload.setType(currentType);
            payload.setExpires_in(AppConfig.getInstance().getExpires());
            msg.setPayload(payload);
            AliMQTTManager.getInstance().setCanReceiveBoxPush(false);
            AliMQTTManager.getInstance().sendMessage(msg.toJson(), null);
        } else {
            // Local path with no current track: pushingMusic is cleared and playMusic runs with
            // the stored ids, which shows a toast if they are empty.
            if (currentTrack == null) {
                pushingMusic = false;
                playMusic(albumId, musicId, currentType);
                return;
            }
            resumePlayer();
        }
    }

    /**
     * Extends the list from its last item, and only when that item has a sort number. Otherwise
     * the playlist listener receives null to mean nothing was loaded.
     */
    public void loadNextPage() {
        if (playList != null && !playList.isEmpty()) {
            MediaPlayerListChild last = playList.get(playList.size() - 1);
            if (!TextUtils.isEmpty(last.getSortNo())) {
                playListRepository.loadPage(albumId, last.getMusicId(), 1, currentType, new MediaPlaylist.PlaylistListenerAdapter() {
                    @Override
                    public void onPageAppended(List<MediaPlayerListChild> contents) {
                        if (!CollectionUtil.isEmpty(contents)) {
                            updatePlayModeButtons(findTrackByMusicId(musicId));
                        }
                        if (playListListener != null) {
                            playListListener.onPageAppended(contents);
                        }
                    }
                });
                return;
            }
        }
        if (playListListener != null) {
            playListListener.onPageAppended(null);
        }
    }

    /**
     * Mirror of loadNextPage: extends the list backward from the first item with direction 2, and
     * reports null when nothing can be loaded.
     */
    public void loadPrevPage() {
        if (playList != null && !playList.isEmpty()) {
            MediaPlayerListChild first = playList.get(0);
            if (!TextUtils.isEmpty(first.getSortNo())) {
                playListRepository.loadPage(albumId, first.getMusicId(), 2, currentType, new MediaPlaylist.PlaylistListenerAdapter() {
                    @Override
                    public void onPagePrepended(List<MediaPlayerListChild> contents) {
                        if (!CollectionUtil.isEmpty(contents)) {
                            updatePlayModeButtons(findTrackByMusicId(musicId));
                        }
                        if (playListListener != null) {
                            playListListener.onPagePrepended(contents);
                        }
                    }
                });
                return;
            }
        }
        if (playListListener != null) {
            playListListener.onPagePrepended(null);
        }
    }

    public int getCurrentPosition() {
        return audioPlayer != null ? audioPlayer.getDuration() : 0;
    }

    public int getTotalDuration() {
        return audioPlayer != null ? audioPlayer.getCurrentPosition() : 0;
    }

    /**
     * Status -1 always gives 2. Otherwise the local player's state is returned, or 6 with no
     * player. Example: status -2 with a local player in state 3 gives 3.
     */
    public int getPlayerState() {
        return playerStatus == -1 ? 2 : (audioPlayer != null ? audioPlayer.getState() : 6);
    }

    /**
     * Next track for user taps and for the end of local playback. At the last loaded item the
     * following page is fetched: a non-empty page makes this method run again, and an empty one
     * wraps to index 0.
     */
    public void advanceToNext() {
        if (playList == null || playList.isEmpty()) return;
        int currentIndex = indexOfMusic(musicId);
        if (currentIndex == -1) return;

        int nextIndex = currentIndex + 1;
        if (nextIndex < playList.size() && nextIndex >= 0) {
            switchToNextTrack(playList.get(nextIndex));
        } else {
            playListRepository.loadPage(albumId, musicId, 1, currentType, new MediaPlaylist.PlaylistListenerAdapter() {
                @Override
                public void onPageAppended(List<MediaPlayerListChild> contents) {
                    if (CollectionUtil.isEmpty(contents)) {
                        if (playList != null && playList.size() > 0) {
                            switchToNextTrack(playList.get(0));
                        } else {
                            // Reached only if the list emptied while the page was loading.
                            ToastUtil.showLong(context.getString(R.string.empty_list_please_fill_in_again));
                        }
                    } else {
                        advanceToNext();
                    }
                    if (playListListener != null) {
                        playListListener.onPageAppended(contents);
                    }
                }
            });
        }
    }

    /**
     * Previous track, mirroring advanceToNext but without wrapping. At the start, when no earlier
     * page exists, only the buttons are refreshed.
     */
    public void retreatToPrevious() {
        if (playList == null || playList.isEmpty()) return;
        int currentIndex = indexOfMusic(musicId);
        if (currentIndex == -1) return;

        int prevIndex = currentIndex - 1;
        if (prevIndex < 0) {
            playListRepository.loadPage(albumId, musicId, 2, currentType, new MediaPlaylist.PlaylistListenerAdapter() {
                @Override
                public void onPagePrepended(List<MediaPlayerListChild> contents) {
                    if (CollectionUtil.isEmpty(contents)) {
                        updatePlayModeButtons(findTrackByMusicId(musicId));
                    } else {
                        retreatToPrevious();
                    }
                    if (playListListener != null) {
                        playListListener.onPagePrepended(contents);
                    }
                }
            });
        } else {
            MediaPlayerListChild prevTrack = null;
            if (prevIndex >= 0 && prevIndex < playList.size()) {
                prevTrack = playList.get(prevIndex);
            }
            if (prevTrack != null) {
                switchToPrevTrack(prevTrack);
            }
        }
    }

    public void refreshCurrentTrack() {
        updatePlayModeButtons(currentTrack);
    }

    public String getAlbumId() {
        return albumId;
    }

    public MediaPlayerListChild getCurrentTrack() {
        return currentTrack;
    }

    /**
     * Clears, in place, the list that the repository returns; the repository itself stays
     * selected.
     */
    public void clearPlayList() {
        if (playListRepository != null) {
            playListRepository.getPlayList().clear();
        }
    }

    public List<MediaPlayerListChild> getPlayList() {
        return playListRepository != null ? playListRepository.getPlayList() : null;
    }

    public void clearPlayerListeners() {
        playerListeners.clear();
    }

    public void clearProgressListeners() {
        progressListeners.clear();
    }

    /**
     * Local-player progress. Each tick posts to the main thread only while state is 2 and
     * listeners exist. onPlayerStart and onResume call it when timerRunning is false.
     */
    public void startProgressUpdates() {
        timerRunning = true;
        progressTimer = TimeUtil.scheduleTimer(200L, 200L, new TimeUtil.TimerCallback() {
            @Override
            public void onTick() {
                int state = getPlayerState();
                if (mainHandler != null && !CollectionUtil.isEmpty(progressListeners) && state == 2) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            int total = getTotalDuration();
                            int current = getCurrentPosition();
                            Iterator<PlayerProgressListener> iterator = progressListeners.iterator();
                            while (iterator.hasNext()) {
                                PlayerProgressListener listener = iterator.next();
                                listener.onProgress(current, total, musicId);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Cancels the local timer and clears its flag, so the next player start or resume creates a
     * new one.
     */
    public void stopProgressUpdates() {
        timerRunning = false;
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    /**
     * Full teardown. Listeners get onFinish, the player is released, the repository is dropped and
     * any download is cancelled without interruption. Then the ids, listeners and local timer are
     * cleared and the bus subscription is removed, so the manager receives nothing more.
     */
    public void release() {
        for (MediaPlayerListener listener : playerListeners) {
            listener.onFinish(currentTrack);
        }
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        if (playListRepository != null) {
            playListRepository = null;
        }
        if (downloadTask != null) {
            downloadTask.cancel(false);
            downloadTask = null;
        }
        albumId = null;
        orderNo = null;
        currentTrack = null;
        targetMusicId = null;

        clearPlayerListeners();
        clearProgressListeners();
        stopProgressUpdates();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stops local playback and forgets the loaded album, keeping the listeners, so the next play
     * starts fresh.
     */
    public void resetPlayer() {
        // Listeners get onStop before the player is released.
        for (MediaPlayerListener listener : playerListeners) {
            listener.onStop(currentTrack);
        }
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        stopProgressUpdates();
        stopProgressTicker();
        playerStatus = 0;
        playList = null;
        playListRepository = null;
        // Clearing the cache forces the next play of any album to load its pages again.
        playListCache.clear();
        albumId = null;
        orderNo = null;
        musicId = null;
        targetMusicId = null;
    }

    public String getMusicId2() {
        return musicId;
    }

    /**
     * Every player error shows the same toast and reaches listeners as onException with the
     * current track.
     */
    @Override
    public void onError(String path, Exception e) {
        ToastUtil.show("播放错误！");
        for (MediaPlayerListener listener : playerListeners) {
            listener.onException(currentTrack, e);
        }
    }

    /**
     * A player pause reaches listeners as onResume.
     */
    @Override
    public void onPause(String path, MediaPlayer player) {
        for (MediaPlayerListener listener : playerListeners) {
            listener.onResume(currentTrack);
        }
    }

    @Override
    public void onPlayerFailure(String path, MediaPlayer player, int what, int extra) {
        // A failure code of -38 gets no toast, but listeners still receive onFailure with both
        // codes.
        if (what != -38) {
            ToastUtil.show("播放错误！");
        }
        for (MediaPlayerListener listener : playerListeners) {
            listener.onFailure(currentTrack, player, what, extra);
        }
    }

    /**
     * Listeners get onFinish and the track is reported. Then, in this order: playMode 770 toggles
     * the player, looping replays the current track, and otherwise advanceToNext runs, wrapping to
     * the first loaded track at the end.
     */
    @Override
    public void onPlayerFinish(String path, MediaPlayer player) {
        for (MediaPlayerListener listener : playerListeners) {
            listener.onFinish(currentTrack);
        }
        syncProgress();
        if (playMode == 770) {
            audioPlayer.togglePause();
        } else {
            if (isLooping) {
                playLocalTrack(currentTrack);
            } else {
                advanceToNext();
            }
        }
    }

    @Override
    public void onPlayerProgress(String path, int progress, MediaPlayer player) {
    }

    /**
     * Also called directly by the next and prev switches. Each progress listener receives onTick,
     * which acts as the reset signal.
     */
    @Override
    public void onPlayerProgressReset() {
        if (!CollectionUtil.isEmpty(progressListeners)) {
            Iterator<PlayerProgressListener> iterator = progressListeners.iterator();
            while (iterator.hasNext()) {
                PlayerProgressListener listener = iterator.next();
                listener.onTick();
            }
        }
    }

    /**
     * Starts the local progress timer once. Listeners get onPause with the current track, and the
     * track is saved as audio history.
     */
    @Override
    public void onPlayerStart(String path, MediaPlayer player) {
        if (!timerRunning) {
            startProgressUpdates();
        }
        for (MediaPlayerListener listener : playerListeners) {
            listener.onPause(currentTrack);
        }
        if (currentTrack != null) {
            DevicePrefs.setAudioHistory(currentTrack.toParseJson());
        }
    }

    /**
     * A resume restarts the local progress timer if it was stopped and reaches listeners as
     * onProgressChanged.
     */
    @Override
    public void onResume(String path, MediaPlayer player) {
        if (!timerRunning) {
            startProgressUpdates();
        }
        for (MediaPlayerListener listener : playerListeners) {
            listener.onProgressChanged(currentTrack);
        }
    }

    /**
     * onTick signals a progress reset. onProgress receives two millisecond values and the current
     * music id.
     */
    public interface PlayerProgressListener {
        void onTick();

        void onProgress(int duration, int current, String musicId);
    }

    /**
     * Downloads fileUrl into the cache file for cacheKey in the background; the execute parameters
     * are ignored.
     */
    class AudioDownloadTask extends AsyncTask<String, Void, String> {
        private String cacheKey;
        private String fileUrl;

        public AudioDownloadTask(String cacheKey, String fileUrl) {
            this.cacheKey = cacheKey;
            this.fileUrl = fileUrl;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // An IOException is logged and the task simply ends with null, leaving whatever
                // was written.
                String filePath = fileCache.getCacheFile(context, cacheKey);
                File cacheFile = new File(filePath);
                fileCache.downloadTo(fileUrl, cacheFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            String cacheFile = null;
            try {
                cacheFile = fileCache.getCacheFile(context, cacheKey);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(cacheFile)) {
                File file = new File(cacheFile);
                FileUtil.deleteFile(file);
            }
        }
    }
}
