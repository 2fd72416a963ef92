/*
 * Shows one voice message in a course chat list: a bubble whose width follows the clip's duration,
 * the sender's name and avatar, an unread dot, a playing animation and a send-state indicator. The
 * adapter calls refreshVoiceMessageData with the wrapped message, itself and the whole message
 * list, and later clicks read that stored state. Tapping the bubble marks the message read and
 * hands playback to DVDCourseContinuePlayVoiceUtil, together with a queue holding this voice
 * message and every later one. Tapping the failure area either loads the clip again or resends it
 * through RongIMManager, whose callback writes the new send state and asks the adapter to redraw.
 */
package com.elmenix.growthbox.dvdbusiness.course.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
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
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.course.adapter.DVDCourseMessageAdapter;
import com.elmenix.growthbox.dvdbusiness.course.manager.DVDCourseContinuePlayVoiceUtil;
import com.elmenix.growthbox.dvdbusiness.course.manager.DVDCourseMediaPlayerManage;
import com.elmenix.growthbox.dvdbusiness.course.model.VoiceReadEvent;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCoursePlayVoiceMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseVoiceMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBUserInfo;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.widget.view.BnRoundLayout;
import com.elmenix.growthbox.dvdservice.im.RongIMManager;
import com.elmenix.growthbox.dvdsupport.util.StringUtil;

import io.rong.imlib.RongIMClient;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;

public class DVDCourseVoiceMessageItem extends RelativeLayout implements View.OnClickListener {

    /**
     * Saved by initInflaterView and used both for the window service in getLayoutWidth and as the
     * context passed to playVoice.
     */
    public Context context;
    private RelativeLayout mContentRelativeLayout;
    private ImageView mAnimDefaultImageView;
    private ImageView mAnimImageView;
    private RelativeLayout mFailureRelativeLayout;
    private ImageView mSendingImageView;

    private ILImageView mHeadImageView;
    private BnRoundLayout mPointBnRoundLayout;
    private TextView mTimeTextView;
    private TextView mNameTextView;
    private TextView tv_course_voice_message_resend;

    private RongIMManager mRongIMManager;//融云管理类
    private DVDCourseVoiceMessage mDVDCourseVoiceMessage;
    /**
     * Wraps the bound message together with its index in messageList, and that index is where the
     * playback queue starts.
     */
    private DVDCoursePlayVoiceMessage playVoiceMessage;
    private DVDCourseMessageAdapter adapter;
    private DVDCourseMediaPlayerManage mediaPlayerManage;
    /**
     * The full list the adapter shows; while it is null, getAllVoiceMessage returns null instead
     * of a queue.
     */
    private List<DVDZBMessage> messageList;
    /**
     * Both widths are in pixels and are recomputed from the screen on every getLayoutWidth call.
     */
    int mMaxItemWith;
    int mMinItemWith;

    public DVDCourseVoiceMessageItem(Context context) {
        super(context);
        initInflaterView(context);
    }

    public DVDCourseVoiceMessageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflaterView(context);
    }

    public DVDCourseVoiceMessageItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflaterView(context);
    }

    /**
     * 获得所有信息的声音列表
     */
    private LinkedBlockingQueue<DVDCoursePlayVoiceMessage> getAllVoiceMessage() {
        // The loop starts at the tapped message's own index, so the queue begins with that message
        // and then takes every later voice message in list order, skipping other message types.
        // Each entry keeps its list index, so a list of text, voice, voice tapped at index 1
        // yields entries for indexes 1 and 2.
        LinkedBlockingQueue<DVDCoursePlayVoiceMessage> voiceList = new LinkedBlockingQueue<>();
        if (messageList == null) {
            voiceList = null;
        } else {
            for (int i = playVoiceMessage.getPosition() ; i < messageList.size(); i++) {
                DVDZBMessage message = messageList.get(i);
                if (message instanceof DVDCourseVoiceMessage) {
                    DVDCourseVoiceMessage voiceMessage = (DVDCourseVoiceMessage) message;
                    DVDCoursePlayVoiceMessage poj = new DVDCoursePlayVoiceMessage();
                    poj.setPosition(i);
                    poj.setDvdCourseVoiceMessage(voiceMessage);
                    voiceList.add(poj);
                }
            }
        }
        return voiceList;
    }

    /**
     * 初始化布局
     *
     * @param context
     */
    private void initInflaterView(Context context) {
        this.context = context;
        // Inflating with this as the root adds the layout's children to this view. The children
        // are looked up only in onFinishInflate, which Android calls when the item itself is
        // inflated from XML; the null checks in the animation and send-state methods allow for an
        // item whose views were never found.
        LayoutInflater.from(context).inflate(R.layout.course_voice_message_item, this);
        mediaPlayerManage = DVDCourseMediaPlayerManage.getDVDCourseMediaPlayerManage();
    }

    private void initView() {
        mContentRelativeLayout = (RelativeLayout) findViewById(R.id.rl_course_voice_message_content);

        mNameTextView = (TextView) findViewById(R.id.tv_course_voice_message_name);
        tv_course_voice_message_resend = (TextView) findViewById(R.id.tv_course_voice_message_resend);
        mHeadImageView = (ILImageView) findViewById(R.id.iv_course_voice_message_head);
        mTimeTextView = (TextView) findViewById(R.id.tv_course_voice_message_time);

        mFailureRelativeLayout = (RelativeLayout) findViewById(R.id.rl_course_voice_message_failure);
        mFailureRelativeLayout.setOnClickListener(this);
        mPointBnRoundLayout = (BnRoundLayout) findViewById(R.id.bl_course_voice_message_point);
        mContentRelativeLayout.setOnClickListener(this);
        mAnimImageView = (ImageView) findViewById(R.id.iv_course_voice_message_play);
        mAnimDefaultImageView = (ImageView) findViewById(R.id.iv_course_voice_message_default);

        mSendingImageView = (ImageView) findViewById(R.id.iv_course_voice_sending);
    }

    private void startAnim() {
        // The static icon and the animated icon are swapped so only one of them shows at a time.
        if (null == mAnimDefaultImageView || null == mAnimImageView) {
            return;
        }
        mAnimDefaultImageView.setVisibility(GONE);
        mAnimImageView.setVisibility(VISIBLE);
        // The animated icon's background must be an AnimationDrawable, or this cast fails.
        AnimationDrawable animationDrawable = (AnimationDrawable) mAnimImageView.getBackground();
        if (null != animationDrawable) {
            animationDrawable.start();
        }
    }

    private void stopAnim() {
        if (null == mAnimDefaultImageView || null == mAnimImageView) {
            return;
        }
        mAnimDefaultImageView.setVisibility(VISIBLE);
        mAnimImageView.setVisibility(GONE);
        AnimationDrawable animationDrawable = (AnimationDrawable) mAnimImageView.getBackground();
        if (null != animationDrawable) {
            animationDrawable.stop();
        }
    }

    /**
     * 根据语音时长动态计算语音条的宽度
     *
     * @param voice 语音时长
     */

    public int getLayoutWidth(int voice) {
        // On a screen 1080 px wide, the maximum is 680 and the minimum 216, and each second adds
        // 680 / 60 ≈ 11.33 px, so a 30 s clip gives 216 + 340 = 556 px. Because the minimum is
        // added on top of a step based on the full maximum, the sum reaches 680 and is clamped
        // from about 41 s on, well before 60 s.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetric);
        mMaxItemWith = (int) (outMetric.widthPixels * 0.63f);
        mMinItemWith = (int) (outMetric.widthPixels * 0.20f);
        float maxCount = 60.0f;
        int mVoiceWidth = (int) (mMinItemWith + (mMaxItemWith / maxCount * voice));
        if (mVoiceWidth >= mMaxItemWith) {
            mVoiceWidth = mMaxItemWith;
        }
        return mVoiceWidth;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_course_voice_message_content:
                // The device checks run only when vibration is enabled. Any not-connected state
                // shows a toast chosen by getStatus2 and stops, and a connected device whose id
                // equals DEFAULT_STATUS also stops, with a warning.
                if (AiDeviceManager.getInstance().isVibrateEnabled()) {
                    if (!AiDeviceManager.getInstance().isConnected()) {
                        if (TextUtils.equals(AiDeviceManager.getInstance().getStatus2(), AiDeviceManager.STATUS_CONNECT_NOW)) {
                            ToastUtil.showToast("盒子未连接");
                            return;
                        } else if (TextUtils.equals(AiDeviceManager.getInstance().getStatus2(), AiDeviceManager.STATUS_CONNECTING)) {
                            ToastUtil.showToast("盒子未开机");
                            return;
                        } else {
                            ToastUtil.showToast("盒子未绑定");
                            return;
                        }
                    }
                    if (TextUtils.equals(AiDeviceManager.getInstance().getDeviceId(), AiDeviceManager.DEFAULT_STATUS)) {
                        ToastUtil.showWarning("设备当前处于蓝牙连接模式,请关闭后重试");
                        return;
                    }
                }
   
                // The dot is hidden at once, a VoiceReadEvent is posted only for read state 2, and
                // the state then becomes 1. A second tap therefore posts nothing, and the next
                // bind keeps the dot hidden.
                mPointBnRoundLayout.setVisibility(GONE);//去掉小圆点
                if (2 == mDVDCourseVoiceMessage.getReadState()) {
                    EventBus.getDefault().post(new VoiceReadEvent());
                }
                mDVDCourseVoiceMessage.setReadState(1);

                // Playback gets the tapped wrapper, the adapter and the queue from
                // getAllVoiceMessage, which is null when no message list was bound.
                DVDCourseContinuePlayVoiceUtil.playVoice(context, playVoiceMessage, adapter, getAllVoiceMessage());
                break;
            case R.id.rl_course_voice_message_failure:
                // Send state 6 marks a failed download: the message is set back to sending and
                // goes through the play utility again to be reloaded, not to RongIMManager.
                if (mDVDCourseVoiceMessage.getSendState() == 6) {
                    mDVDCourseVoiceMessage.setSendState(1);
                    mFailureRelativeLayout.setVisibility(GONE);
                    mSendingImageView.setVisibility(VISIBLE);
                    DVDCourseContinuePlayVoiceUtil.playVoice(context, playVoiceMessage, adapter, getAllVoiceMessage());
                    return;
                }
                // Any other state here is treated as a failed send. The spinner is shown and
                // started, and the state is set to 1 before sending so that a redraw during the
                // send shows progress; the listener then records the outcome.
                AnimationDrawable animationDrawable = (AnimationDrawable) mSendingImageView.getBackground();
                mFailureRelativeLayout.setVisibility(GONE);
                mSendingImageView.setVisibility(VISIBLE);
                if (null != animationDrawable) {
                    animationDrawable.start();
                }
                mDVDCourseVoiceMessage.setSendState(1);

                mRongIMManager.sendCourseMessage(mDVDCourseVoiceMessage, new OnSendMessageListener(mDVDCourseVoiceMessage));

                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The IM manager and the child views are set only once the XML children exist.
        mRongIMManager = RongIMManager.getInstance();
        initView();
    }

    /**
     * This must run after onFinishInflate, because it writes to the child views without null
     * checks.
     */
    public void refreshVoiceMessageData(DVDCoursePlayVoiceMessage playVoiceMessage, DVDCourseMessageAdapter adapter, List<DVDZBMessage> messageList) {
        this.playVoiceMessage = playVoiceMessage;
        if (playVoiceMessage != null) {
            mDVDCourseVoiceMessage = playVoiceMessage.getDvdCourseVoiceMessage();
        }
        this.messageList = messageList;
        this.adapter = adapter;
        // Name and avatar stay null when there is no message or no user info, and those nulls are
        // passed on to the image loader and the name field.
        String headImageUrl = null;
        String userName = null;

        if (mDVDCourseVoiceMessage != null) {
            // A new RelativeLayout.LayoutParams is built on each bind, which replaces any rules
            // and margins the layout XML gave the bubble.
            int layoutWidth = getLayoutWidth(mDVDCourseVoiceMessage.getDuration());
            mContentRelativeLayout.setLayoutParams(new LayoutParams(layoutWidth, LayoutParams.WRAP_CONTENT));
            // The duration is shown with two apostrophes as a seconds mark, so 12 becomes 12''.
            String time = mDVDCourseVoiceMessage.getDuration() + "''";
            mTimeTextView.setText(time);
            DVDZBUserInfo userInfo = mDVDCourseVoiceMessage.getUserInfo();
            if (userInfo != null) {
                userName = userInfo.getUserName();
                if (userInfo.getHeadUri() != null) {
                    headImageUrl = userInfo.getHeadUri().toString();
                }
            }
            //读取状况
            if (mDVDCourseVoiceMessage.getReadState() == 1) {
                mPointBnRoundLayout.setVisibility(GONE);
            } else {
                mPointBnRoundLayout.setVisibility(VISIBLE);
            }
        }
        mHeadImageView.loadImageUrl(headImageUrl);
        // The stored name is URL-decoded before StringUtil masks it.
        mNameTextView.setText(StringUtil.maskPhoneNumber(Uri.decode(userName)));
        // Both refreshes accept null: the play-state refresh then does nothing, and the send-state
        // refresh hides both indicators.
        refreshVoiceMessagePlayState(mDVDCourseVoiceMessage);
        refreshVoiceMessageSendState(mDVDCourseVoiceMessage);
    }

    /**
     * The icon follows the message's isPlay flag, so it changes only when this method runs again,
     * through a bind or a direct call.
     */
    public void refreshVoiceMessagePlayState(DVDCourseVoiceMessage voiceMessage) {
        if (voiceMessage != null) {
            if (voiceMessage.isPlay()) {
                startAnim();
            } else {
                stopAnim();
            }
        }
    }

    public void refreshVoiceMessageSendState(DVDCourseVoiceMessage voiceMessage) {
        // Returns early when the child views were never looked up.
        if (null == mFailureRelativeLayout || null == mSendingImageView) {
            return;
        }
        if (null == voiceMessage) {
            mFailureRelativeLayout.setVisibility(GONE);
            mSendingImageView.setVisibility(GONE);
            return;
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) mSendingImageView.getBackground();

        // The label is reset on every call because the same item may have been bound earlier to a
        // message in state 6, which shows the reload text.
        tv_course_voice_message_resend.setText("重新发送");

        // Send states outside 1 to 6 leave both indicators as they were.
        switch (voiceMessage.getSendState()) {
            case 1://发送中
                mFailureRelativeLayout.setVisibility(GONE);
                mSendingImageView.setVisibility(VISIBLE);
                if (null != animationDrawable) {
                    animationDrawable.start();
                }
                break;
            case 2://发送成功
                mFailureRelativeLayout.setVisibility(GONE);
                mSendingImageView.setVisibility(GONE);
                if (null != animationDrawable) {
                    animationDrawable.stop();
                }
                break;
            case 3://发送失败
                mFailureRelativeLayout.setVisibility(VISIBLE);
                mSendingImageView.setVisibility(GONE);
                if (null != animationDrawable) {
                    animationDrawable.stop();
                }
                break;
            case 4: //本地发送
                mFailureRelativeLayout.setVisibility(GONE);
                mSendingImageView.setVisibility(GONE);
                break;
            case 5: //下载成功后从发送
                mFailureRelativeLayout.setVisibility(GONE);
                mSendingImageView.setVisibility(VISIBLE);
                if (null != animationDrawable) {
                    animationDrawable.start();
                }
                // Setting state 1 before sending means the redraw that follows, or any later bind,
                // sees a sending state and does not send a second time. The send itself starts
                // from inside the bind.
                voiceMessage.setSendState(1);
                mRongIMManager.sendCourseMessage(voiceMessage, new OnSendMessageListener(voiceMessage));
                break;
            case 6: //下载失败 重新下载
                mFailureRelativeLayout.setVisibility(VISIBLE);
                mSendingImageView.setVisibility(GONE);
                if (null != animationDrawable) {
                    animationDrawable.stop();
                }
                tv_course_voice_message_resend.setText("重新加载");
                break;
        }
    }

    /**
     * 发送消息的回调
     */
    class OnSendMessageListener extends RongIMClient.SendMessageCallback {
        /**
         * The listener keeps the message it was created for, so the result lands on that message
         * even if this item has since been bound to another one. It then redraws through whatever
         * adapter the outer item holds when the callback arrives.
         */
        private DVDCourseVoiceMessage mDVDCourseVoiceMessage;

        public OnSendMessageListener(DVDCourseVoiceMessage mDVDCourseVoiceMessage) {
            this.mDVDCourseVoiceMessage = mDVDCourseVoiceMessage;
        }

        @Override
        public void onSuccess(Integer integer) {
            if (mDVDCourseVoiceMessage != null) {
                // State 2 hides both indicators on the next bind.
                mDVDCourseVoiceMessage.setSendState(2);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
            if (mDVDCourseVoiceMessage != null) {
                //设置发送失败
                mDVDCourseVoiceMessage.setSendState(3);
                // After this redraw, state 3 shows the failure area with the resend label.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
