package com.elmenix.growthbox.dvdbusiness.course.manager;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.elmenix.growthbox.dvdbusiness.course.IRecordStageListener;
import com.elmenix.growthbox.dvdbusiness.recording.AudioFileMerger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Records the microphone into AAC (ADTS) files, whose frames can be joined end to end. A recording
 * prepared with merge = true is one piece of a take that release() joins into a single file; with
 * merge = false the file stands alone.
 */
public class RecordManager {

    private static RecordManager recordManager;

    private MediaRecorder mRecorder;
    private File mCurrentFile;
    private final List<String> mPieces = new ArrayList<>();
    private IRecordStageListener mListener;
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

    public boolean isRecording() {
        return mRecorder != null;
    }

    public void prepareAudio(File file, boolean merge) {
        stopRecord();
        if (file == null) {
            return;
        }
        if (!merge) {
            mPieces.clear();
        }
        mCurrentFile = file;
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setAudioSamplingRate(44100);
            mRecorder.setAudioEncodingBitRate(96000);
            mRecorder.setOutputFile(file.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            mRecorder.release();
            mRecorder = null;
            if (mListener != null) {
                mListener.recordError(e);
            }
            return;
        }
        if (merge) {
            mPieces.add(file.getAbsolutePath());
        }
        if (mListener != null) {
            mListener.wellPreparing(file.getAbsolutePath());
        }
    }

    public void stopRecord() {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stopped right after start: nothing was written
        }
        mRecorder.release();
        mRecorder = null;
    }

    /**
     * Stops and deletes what was recorded.
     */
    public void cancel() {
        stopRecord();
        if (mCurrentFile != null) {
            mCurrentFile.delete();
            mCurrentFile = null;
        }
        AudioFileMerger.deleteFiles(mPieces);
        mPieces.clear();
    }

    /**
     * Stops, then joins the pieces of the take into filePath off the main thread and reports on
     * the main thread.
     */
    public void release(final PCMFilesToWAVFileListener listener, final String filePath) {
        stopRecord();
        final List<String> pieces = new ArrayList<>(mPieces);
        mPieces.clear();
        mCurrentFile = null;
        new Thread() {
            @Override
            public void run() {
                final boolean merged = !pieces.isEmpty() && AudioFileMerger.mergeFiles(pieces, filePath);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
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
}
