/*
 * Wraps one MediaPlayer and tracks its playback state in an int, so callers can play a path,
 * pause, resume, seek and read position or duration only in matching states. play resets the
 * player, sets the data source and prepares asynchronously; onPrepared then starts playback.
 * onError reports the failure and replays the same path a bounded number of times. The optional
 * AudioPlayerListener hears about starts, pauses, resumes, progress, completion and failures.
 * Several control methods fall back to replaying currentPath when the player is neither paused nor
 * playing.
 */
package com.elmenix.growthbox.dvdbusiness.audio.playback;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.text.TextUtils;

import com.elmenix.growthbox.dvdbusiness.audio.listener.AudioPlayerListener;
import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdsupport.util.NetworkUtil2;

import java.io.IOException;

public class AudioPlayer implements
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {
    /**
     * Playback states as returned by getState()
     */
    private static final int PLAYSTATUS_BUFFERING = 1;
    private static final int PLAYSTATUS_PLAYING = 2;
    private static final int PLAYSTATUS_PAUSED = 3;
    private static final int PLAYSTATUS_NO_NETWORK = 4;
    private static final int PLAYSTATUS_IDLE = 5;
    private static final int PLAYSTATUS_PREPARING = 6;
    private static final int PLAYSTATUS_STOP = 6;
    private static final int PLAYSTATUS_PLAY_COMPLETED = 7;
    private static final int PLAYSTATUS_ERROR = 8;

    /**
     * Value returned by getDuration and getCurrentPosition while the player has no usable
     * position; it stays 0 in this class.
     */
    private static int fallbackTime = 0;

    private Context context = AppContextHolder.getInstance().getContext();

    private AudioPlayerListener listener;
    private MediaPlayer mediaPlayer;
    private String currentPath;
    private float volume;

    /**
     * Counts error replays for the current path. play resets it only when the path changes, so
     * retries of the same path keep adding up.
     */
    private int retryCount = 0;

    private int state;

    public AudioPlayer() {
        initPlayer();
    }

    /**
     * Creates the MediaPlayer once, with a partial wake lock so playback can continue with the
     * screen off, and registers this object for prepared, completion and error events. Every call
     * then resets it to idle.
     */
    private void initPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        }
        mediaPlayer.reset();
        state = PLAYSTATUS_IDLE;
    }

    public float getVolume() {
        // A non-zero stored volume wins. Otherwise the music stream's current volume index comes
        // from AudioManager, and 0 is returned when that service is unavailable.
        if (this.volume != 0) {
            return this.volume;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return  0;
    }

    /**
     * Seek to a new time, will handle state issues.
     */
    public final void seek(int newTime) {
        // Seeks only on a playing or paused player. In any other state the current path is
        // replayed from the start and newTime is ignored.
        if(mediaPlayer != null && (state == PLAYSTATUS_PAUSED || state == PLAYSTATUS_PLAYING)) {
            mediaPlayer.seekTo(newTime);
        } else {
            play(currentPath);
        }
    }

    /**
     * Set methods
     */
    public final void setListener(AudioPlayerListener listener) {
        this.listener = listener;
    }

    public void setCurrentPath(String mCurrentPath) {
        this.currentPath = mCurrentPath;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    /**
     * Client control methods
     */
    public final void play(String path) {
        // State is PREPARING here, IDLE once the player is reset, and PLAYING only after
        // onPrepared.
        state = PLAYSTATUS_PREPARING;
        // A null path is reported to the listener only; with no listener it is dropped without any
        // message.
        if (path == null) {
            if (listener != null) {
                ToastUtil.show("播放错误！");
                listener.onError("null", new NullPointerException("curPath is null"));
            }
        } else {
            // A new path starts a fresh retry budget for onError.
            if (!TextUtils.equals(path, getCurrentPath())) {
                retryCount = 0;
            }
            setCurrentPath(path);
            initPlayer();
            // Without network the player stays reset, the listener gets onPause, and no source is
            // set; a later resume or seek replays the path.
            if (!NetworkUtil2.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
                ToastUtil.show("网络开小差啦～");
                state =  PLAYSTATUS_NO_NETWORK;
                if (listener != null) {
                    listener.onPause(path, mediaPlayer);
                }
                return;
            }
            try {
                if (listener != null) {
                    listener.onPlayerProgressReset();
                }
                mediaPlayer.reset();
                state = PLAYSTATUS_IDLE;
                mediaPlayer.setDataSource(path);
                // Returns at once. Playback starts in onPrepared, or onError is called if
                // preparation fails.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                state = PLAYSTATUS_ERROR;
                e.printStackTrace();
                if (listener != null) {
                    ToastUtil.show("播放错误！");
                    listener.onError(path, e);
                }
            }
        }
    }

    public int getState() {
        return state;
    }

    /**
     * Not a symmetric toggle: a playing player is paused, and any other player is reset to idle,
     * dropping its source. A following resume therefore replays currentPath from the start.
     */
    public final void togglePause() {
        if (mediaPlayer == null) {
            // With no player this only marks the state as stopped.
            release();
            return;
        }
        if (mediaPlayer.isPlaying()) {
            state = PLAYSTATUS_PAUSED;
            mediaPlayer.pause();
        } else {
            mediaPlayer.reset();
            state = PLAYSTATUS_IDLE;
        }

        if (listener != null) {
            listener.onPause(currentPath, mediaPlayer);
        }
    }

    /**
     * Only a PAUSED player resumes in place and becomes PLAYING. Any other state replays
     * currentPath, and the state is then set by play() and onPrepared.
     */
    public final void resume() {
        if (mediaPlayer != null && state == PLAYSTATUS_PAUSED) {
            mediaPlayer.start();
            state = PLAYSTATUS_PLAYING;
            if (listener != null)
                listener.onResume(currentPath, mediaPlayer);
        } else {
            play(currentPath);
        }
    }

    /**
     * After release, play creates a new MediaPlayer through initPlayer.
     */
    public final void release() {
        state = PLAYSTATUS_STOP;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Status Methods
     */
    public final int getDuration() {
        // Duration is read from the player only in these states; otherwise fallbackTime is
        // returned.
        if (mediaPlayer != null && (state == PLAYSTATUS_PLAYING || state == PLAYSTATUS_PAUSED
                || state == PLAYSTATUS_NO_NETWORK)) {
            return mediaPlayer.getDuration();
        } else {
            return fallbackTime;
        }
    }

    public final int getCurrentPosition() {
        if (mediaPlayer != null
                && (state == PLAYSTATUS_BUFFERING || state == PLAYSTATUS_PLAYING || state == PLAYSTATUS_PAUSED)) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return fallbackTime;
        }
    }

    /**
     * Media player event handlers
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Any update below 100 percent marks the player as buffering, and 100 marks it as playing.
        state = PLAYSTATUS_BUFFERING;

        if (percent == 100) {
            state = PLAYSTATUS_PLAYING;
        }
        if (listener != null)
            listener.onPlayerProgress(currentPath, percent, mp);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        state = PLAYSTATUS_PLAY_COMPLETED;

        if (listener != null)
            listener.onPlayerFinish(currentPath, mp);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        state = PLAYSTATUS_ERROR;

        // The listener sees the failure before the player is reset and possibly replayed.
        if (listener != null)
            listener.onPlayerFailure(currentPath, mp, what, extra);
        mp.reset();

        // retryCount is accepted from 0 through 3, so one path is replayed up to four times before
        // the toast path is taken.
        if (retryCount <= 3) {
            if(state != PLAYSTATUS_PLAYING){//如果当前在播放，不重播
                retryCount += 1;
                play(getCurrentPath());
            }
        } else {
            // Error code -38 ends retries without the toast.
            if (what != -38) {
                ToastUtil.showToast("播放错误！");
            }
        }

        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        state = PLAYSTATUS_BUFFERING;

        // Playback begins as soon as preparation finishes, without waiting for a caller.
        mp.start();
        state = PLAYSTATUS_PLAYING;

        if (listener != null)
            listener.onPlayerStart(currentPath, mp);
    }
}
