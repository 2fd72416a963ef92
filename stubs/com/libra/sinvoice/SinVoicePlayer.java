// Small replacement of the SinVoice sound-wave library (com.libra.sinvoice): plays tokens as tones through AudioTrack.
package com.libra.sinvoice;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

/**
 * Sends a list of tokens (each taken as one byte, 0..255) as sound: a start tone, one sine tone per
 * token at START_HZ + (token + 1) * STEP_HZ, then an end tone; each tone lasts TONE_MS. The listener
 * hears of the start, the tokens and the end of a play that was not stopped, on the main thread.
 */
public class SinVoicePlayer {

    public interface Listener {
        void onSinVoicePlayStart();

        void onSinVoicePlayEnd();

        void onSinToken(int[] tokens);
    }

    private static final int SAMPLE_RATE = 44100;
    private static final int TONE_MS = 50;
    private static final int START_HZ = 1500;
    private static final int STEP_HZ = 20;
    private static final int END_HZ = START_HZ + 257 * STEP_HZ;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private volatile Thread playThread;

    public void init(Context context) {
    }

    public void uninit() {
        stop();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The highest token value a single tone can carry. */
    public int getMaxEncoderIndex() {
        return 255;
    }

    /**
     * Plays the first length tokens; with repeat the sequence plays again after muteInterval ms
     * until stop() is called.
     */
    public void play(final int[] tokens, final int length, final boolean repeat, final int muteInterval) {
        stop();
        playThread = new Thread("SinVoicePlayer") {
            @Override
            public void run() {
                AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE,
                        AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE * TONE_MS / 500),
                        AudioTrack.MODE_STREAM);
                notifyListener(0, null);
                try {
                    track.play();
                    do {
                        writeTone(track, START_HZ);
                        for (int i = 0; i < length && playThread == this; i++) {
                            writeTone(track, START_HZ + ((tokens[i] & 0xFF) + 1) * STEP_HZ);
                        }
                        writeTone(track, END_HZ);
                        int[] sent = new int[length];
                        System.arraycopy(tokens, 0, sent, 0, length);
                        notifyListener(1, sent);
                        if (repeat && playThread == this) {
                            Thread.sleep(muteInterval);
                        }
                    } while (repeat && playThread == this);
                } catch (InterruptedException ignored) {
                } finally {
                    track.stop();
                    track.release();
                    if (playThread == this) {
                        playThread = null;
                        notifyListener(2, null);
                    }
                }
            }
        };
        playThread.start();
    }

    /** Stops at once; a stopped play reports no end. */
    public void stop() {
        Thread thread = playThread;
        playThread = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    /** Writes one tone of hz as 16-bit little-endian PCM. */
    private void writeTone(AudioTrack track, int hz) {
        byte[] pcm = new byte[SAMPLE_RATE * TONE_MS / 1000 * 2];
        for (int i = 0; i < pcm.length / 2; i++) {
            short sample = (short) (Math.sin(2 * Math.PI * hz * i / SAMPLE_RATE) * Short.MAX_VALUE * 0.8);
            pcm[2 * i] = (byte) sample;
            pcm[2 * i + 1] = (byte) (sample >> 8);
        }
        track.write(pcm, 0, pcm.length);
    }

    /** what: 0 start, 1 tokens sent, 2 end. */
    private void notifyListener(final int what, final int[] tokens) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Listener l = listener;
                if (l == null) {
                    return;
                }
                if (what == 0) {
                    l.onSinVoicePlayStart();
                } else if (what == 1) {
                    l.onSinToken(tokens);
                } else {
                    l.onSinVoicePlayEnd();
                }
            }
        });
    }
}
