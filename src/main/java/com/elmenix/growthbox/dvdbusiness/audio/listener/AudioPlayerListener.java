/*
 * Callback contract keyed by track URL and the MediaPlayer in use. It covers start, progress as a
 * percent, pause, resume, finish, failure codes, progress reset and errors.
 */
package com.elmenix.growthbox.dvdbusiness.audio.listener;

import android.media.MediaPlayer;

public interface AudioPlayerListener {

    void onPlayerStart(String trackUrl, MediaPlayer mp);

    void onPlayerProgress(String trackUrl, int percent, MediaPlayer mp);

    void onPlayerFinish(String trackUrl, MediaPlayer mp);

    void onPlayerFailure(String trackUrl, MediaPlayer mp, int what, int extra);

    void onError(String s, Exception e);

    void onPause(String trackUrl, MediaPlayer mp);

    void onPlayerProgressReset();

    void onResume(String trackUrl, MediaPlayer mp);
}
