/*
 * A comment bar for a live course: it validates typed text and builds a text message whose JSON
 * extra info carries message type, user-ask flag, course id and a UUID shared with the message.
 * The message is handed, with the EditText, to OnSendMessageListener at most once per
 * TIME_INTERVAL. refreshLayout supplies the course data and id, shows the viewer row, and enables
 * or disables input from the course's discuss status. If no listener is set, a tap builds the
 * message but sends nothing.
 */
package com.elmenix.growthbox.dvdbusiness.course.component.layout;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.factory.DVDCourseMessageFactory;
import com.elmenix.growthbox.dvdbusiness.course.model.live.DVDCourseLiveBaseInfoCourse;
import com.elmenix.growthbox.dvdbusiness.course.model.live.DVDCourseLiveBaseInfoData;
import com.elmenix.growthbox.dvdbusiness.course.model.live.DVDCourseUserRole;
import com.elmenix.growthbox.dvdbusiness.course.model.live.IMMessageExtraInfo;
import com.elmenix.growthbox.dvdbusiness.course.model.live.IMMessageExtraInfoData;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseTextMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBMessage;
import com.elmenix.growthbox.dvdbusiness.course.util.DVDCourseRandomUtil;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;

/**
 * Function: 信息输入框
 */
public class DVDCourseMessageInputLayout extends RelativeLayout implements TextWatcher, View.OnClickListener {

    private EditText mInputEditText;
    private LinearLayout mViewerLinearLayout;
    private TextView mViewerInputTextView;
    private OnSendMessageListener mOnSendMessageListener;
    private DVDCourseLiveBaseInfoData dvdCourseLiveBaseInfoData;
    //用户信息
    private DVDCourseUserRole user;
    private String courseID;
    /**
     * Starts at 0, so the first send always passes the interval check. It is updated only when a
     * message is actually handed to the listener.
     */
    private long sendTimeStamp;
    /**
     * Minimum gap between sends, in milliseconds.
     */
    public static final int TIME_INTERVAL = 10000;
    public static int REQUEST_CODE_PERMISSION_CAMERA = 7;

    public DVDCourseMessageInputLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_course_input, this);
        initView();
    }

    public DVDCourseMessageInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_course_input, this);
        initView();
    }

    public DVDCourseMessageInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_course_input, this);
        initView();
    }

    /**
     * Message type is "0" when the user's role is "2", otherwise "1". User-ask is "0" and each
     * call gets a new UUID.
     */
    private IMMessageExtraInfo getDVDCourseExtraInfo() {
        //创建扩展消息
        IMMessageExtraInfo info = new IMMessageExtraInfo();
        IMMessageExtraInfoData infoData = new IMMessageExtraInfoData();

        info.setInfo(infoData);

        if (user != null && !TextUtils.isEmpty(user.getRole()) && TextUtils.equals(user.getRole(), "2")) {
            infoData.setMessageType("0");
        } else {
            infoData.setMessageType("1");
        }
        infoData.setUserAsk("0");
        infoData.setUuid(DVDCourseRandomUtil.getUUID());
        info.setInfo(infoData);
        return info;
    }

    /**
     * 获取用户角色
     */
    private String getUserRole() {
        // Falls back to "0" when the course data, its user or the role is missing or empty.
        String role = "0";
        if (dvdCourseLiveBaseInfoData != null) {
            DVDCourseUserRole user = dvdCourseLiveBaseInfoData.getUser();
            if (user != null && !TextUtils.isEmpty(user.getRole())) {
                role = user.getRole();
            }
        }
        return role;
    }

    /**
     * 初始化组件
     */
    private void initView() {
        mInputEditText = findViewById(R.id.edt_course_input_content);
        mInputEditText.setOnClickListener(this);
        mInputEditText.addTextChangedListener(this);
        mInputEditText.requestFocus();

        mViewerLinearLayout = (LinearLayout) findViewById(R.id.rl_course_input_viewer);
        mViewerInputTextView = findViewById(R.id.tv_course_input_viewer_send);
        mViewerInputTextView.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_course_input_viewer_send:
                if (TextUtils.isEmpty(mInputEditText.getText())) {
                    ToastUtil.show("评论不能为空");
                } else {
                    // The raw text is checked first, then the trimmed text. For example, "   "
                    // passes the first check, trims to "", and is cleared from the field with the
                    // same toast.
                    String temp = mInputEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(temp)) {
                        mInputEditText.setText("");
                        ToastUtil.show("评论不能为空");
                        return;
                    }

                    //创建扩展消息
                    IMMessageExtraInfo info = getDVDCourseExtraInfo();
                    // Replaces the data from getDVDCourseExtraInfo, so the message type is always
                    // "0" here regardless of role. The new data also carries the course id.
                    IMMessageExtraInfoData infoData = new IMMessageExtraInfoData();

                    infoData.setMessageType("0");
                    infoData.setUserAsk("0");
                    infoData.setCourseId(courseID);
                    // The same UUID becomes both the message id and the extra-info uuid, which
                    // ties the two together.
                    String messageId = DVDCourseRandomUtil.getUUID();
                    infoData.setUuid(messageId);

                    info.setInfo(infoData);

                    //创建文本消息
                    DVDCourseTextMessage message = DVDCourseMessageFactory.createDVDCourseTextMessage(temp, info.toJsonString(), messageId);

                    message.setAnswer(false);
                    if (mOnSendMessageListener != null) {
                        // Example: after a send at 0 s, a tap at 4 s gets the "too frequent"
                        // warning and a tap at 12 s goes through. The field is not cleared here;
                        // the listener receives the EditText.
                        if (System.currentTimeMillis() - sendTimeStamp < TIME_INTERVAL) {
                            ToastUtil.showWarning("发布过于频繁");
                        } else {
                            sendTimeStamp = System.currentTimeMillis();
                            mOnSendMessageListener.onSendMessageListener(0, message, mInputEditText);
                        }
                    }
                }
                break;
        }
    }

    //获取评论是否可以发送
    public void refreshLayout(DVDCourseLiveBaseInfoData dvdCourseLiveBaseInfoData, String courseId) {
        // Stores the data before selectCommentView reads it, then shows the viewer row and resets
        // the hint.
        this.courseID = courseId;
        this.dvdCourseLiveBaseInfoData = dvdCourseLiveBaseInfoData;
        mViewerLinearLayout.setVisibility(View.VISIBLE);
        mInputEditText.setHint(ResourceUtil.getString(R.string.course_input_hit_viewer));
        selectCommentView();
    }

    /**
     * 设置输入监听
     */
    public void setOnSendMessageListener(OnSendMessageListener listener) {
        this.mOnSendMessageListener = listener;
    }

    /**
     * 是否允许发言
     */
    private void selectCommentView() {
        // Defaults to "1" (allowed) when the data, course or discuss status is missing. A value
        // other than "0" or "1" leaves the current state unchanged.
        String discuss = "1";
        if (dvdCourseLiveBaseInfoData != null) {
            if (dvdCourseLiveBaseInfoData.getCourse() != null) {
                DVDCourseLiveBaseInfoCourse course = dvdCourseLiveBaseInfoData.getCourse();
                if (!TextUtils.isEmpty(course.getDiscussStatus())) {
                    discuss = course.getDiscussStatus();
                }
            }
        }

        switch (discuss) {
            case "0":
                mViewerInputTextView.setEnabled(false);
                disSend();
                break;
            case "1":
                mViewerInputTextView.setEnabled(true);
                allowSend();
                break;
        }
    }

    /**
     * Disables the send button and the field, and swaps in the disabled hint and text color.
     */
    public void disSend() {
        if (mViewerInputTextView != null) {
            mViewerInputTextView.setEnabled(false);
        }
        if (mInputEditText != null) {
            mInputEditText.setEnabled(false);
            mInputEditText.setHint(ResourceUtil.getString(R.string.course_input_hit_dis));
            mInputEditText.setTextColor(ResourceUtil.getColor(R.color.course_live_input_hint_disable));
        }
    }

    /**
     * Reverses disSend and restores the viewer hint that refreshLayout also sets.
     */
    public void allowSend() {
        if (mViewerInputTextView != null) {
            mViewerInputTextView.setEnabled(true);
        }
        if (mInputEditText != null) {
            mInputEditText.setEnabled(true);
            mInputEditText.setTextColor(ResourceUtil.getColor(R.color.course_live_input_hint_enable));
            mInputEditText.setHint(ResourceUtil.getString(R.string.course_input_hit_viewer));
        }
    }

    public interface OnSendMessageListener {
        /**
         * This layout always passes 0 as the first argument.
         */
        void onSendMessageListener(int name, DVDZBMessage message, EditText input);
    }
}
