/*
 * Plays one course voice message at a time on the music stream. Each play call frees the previous
 * MediaPlayer and prepares a new one asynchronously. The listener hears about the start only after
 * preparation finishes, and it also gets completion and error events. release frees the player and
 * may be called any number of times.
 */
package com.elmenix.growthbox.dvdbusiness.course;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseVoiceMessage;

import java.io.IOException;

/**
 * Plays one course voice message (a local file or a remote url) on the music stream.
 */
public class CourseVoicePlayer {

    private MediaPlayer mMediaPlayer;
    private Listener mListener;

    public interface Listener {
        void onStart(CourseVoicePlayer player);

        void onCompletion(CourseVoicePlayer player);

        /**
         * The return value is passed back to MediaPlayer; returning false makes MediaPlayer also
         * call onCompletion after the error.
         */
        boolean onError(CourseVoicePlayer player, VoicePlayException e);
    }

    /**
     * Wraps MediaPlayer's what and extra error codes in a message such as "what 1, extra -1004".
     */
    public static class VoicePlayException extends Exception {
        public VoicePlayException(String message) {
            super(message);
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Stops what is playing and starts the message once it is prepared.
     */
    public void play(DVDCourseVoiceMessage message) throws IOException {
        // Frees any earlier player first, so two messages never play at once.
        release();
        Uri uri = message.getUri();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // A file Uri is turned into a plain path; any other scheme, such as http, is passed on as
        // the full Uri string.
        mMediaPlayer.setDataSource("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                if (mListener != null) {
                    mListener.onStart(CourseVoicePlayer.this);
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mListener != null) {
                    mListener.onCompletion(CourseVoicePlayer.this);
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // With no listener this returns false, so MediaPlayer goes on to call the
                // completion listener.
                return mListener != null && mListener.onError(CourseVoicePlayer.this, new VoicePlayException("what " + what + ", extra " + extra));
            }
        });
        // prepareAsync returns at once, and playback starts in onPrepared; a remote Uri does not
        // block the calling thread.
        mMediaPlayer.prepareAsync();
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
