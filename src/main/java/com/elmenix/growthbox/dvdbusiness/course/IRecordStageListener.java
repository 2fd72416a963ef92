/*
 * Callbacks from RecordManager.prepareAudio: one reports a successful start, the other reports an
 * exception thrown while starting.
 */
package com.elmenix.growthbox.dvdbusiness.course;

/**
 * Stages of a RecordManager recording.
 */
public interface IRecordStageListener {
    /**
     * The recorder has started; message is the path of the file it writes.
     */
    void wellPreparing(String message);

    /**
     * Receives the exception RecordManager caught while setting up the recorder or its output
     * file; at that point the microphone has already been released.
     */
    void recordError(Throwable tThrowable);
}
