/*
 * Uploads recorded chat items one at a time, in the order they arrive. enqueue puts an item on an
 * unbounded queue and, if no upload is running, sendNext polls it and upload sends its file along
 * with the message duration. Each upload callback marks the item sent ("2") or failed ("-1") and
 * posts a WeiChatEvent on the default EventBus so subscribers can refresh. It then clears the
 * sending flag and pulls the next item, so a backlog drains as a chain of callbacks.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice;

import com.elmenix.growthbox.dvdbusiness.aidevice.bean.WeiChatEvent;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.WeiChatListContent;
import com.elmenix.growthbox.dvdbusiness.mine.bean.RecordResultBean;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.FileUpload;
import com.elmenix.growthbox.dvdsupport.http.bean.RetrofitUploadInterface;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.LinkedBlockingQueue;

public class WeiChatSender {

    /**
     * Set when an upload starts and cleared in either callback; enqueue reads it so that it starts
     * a new upload only when none is in flight.
     */
    private boolean sending;

    private WeiChatSender() {

    }

    public static WeiChatSender instance;
    private LinkedBlockingQueue<WeiChatListContent> queue = new LinkedBlockingQueue<>();

    /**
     * Lazily creates the single shared sender on first call; later calls return the same object
     * and its queue.
     */
    public static WeiChatSender getInstance() {
        if (instance == null) {
            instance = new WeiChatSender();
        }
        return instance;
    }

    /**
     * An empty queue makes this return without starting anything, which ends the chain until the
     * next enqueue.
     */
    private void sendNext() {
        if (queue != null) {
            WeiChatListContent content = queue.poll();
            if (content != null) {
                upload(content);
            }
        }
    }

    private void upload(final WeiChatListContent content) {
        sending = true;
        // The item must carry both an upload file and a message, since their file and duration are
        // read here.
        FileUpload.uploadFileWithChatTime(content.getUploadFile(), content.getMsg().getDuration(), new RetrofitUploadInterface<RecordResultBean>() {
            @Override
            public void onProgress(long current, long total) {

            }

            @Override
            public void onSuccess(RecordResultBean recordResultBean) {
                if (content != null) {
                    content.setSendStatus("2");
                }
                // The event carries the same item object whose status was just changed, so a list
                // holding it can simply redraw.
                EventBus.getDefault().post(new WeiChatEvent(content));
                sending = false;
                sendNext();
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                if (content != null) {
                    content.setSendStatus("-1");
                }
                EventBus.getDefault().post(new WeiChatEvent(content));
                sending = false;
                sendNext();
            }
        }, RecordResultBean.class);
    }


    public void enqueue(WeiChatListContent content) {
        try {
            queue.put(content);
        } catch (InterruptedException e) {

        }
        if (!sending) {
            sendNext();
        }
    }


}
