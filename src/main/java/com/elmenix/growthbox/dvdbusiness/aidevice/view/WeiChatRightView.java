/*
 * Renders one outgoing voice-message bubble in the same way as the incoming view, with an avatar,
 * a clamped duration label, a width scaled to the seconds, an optional header for messages more
 * than five minutes apart and a play animation, plus a send-status indicator. Tapping the resend
 * label sets the item's status to "0" and posts a WeiChatEvent on the default EventBus; this view
 * does not redraw itself then. On the next setData, updateSendStatus sees "0", shows the sending
 * animation, changes the status to "1" and enqueues the item with WeiChatSender. Because the
 * status is changed to "1" before enqueueing, a later bind of the same item shows neither
 * indicator and does not enqueue it again. Tapping the bubble plays the bound item and every
 * unread item of the bound list through WeiChatPlayer.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.WeiChatPlayer;
import com.elmenix.growthbox.dvdbusiness.aidevice.WeiChatSender;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.WeiChatEvent;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.WeiChatListContent;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.WeiChatMsg;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.WeiChatSpeaker;
import com.elmenix.growthbox.dvdbusiness.audio.util.TimeUtil;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;

public class WeiChatRightView extends RelativeLayout {
    /**
     * Maximum seconds, used both to clamp the label and as the divisor of the width scale.
     */
    private final static int maxSec = 60;
    int maxWidth;
    int minWidth;
    private Context context;
    /**
     * List passed with the last setData call; it is used for the predecessor lookup and the unread
     * play queue.
     */
    private ArrayList<WeiChatListContent> contentList;
    private ILImageView avatarView;
    private ImageView animView;
    private ImageView sendView;
    private ImageView animSrcView;
    private RelativeLayout contentLayout;
    private TextView resendView;
    private TextView timeView;
    private TextView historyTimeView;
    /**
     * Read by both click listeners at tap time, so a reused view acts on the item it is bound to
     * now; it is null until setData.
     */
    private WeiChatListContent content;

    public WeiChatRightView(Context ctx) {
        this(ctx, null);
    }

    public WeiChatRightView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public WeiChatRightView(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        init(ctx);
    }

    private void initViews() {
        avatarView = findViewById(R.id.ilv_wei_chat_right_head);
        contentLayout = findViewById(R.id.rly_wei_chat_right_content);
        animView = findViewById(R.id.iv_wei_chat_right_anim);
        timeView = findViewById(R.id.tv_wei_chat_right_time);
        resendView = findViewById(R.id.tv_wei_chat_right_resend);
        // The listener only changes the status and posts the event; the new status is acted on
        // when the item is bound again through setData.
        resendView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (content != null) {
                    content.setSendStatus("0");// 发送中
                    EventBus.getDefault().post(new WeiChatEvent(content));
                }
            }
        });
        sendView = findViewById(R.id.iv_wei_chat_right_send);
        animSrcView = findViewById(R.id.iv_wei_chat_right_anim_src);
        historyTimeView = findViewById(R.id.tv_wei_chat_right_history_time);
        // The play queue is built at tap time from the current read flags of contentList.
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                WeiChatPlayer.getInstance().playQueue(content, getLinkedBlockingQueue());
            }
        });
    }

    /**
     * Inflating into this before initViews is required, since the lookups only find children that
     * are already attached.
     */
    private void init(Context ctx) {
        this.context = ctx;
        LayoutInflater.from(ctx).inflate(R.layout.layout_mqtt_wei_chat_right, this);
        initViews();
    }

    /**
     * Starts by hiding both indicators and stopping the animation so a reused view is neutral;
     * statuses "1", empty, null or any unknown value leave it that way.
     */
    private void updateSendStatus(WeiChatListContent content) {
        resendView.setVisibility(GONE);
        sendView.setVisibility(GONE);
        AnimationDrawable sendAnim = (AnimationDrawable) sendView.getBackground();
        if (sendAnim != null) {
            sendAnim.stop();
        }
        if (!TextUtils.isEmpty(content.getSendStatus())) {
            switch (content.getSendStatus()) {
                case "2":
                    resendView.setVisibility(GONE);
                    sendView.setVisibility(GONE);
                    sendAnim = (AnimationDrawable) sendView.getBackground();
                    if (sendAnim != null) {
                        sendAnim.stop();
                    }
                    break;
                case "0":// 发送中
                    resendView.setVisibility(GONE);
                    sendView.setVisibility(VISIBLE);
                    sendAnim = (AnimationDrawable) sendView.getBackground();
                    if (sendAnim != null) {
                        sendAnim.start();
                    }
                    // Changed before enqueueing, so binding the same item again does not send it a
                    // second time.
                    content.setSendStatus("1");
                    WeiChatSender.getInstance().enqueue(content);
                    break;
                case "-1":// 发送失败
                    // A failed send shows only the resend label, which puts the item back to "0"
                    // when tapped.
                    resendView.setVisibility(VISIBLE);
                    sendView.setVisibility(GONE);
                    sendAnim = (AnimationDrawable) sendView.getBackground();
                    if (sendAnim != null) {
                        sendAnim.stop();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same-day check on yyyyMMdd strings in the default time zone; format takes the long directly.
     */
    private static boolean isToday(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String timeNow = sdf.format(time);
        String current = sdf.format(System.currentTimeMillis());
        return current.equals(timeNow);
    }

    /**
     * Collects unread items in list order into a new queue; a null or empty list gives an empty
     * queue.
     */
    private LinkedBlockingQueue<WeiChatListContent> getLinkedBlockingQueue() {
        LinkedBlockingQueue<WeiChatListContent> contentQueue = new LinkedBlockingQueue();
        if (!CollectionUtil.isEmpty(contentList)) {
            for (WeiChatListContent content : contentList) {
                if (!content.isRead()) {
                    contentQueue.add(content);
                }
            }
        }
        return contentQueue;
    }

    /**
     * Example on a 720 px wide screen: maxWidth = 453, minWidth = 144, step ≈ 7.55 px per second,
     * so 30 s gives 370 px and anything that reaches 453 is capped there.
     */
    public int calcBubbleWidth(int sec) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        maxWidth = (int) (outMetrics.widthPixels * 0.63f);
        minWidth = (int) (outMetrics.widthPixels * 0.2f);
        // sec:0-60
        float distance = maxWidth / (float) maxSec;
        int result = (int) (minWidth + distance * sec);
        if (result >= maxWidth) {
            return maxWidth;
        }
        return result;
    }

    public void setData(WeiChatListContent content, ArrayList<WeiChatListContent> contentList) {
        this.contentList = contentList;
        this.content = content;
        // Reset on every bind because the code below only ever makes the header visible.
        historyTimeView.setVisibility(GONE);
        WeiChatSpeaker weiChatSpeaker = content.getSpeaker();
        WeiChatMsg weiChatMsg = content.getMsg();
        if (weiChatSpeaker != null) {
            // With a null speaker the previous avatar stays on a reused view.
            avatarView.loadImageUrl(content.getSpeaker().getAvatar());
        }
        if (weiChatMsg != null) {
            int position = this.content.getPosition();
            // Position is the item's own field and is used as an index into contentList; position
            // 0 never shows a header.
            if (position > 0) {
                WeiChatListContent lastContent = contentList.get(position - 1);
                String msgTime = weiChatMsg.getTime();
                if (lastContent.getMsg() != null) {
                    String lastMsgTime = lastContent.getMsg().getTime();
                    long curTime = TimeUtil.parseLongSafe(msgTime);
                    long lastTime = TimeUtil.parseLongSafe(lastMsgTime);
                    // A gap of more than 300000 ms between the parsed epoch-millisecond times
                    // shows the header: HH:mm for today, otherwise the full date and time.
                    if (curTime - lastTime > 5 * 60 * 1000) {
                        String sTime;
                        if (isToday(curTime)) {
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                            sTime = sdf.format(curTime);
                            historyTimeView.setVisibility(VISIBLE);
                            historyTimeView.setText(sTime);
                        } else {
                            historyTimeView.setVisibility(VISIBLE);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            sTime = sdf.format(curTime);
                            historyTimeView.setText(sTime);
                        }
                    }
                }
            }
            // Clamped to 60 so the label and the width never go beyond the scale.
            int sec = TimeUtil.parseIntSafe(weiChatMsg.getDuration());
            if (sec > maxSec) {
                sec = maxSec;
            }
            String secStr = String.format("%1$d\"", sec);
            timeView.setText(secStr);
            int width = calcBubbleWidth(sec);
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(width, ScreenUtil.dpToPx(40.0F));
            contentLayout.setLayoutParams(params);
        }
        // Assumes animView's background is an AnimationDrawable; it runs only while the item is
        // flagged as playing.
        if (content.isPlayAnim()) {
            animSrcView.setVisibility(View.GONE);
            animView.setVisibility(View.VISIBLE);
            AnimationDrawable recordAnim = (AnimationDrawable) animView.getBackground();
            if (recordAnim != null) {
                recordAnim.start();
            }
        } else {
            animSrcView.setVisibility(View.VISIBLE);
            animView.setVisibility(View.GONE);
            AnimationDrawable recordAnim = (AnimationDrawable) animView.getBackground();
            if (recordAnim != null) {
                recordAnim.stop();
            }
        }
        // Called last, so the send indicator reflects the item's status after the rest of the
        // bubble is drawn and may enqueue the item for sending.
        updateSendStatus(content);
    }
}
