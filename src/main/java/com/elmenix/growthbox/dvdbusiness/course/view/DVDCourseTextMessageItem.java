/*
 * Renders one course chat text message: the sender's name and avatar, the decoded text, and a
 * sending spinner or failure marker driven by the message's send state. refreshTextMessageData
 * stores the message and the adapter passed in, then calls refreshTextMessageSendState. Sends go
 * through RongIMManager with an OnSendMessageListener, whose callback writes state 2 or 3 into the
 * message and asks the adapter to rebind so that the new state is drawn. A long press on the text
 * opens a copy popup.
 */
package com.elmenix.growthbox.dvdbusiness.course.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.adapter.DVDCourseMessageAdapter;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseTextMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBUserInfo;
import com.elmenix.growthbox.dvdbusiness.course.util.CopyUtil;
import com.elmenix.growthbox.dvdservice.im.RongIMManager;
import com.elmenix.growthbox.dvdsupport.util.StringUtil;

import io.rong.imlib.RongIMClient;

import java.net.URLDecoder;

public class DVDCourseTextMessageItem extends RelativeLayout implements View.OnClickListener,View.OnLongClickListener {

    /**
     * 消息内容layout
     */
    private RelativeLayout mRlContent;

    /**
     * 头像
     */
    private ILImageView mHeadImage;
    /**
     * 名称
     */
    private TextView mNameTextView;
    /**
     * 主体消息
     */
    private TextView mContentText;
    /**
     * 发送中
     */
    private ImageView mSendingImageView;
    /**
     * 发送失败
     */
    private RelativeLayout mFailureRelativeLayout;
    /**
     * 课程消息
     */
    private DVDCourseTextMessage mDVDCourseTextMessage;

    private RongIMManager mRongIMManager;
    /**
     * 适配器
     */
    private DVDCourseMessageAdapter dvdCourseMessageAdapter;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 老师房间的id
     */
    private String teacherRoomId;
    /**
     * True from a long press on the text until the copy popup is dismissed.
     */
    public boolean isLongClick =false;

    public DVDCourseTextMessageItem(Context context) {
        super(context);
        initInflaterView(context);
    }

    public DVDCourseTextMessageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflaterView(context);
    }

    public DVDCourseTextMessageItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initInflaterView(context);
    }

    /**
     * Only inflates the layout; the children are looked up later in onFinishInflate, so their
     * fields stay null until that has run.
     */
    private void initInflaterView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.course_text_message_item,this);
    }

    /**
     * Binds the children, registers the failure marker for clicks and the text for long clicks,
     * and fetches RongIMManager.getInstance() for later sends.
     */
    private void initView(){
        mHeadImage = (ILImageView) findViewById(R.id.iv_course_text_message_head);
        mNameTextView = (TextView) findViewById(R.id.tv_course_text_message_name);
        mRlContent = (RelativeLayout) findViewById(R.id.rl_course_text_message_content);
        mContentText = (TextView) findViewById(R.id.tv_course_text_message_content);
        mSendingImageView = (ImageView) findViewById(R.id.iv_course_text_sending);
        mFailureRelativeLayout = (RelativeLayout) findViewById(R.id.rl_course_message_send_failure);
        mFailureRelativeLayout.setOnClickListener(this);
        mRongIMManager = RongIMManager.getInstance();
        mContentText.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId){
            case R.id.rl_course_message_send_failure:
                // Tapping the failure marker resends the stored message. The state becomes 1
                // (sending), the spinner replaces the marker, and the spinner's background
                // animation starts if one is set.
                AnimationDrawable animationDrawable = (AnimationDrawable) mSendingImageView.getBackground();
                // Each send gets a new callback bound to this message, so the result updates that
                // message even if this view is later rebound to another one.
                mRongIMManager.sendCourseMessage(mDVDCourseTextMessage,new OnSendMessageListener(mDVDCourseTextMessage));
                mDVDCourseTextMessage.setSendState(1);
                mSendingImageView.setVisibility(View.VISIBLE);
                mFailureRelativeLayout.setVisibility(View.GONE);
                if (null != animationDrawable) {
                    animationDrawable.start();
                }
                break;
        }
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    @Override
    public boolean onLongClick(View v) {
        isLongClick =true;
        // The popup gets the text as it is displayed, after decoding. Returning true consumes the
        // long press.
        CopyUtil.showCopyPopWindow(context,mContentText.getText().toString()).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isLongClick =false;
            }
        });
        return true;
    }

    /**
     * 刷新内容
     * @param mDVDCourseTextMessage
     */
    public void refreshTextMessageData(DVDCourseTextMessage mDVDCourseTextMessage,DVDCourseMessageAdapter dvdCourseMessageAdapter,String teacherRoomId){
        this.dvdCourseMessageAdapter = dvdCourseMessageAdapter;
        this.teacherRoomId = teacherRoomId;
        this.mDVDCourseTextMessage = mDVDCourseTextMessage;
        String name = null ;
        String headImageUrl = null ;
        String content = null;
        // A null message leaves the name, avatar URL and content null, and
        // refreshTextMessageSendState then hides both markers.
        if (mDVDCourseTextMessage != null) {
            DVDZBUserInfo dvdzbUserInfo =mDVDCourseTextMessage.getUserInfo();
            if (dvdzbUserInfo != null) {
                name = dvdzbUserInfo.getUserName();
                if (dvdzbUserInfo.getHeadUri() != null) {
                    headImageUrl = dvdzbUserInfo.getHeadUri().toString();
                }
            }
            // Percent-decodes as UTF-8; if URLDecoder throws, for example on a broken escape such
            // as "100%", Uri.decode is used instead. They differ on '+': URLDecoder turns "a+b"
            // into "a b", while Uri.decode keeps "a+b".
            try {
                content = URLDecoder.decode(mDVDCourseTextMessage.getContent(), "UTF-8");
            } catch (Exception e) {
                content = Uri.decode(mDVDCourseTextMessage.getContent());
                e.printStackTrace();
            }
        }
        mNameTextView.setText(StringUtil.maskPhoneNumber(Uri.decode(name)));
        mHeadImage.loadImageUrl(headImageUrl);
        mContentText.setText(content);
        refreshTextMessageSendState(mDVDCourseTextMessage);
    }

    /**
     * 刷新文本消息的发送状态
     * @param mDVDCourseTextMessage
     */
    public void refreshTextMessageSendState(DVDCourseTextMessage mDVDCourseTextMessage){
        // Returns without change if onFinishInflate has not bound the markers yet.
        if (mSendingImageView == null || mFailureRelativeLayout == null) {
            return;
        }
        if (mDVDCourseTextMessage == null) {
            mSendingImageView.setVisibility(View.GONE);
            mFailureRelativeLayout.setVisibility(View.GONE);
            return;
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) mSendingImageView.getBackground();
        // 1 sending, 2 sent, 3 failed, 4 hides both markers without touching the animation, and 5
        // triggers a resend; any other value leaves the markers as they were.
        switch (mDVDCourseTextMessage.getSendState()){
            case 1:
                // 发送中
                mSendingImageView.setVisibility(View.VISIBLE);
                mFailureRelativeLayout.setVisibility(View.GONE);
                if (null != animationDrawable) {
                    animationDrawable.start();
                }
                break;
            case 2:
                // 发送成功
                mSendingImageView.setVisibility(View.GONE);
                mFailureRelativeLayout.setVisibility(View.GONE);
                if (null != animationDrawable) {
                    animationDrawable.stop();
                }
                break;
            case 3:
                // 发送失败
                mSendingImageView.setVisibility(View.GONE);
                mFailureRelativeLayout.setVisibility(View.VISIBLE);
                if (null != animationDrawable) {
                    animationDrawable.stop();
                }
                break;
            case 4:
                mSendingImageView.setVisibility(View.GONE);
                mFailureRelativeLayout.setVisibility(View.GONE);
                break;
            // Binding a message in state 5 starts a send and moves it to state 1 at once, so a
            // later rebind does not send it again.
            case 5:
                // 重新发送
                mRongIMManager.sendCourseMessage(mDVDCourseTextMessage, new OnSendMessageListener(mDVDCourseTextMessage));
                mDVDCourseTextMessage.setSendState(1);
                mSendingImageView.setVisibility(View.VISIBLE);
                mFailureRelativeLayout.setVisibility(View.GONE);
                if (null != animationDrawable) {
                    animationDrawable.start();
                }
                break;
        }
    }

    /**
     * 发送消息回调
     */
    class OnSendMessageListener extends RongIMClient.SendMessageCallback {
        private DVDCourseTextMessage mDVDCourseTextMessage;
        public OnSendMessageListener (DVDCourseTextMessage mDVDCourseTextMessage){
            this.mDVDCourseTextMessage = mDVDCourseTextMessage;
        }
        /**
         * Records the result in the captured message and calls notifyDataSetChanged, so the list
         * rebinds and refreshTextMessageSendState shows the failure marker (state 3) or hides both
         * markers (state 2).
         */
        @Override
        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
            if (mDVDCourseTextMessage != null ) {
                mDVDCourseTextMessage.setSendState(3);
                if (dvdCourseMessageAdapter != null ) {
                    dvdCourseMessageAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onSuccess(Integer integer) {
            if (mDVDCourseTextMessage != null) {
                mDVDCourseTextMessage.setSendState(2);
                if (dvdCourseMessageAdapter != null ) {
                    dvdCourseMessageAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
