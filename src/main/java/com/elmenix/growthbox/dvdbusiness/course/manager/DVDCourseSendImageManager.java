/*
 * Sends course image messages one at a time through the singleton's shared queue. sendImageMessage
 * adds a message to the queue and calls executeSend only when no send is in flight. executeSend
 * polls the next message, sets its send state to 1, refreshes the adapter and passes the message
 * to RongIMManager with an ImageListener. The listener sets state 3 on error or 4 on success,
 * refreshes its adapter and calls executeSend again. This sends one queued message per callback
 * until poll returns null and isSending goes false.
 */
package com.elmenix.growthbox.dvdbusiness.course.manager;

import com.elmenix.growthbox.dvdbusiness.course.adapter.DVDCourseMessageAdapter;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseImageMessage;
import com.elmenix.growthbox.dvdservice.im.RongIMManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.concurrent.LinkedBlockingQueue;

public class DVDCourseSendImageManager {

    private LinkedBlockingQueue<DVDCourseImageMessage> mLinkedBlockingQueue;
    /**
     * Gates sendImageMessage: while this is true, new messages only join the queue, and the
     * pending callback's executeSend picks them up.
     */
    private boolean isSending;
    /**
     * Overwritten on every sendImageMessage call, so executeSend notifies the latest adapter,
     * while each ImageListener keeps the adapter that was current when it was built.
     */
    private DVDCourseMessageAdapter adapter;
    private static DVDCourseSendImageManager dvdCourseSendImageManager;

    private DVDCourseSendImageManager() {
    }

    public static DVDCourseSendImageManager getDVDCourseSendImageManager() {
        if (null == dvdCourseSendImageManager) {
            dvdCourseSendImageManager = new DVDCourseSendImageManager();
        }
        return dvdCourseSendImageManager;
    }

    /**
     * Only clears the static reference; the next getter call creates a new instance with no queue
     * and isSending false.
     */
    public void onDestroy() {
        if (null != dvdCourseSendImageManager) {
            dvdCourseSendImageManager = null;
        }
    }

    public void sendImageMessage(DVDCourseImageMessage dvdCourseImageMessage, DVDCourseMessageAdapter adapter) {
        this.adapter = adapter;
        if (null == mLinkedBlockingQueue) {
            mLinkedBlockingQueue = new LinkedBlockingQueue<>();
        }
        // A null message is not queued, but it still starts a send when idle, which polls whatever
        // is already waiting.
        if (null != dvdCourseImageMessage) {
            mLinkedBlockingQueue.add(dvdCourseImageMessage);
        }
        if (!isSending) {
            executeSend();
        }
    }

    private void executeSend() {
        if (null != mLinkedBlockingQueue) {
            DVDCourseImageMessage dvdCourseImageMessage = mLinkedBlockingQueue.poll();
            if (dvdCourseImageMessage == null) {
                isSending = false;
            } else {
                isSending = true;
                dvdCourseImageMessage.setSendState(1);
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
                RongIMManager.getInstance().sendCourseImage(dvdCourseImageMessage, new ImageListener(dvdCourseImageMessage, adapter));
            }
        }
    }


    class ImageListener extends RongIMClient.SendImageMessageCallback {

        private DVDCourseImageMessage dvdCourseImageMessage;

        private DVDCourseMessageAdapter adapter;

        public ImageListener(DVDCourseImageMessage dvdCourseImageMessage, DVDCourseMessageAdapter adapter) {
            this.dvdCourseImageMessage = dvdCourseImageMessage;
            this.adapter = adapter;
        }

        @Override
        public void onAttached(Message message) {

        }

        @Override
        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            if (dvdCourseImageMessage != null) {
                dvdCourseImageMessage.setSendState(3);
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
            // Runs on error as well, so one failed image does not stop the rest of the queue.
            executeSend();

        }

        @Override
        public void onSuccess(Message message) {
            if (dvdCourseImageMessage != null) {
                dvdCourseImageMessage.setSendState(4);
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
            executeSend();
        }

        @Override
        public void onProgress(Message message, int i) {
        }
    }
}
