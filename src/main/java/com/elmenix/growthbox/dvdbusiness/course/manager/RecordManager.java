/*
 * Turns microphone input into MP3 files. prepareAudio starts an AudioRecord and an EncodeThread
 * that owns the output stream. stopRecord stops the microphone and waits for the thread to flush
 * and close the file. cancel deletes the take's files. release copies and clears the list of
 * pieces, then merges them into one file on a background thread and reports the result on the main
 * looper. All calls share one singleton's state, and each new recording first stops the one before
 * it.
 */
package com.elmenix.growthbox.dvdbusiness.course.manager;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elmenix.growthbox.dvdbusiness.course.IRecordStageListener;
import com.elmenix.growthbox.dvdbusiness.recording.AudioFileMerger;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Records the microphone into MP3 files: a thread reads its 16-bit mono PCM and encodes it with
 * LAME (jump3r), and MP3 frames can be joined end to end. A recording prepared with merge = true is
 * one piece of a take that release() joins into a single file; with merge = false the file stands
 * alone.
 */
public class RecordManager {

    /**
     * One 4096-byte chunk holds 2048 16-bit samples, which is about 46 ms of audio at 44100 Hz.
     */
    private static final int SAMPLE_RATE = 44100;
    private static final int BIT_RATE_KBPS = 96;
    private static final int CHUNK_BYTES = 4096;

    /**
     * Created lazily on the first call to getRecordManager; every caller shares the same recorder
     * state.
     */
    private static RecordManager recordManager;

    private AudioRecord mRecorder;
    private EncodeThread mEncoder;
    private File mCurrentFile;
    /**
     * Absolute paths of the files recorded with merge set to true, kept in recording order;
     * release joins them in this order.
     */
    private final List<String> mPieces = new ArrayList<>();
    private IRecordStageListener mListener;
    /**
     * Bound to the main looper, so merge results reach the listener on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface PCMFilesToWAVFileListener {
        void onMergeSuccess(String filePaths);

        void onMergeError();
    }

    private RecordManager() {
    }

    public static RecordManager getRecordManager() {
        if (recordManager == null) {
            recordManager = new RecordManager();
        }
        return recordManager;
    }

    public void setIRecordStageListener(IRecordStageListener listener) {
        mListener = listener;
    }

    /**
     * Returns true from a successful prepareAudio until the next stopRecord.
     */
    public boolean isRecording() {
        return mRecorder != null;
    }

    public void prepareAudio(File file, boolean merge) {
        // Any running recording is finished first, so its file is complete before the state is
        // replaced.
        stopRecord();
        if (file == null) {
            return;
        }
        if (!merge) {
            // A recording that stands alone drops the pieces of any earlier, unfinished take.
            mPieces.clear();
        }
        mCurrentFile = file;
        try {
            // The buffer is at least two chunks (8192 bytes, about 93 ms), or the device minimum
            // if that is larger.
            int bufferSize = Math.max(2 * CHUNK_BYTES, AudioRecord.getMinBufferSize(SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
            mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            mRecorder.startRecording();
            // The stream is handed to the thread, which closes it; nothing else here closes it.
            mEncoder = new EncodeThread(mRecorder, new FileOutputStream(file));
            mEncoder.start();
        } catch (Exception e) {
            // On failure the microphone is released and the listener is told, and the file is not
            // added to the pieces.
            if (mRecorder != null) {
                mRecorder.release();
                mRecorder = null;
            }
            if (mListener != null) {
                mListener.recordError(e);
            }
            return;
        }
        if (merge) {
            // The file is listed only after recording has really started.
            mPieces.add(file.getAbsolutePath());
        }
        if (mListener != null) {
            mListener.wellPreparing(file.getAbsolutePath());
        }
    }

    /**
     * Stops the microphone and waits until the encoder has written the last frames of the file.
     */
    public void stopRecord() {
        if (mRecorder == null) {
            return;
        }
        // The flag is set before stopping the microphone, so the loop exits once its current read
        // returns.
        mEncoder.stopped = true;
        try {
            mRecorder.stop();
            // Waiting for the thread means the MP3 frames are flushed and the stream closed before
            // the file is merged or deleted.
            mEncoder.join();
        } catch (IllegalStateException | InterruptedException e) {
            // the microphone was not recording, or the wait was cut short: the file ends where it is
        }
        mRecorder.release();
        mRecorder = null;
        mEncoder = null;
    }

    /**
     * Stops and deletes what was recorded.
     */
    public void cancel() {
        stopRecord();
        if (mCurrentFile != null) {
            // Deletes the current file even if it never got past setup.
            mCurrentFile.delete();
            mCurrentFile = null;
        }
        // Also removes every piece of the take, so nothing from it is left on disk.
        AudioFileMerger.deleteFiles(mPieces);
        mPieces.clear();
    }

    /**
     * Stops, then joins the pieces of the take into filePath off the main thread and reports on
     * the main thread.
     */
    public void release(final PCMFilesToWAVFileListener listener, final String filePath) {
        stopRecord();
        // Copied and cleared right away, so a new take can start while the merge runs.
        final List<String> pieces = new ArrayList<>(mPieces);
        mPieces.clear();
        // Cleared so that a later cancel cannot delete a file that belongs to this take.
        mCurrentFile = null;
        new Thread() {
            @Override
            public void run() {
                // With no pieces the merge is never attempted, and onMergeError is reported.
                final boolean merged = !pieces.isEmpty() && AudioFileMerger.mergeFiles(pieces, filePath);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The null check runs on the main thread, after the merge has already
                        // finished.
                        if (listener == null) {
                            return;
                        }
                        if (merged) {
                            listener.onMergeSuccess(filePath);
                        } else {
                            listener.onMergeError();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Reads the microphone's PCM until stopped and writes it to the file as MP3 frames.
     */
    private static class EncodeThread extends Thread {
        private final AudioRecord record;
        private final OutputStream out;
        /**
         * volatile so that the flag set by stopRecord on another thread is seen by the read loop.
         */
        volatile boolean stopped;

        EncodeThread(AudioRecord record, OutputStream out) {
            this.record = record;
            this.out = out;
        }

        @Override
        public void run() {
            // 44100 Hz, 16-bit, mono, signed little-endian PCM, which is the format AudioRecord
            // delivers with ENCODING_PCM_16BIT, encoded at 96 kbps.
            LameEncoder lame = new LameEncoder(new javax.sound.sampled.AudioFormat(SAMPLE_RATE, 16, 1, true, false),
                    BIT_RATE_KBPS, LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
            byte[] pcm = new byte[CHUNK_BYTES];
            // Sized by LAME so that one chunk's output, or the final flush, always fits.
            byte[] mp3 = new byte[lame.getMP3BufferSize()];
            try {
                while (!stopped) {
                    int read = record.read(pcm, 0, pcm.length);
                    // A negative count is an AudioRecord error code and ends the loop; the file is
                    // still finished below.
                    if (read < 0) {
                        break;
                    }
                    // encodeBuffer returns how many MP3 bytes it wrote, which can be 0 while LAME
                    // buffers input.
                    out.write(mp3, 0, lame.encodeBuffer(pcm, 0, read, mp3));
                }
                // Flushes the frames LAME still holds, so the end of the recording is not cut off.
                out.write(mp3, 0, lame.encodeFinish(mp3));
            } catch (IOException e) {
                Log.w("RecordManager", "cannot write the recording", e);
            } finally {
                lame.close();
                try {
                    // The stream is closed in every case, so the file handle is released even
                    // after a write error.
                    out.close();
                } catch (IOException e) {
                    Log.w("RecordManager", "cannot close the recording", e);
                }
            }
        }
    }
}
