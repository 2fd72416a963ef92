/*
 * Renders one incoming voice-message bubble in a chat list: the constructor inflates a fixed
 * layout, and setData then fills the avatar, the duration label, the bubble width, an optional
 * timestamp header, the playback animation and the unread marker from a WeiChatListContent. Bubble
 * width grows linearly with the clip's seconds, from about 20% to at most 63% of the screen width,
 * through calcBubbleWidth. Tapping the bubble passes the bound item and every unread item of the
 * list given to setData to WeiChatPlayer.playQueue. Before setData has run, a tap passes a null
 * item and an empty queue. The timestamp header appears only when this message is more than five
 * minutes later than the item at position - 1 of that same list.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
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
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.WeiChatListContent;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.WeiChatMsg;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.WeiChatSpeaker;
import com.elmenix.growthbox.dvdbusiness.audio.util.TimeUtil;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class WeiChatLeftView extends RelativeLayout {
    /**
     * Upper bound in seconds, used both for the displayed duration and as the divisor of the width
     * scale in calcBubbleWidth.
     */
    private final static int maxSec = 60;
    /**
     * Recomputed from the current display width on every calcBubbleWidth call, so these hold the
     * values from the last bind.
     */
    int maxWidth;
    int minWidth;
    private Context context;
    /**
     * Item from the last setData call; the click listener reads it at tap time, so a reused view
     * always plays what it is bound to now.
     */
    private WeiChatListContent content;
    /**
     * List shared with the caller: setData indexes it by position - 1, and the click builds the
     * unread queue from it.
     */
    private ArrayList<WeiChatListContent> contentList;
    private ImageView animView;
    private ILImageView avatarView;
    private RelativeLayout contentLayout;
    private TextView readView;
    private TextView timeView;
    private TextView historyTimeView;
    private ImageView animSrcView;

    public WeiChatLeftView(Context ctx) {
        this(ctx, null);
    }

    public WeiChatLeftView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public WeiChatLeftView(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        init(ctx);
    }

    /**
     * Must run after the inflate in init, because findViewById only finds children that are
     * already attached to this layout.
     */
    private void initViews() {
        avatarView = findViewById(R.id.ilv_wei_chat_left_head);
        contentLayout = findViewById(R.id.rly_wei_chat_left_content);
        animView = findViewById(R.id.iv_wei_chat_left_anim);
        timeView = findViewById(R.id.tv_wei_chat_left_time);
        readView = findViewById(R.id.tv_wei_chat_left_read);
        animSrcView = findViewById(R.id.iv_wei_chat_left_anim_src);
        historyTimeView = findViewById(R.id.tv_wei_chat_left_history_time);
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The queue is built at click time, so it reflects read flags at the moment of the
                // tap rather than at bind time.
                WeiChatPlayer.getInstance().playQueue(content, getLinkedBlockingQueue());
            }
        });
    }

    private void init(Context ctx) {
        this.context = ctx;
        // Passing this as the root attaches the layout's children directly under this
        // RelativeLayout.
        LayoutInflater.from(ctx).inflate(R.layout.layout_mqtt_wei_chat_left, this);
        initViews();
    }

    /**
     * Compares yyyyMMdd strings in the default time zone, so 23:59 and 00:01 of the next day count
     * as different days even though they are two minutes apart.
     */
    private static boolean isToday(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String timeNow = sdf.format(Long.valueOf(time));
        String current = sdf.format(Long.valueOf(System.currentTimeMillis()));
        return current.equals(timeNow);
    }

    /**
     * Returns a new queue on every call, keeping list order and skipping read items; a null or
     * empty list yields an empty queue, and the bound item is included only if it is unread.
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
     * Example on a 1080 px wide screen: maxWidth = 680, minWidth = 216, step = 680 / 60 ≈ 11.33 px
     * per second; 10 s gives 329 px, and 42 s gives 692, which is capped to 680, so the cap is
     * reached near 41 s rather than at 60.
     */
    public int calcBubbleWidth(int sec) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        maxWidth = (int) (outMetrics.widthPixels * 0.63f);
        minWidth = (int) (outMetrics.widthPixels * 0.2f);
        float distance = maxWidth / (float) maxSec;
        int result = (int) (minWidth + distance * sec);
        if (result >= maxWidth) {
            return maxWidth;
        }
        return result;
    }

    public void setData(WeiChatListContent content, ArrayList<WeiChatListContent> contentList) {
        // Hidden first because a reused view may still show a header from an earlier item, and the
        // code below only ever sets it VISIBLE.
        historyTimeView.setVisibility(GONE);
        this.contentList = contentList;
        this.content = content;
        WeiChatSpeaker weiChatSpeaker = content.getSpeaker();
        WeiChatMsg weiChatMsg = content.getMsg();
        if (weiChatSpeaker != null) {
            // With a null speaker the avatar is not cleared, so a reused view keeps the previous
            // image.
            avatarView.loadImageUrl(content.getSpeaker().getAvatar());
        }
        if (weiChatMsg != null) {
            int position = this.content.getPosition();
            // The first item, position 0, never gets a header because it has no predecessor to
            // compare with.
            if (position > 0) {
                WeiChatListContent lastContent = contentList.get(position - 1);
                String messageTime = weiChatMsg.getTime();
                if (lastContent.getMsg() != null) {
                    String lastMsgTime = lastContent.getMsg().getTime();
                    long curTime = TimeUtil.parseLongSafe(messageTime);
                    long lastTime = TimeUtil.parseLongSafe(lastMsgTime);
                    // Times are parsed as epoch milliseconds; the gap limit is 300000 ms, so a
                    // predecessor at 10:00:00 and this message at 10:05:01 (301000 ms apart) show
                    // a header.
                    if (curTime - lastTime > 5 * 60 * 1000) {
                        String sTime;
                        // Same-day messages show only HH:mm; older ones get the full date as well.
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
            // The label therefore never exceeds 60", and the same clamped value feeds the width
            // calculation.
            int sec = TimeUtil.parseIntSafe(weiChatMsg.getDuration());
            if (sec > maxSec) {
                sec = maxSec;
            }
            // Produces the seconds followed by a double-quote mark, for example 12".
            String secStr = String.format("%1$d\"", sec);
            timeView.setText(secStr);
            int width = calcBubbleWidth(sec);
            // A fresh LayoutParams is built on each bind, with the computed width and a fixed
            // height of 40 dp.
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(width, ScreenUtil.dpToPx(40.0F));
            contentLayout.setLayoutParams(params);
        }
        // The background is cast to AnimationDrawable, so the layout must give animView an
        // animation-list background; only one of the animated and static icons is visible at a
        // time.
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
        // The unread marker tracks the item's read flag on every bind, so reused views do not keep
        // a stale marker.
        if (content.isRead()) {
            readView.setVisibility(View.GONE);
        } else {
            readView.setVisibility(View.VISIBLE);
        }
    }
}
