/*
 * Callback contract for playback events where every call carries the MediaPlayerListChild
 * concerned. Only onFailure also passes the MediaPlayer with its what and extra codes, and
 * onException passes the thrown exception.
 */
package com.elmenix.growthbox.dvdbusiness.audio.listener;

import android.media.MediaPlayer;

import com.elmenix.growthbox.dvdbusiness.audio.bean.MediaPlayerListChild;

public interface MediaPlayerListener {

    void onStart(MediaPlayerListChild data);

    void onFailure(MediaPlayerListChild data, MediaPlayer mediaPlayer, int what, int extra);

    void onException(MediaPlayerListChild data, Exception e);

    void onPause(MediaPlayerListChild data);

    void onResume(MediaPlayerListChild data);

    void onFinish(MediaPlayerListChild data);

    void onProgressChanged(MediaPlayerListChild data);

    void onProgressReset(MediaPlayerListChild data);

    void onBuffering(MediaPlayerListChild data);

    void onStop(MediaPlayerListChild data);

}
