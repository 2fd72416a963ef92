/*
 * Binds live-course text messages into ListView rows showing an avatar, a decoded nickname,
 * decoded content and a relative send time, plus an answer button whose visibility depends on the
 * role set through setStrUserRole. Messages enter only through refreshItemDown, which inserts at
 * the top, and refreshItemUp, which appends; both skip a message equal to one already held.
 * Tapping the answer button hands that row's message to the hosting DVDCourseLiveActivity via
 * onAnswer, so the adapter expects to be created with that activity as its context.
 */
package com.elmenix.growthbox.dvdbusiness.course.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.activity.DVDCourseLiveActivity;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseTextMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBUserInfo;
import com.elmenix.growthbox.dvdbusiness.widget.view.BnRoundLayout;
import com.elmenix.growthbox.dvdsupport.util.DateUtil;
import com.elmenix.growthbox.dvdsupport.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 课程评论列表适配器
 */

public class DVDCourseCommentAdapter extends BaseAdapter implements View.OnClickListener {

    //上下文
    private Context context;

    /**
     * Created lazily by the first refresh call; until then getCount reports 0.
     */
    private List<DVDCourseTextMessage> dvdCourseTextMessages;

    private static final String TAG = "DVDCourseCommentAdapter";

    private String strUserRole;//用户角色

    public DVDCourseCommentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return dvdCourseTextMessages == null ? 0 : dvdCourseTextMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return dvdCourseTextMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CustomViewHolder viewHolder;
        // Views are looked up only when a row is first inflated and are cached in the holder
        // stored as the view's tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_comment, null);
            viewHolder = new CustomViewHolder();
            viewHolder.mHeadImageView = (ILImageView) convertView.findViewById(R.id.iv_course_comment_head);
            viewHolder.mTimeTextView = (TextView) convertView.findViewById(R.id.tv_course_comment_time);
            viewHolder.mNameTextView = (TextView) convertView.findViewById(R.id.tv_course_comment_name);
            viewHolder.mContentTextView = (TextView) convertView.findViewById(R.id.tv_course_comment_content);
            viewHolder.mASKBRoundLayout = (BnRoundLayout) convertView.findViewById(R.id.bnl_course_comment_ask);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CustomViewHolder) convertView.getTag();
        }
        DVDCourseTextMessage dvdCourseTextMessage = dvdCourseTextMessages.get(position);
        if (dvdCourseTextMessage != null) {
            DVDZBUserInfo userInfo = dvdCourseTextMessage.getUserInfo();
            if (userInfo != null) {
                //用户昵称解码
                String strUserName = userInfo.getUserName();
                // Uri.decode undoes percent-encoding in the name before it is masked and shown.
                strUserName = Uri.decode(strUserName);
                //手机号规则和用户昵称相同
                strUserName = StringUtil.maskPhoneNumber(strUserName);
                viewHolder.mNameTextView.setText(strUserName);
                //加载用户头像
                viewHolder.mHeadImageView.loadImageUri(userInfo.getHeadUri());
            }
            String message = dvdCourseTextMessage.getContent();
            //内容解码
            message = Uri.decode(message);
            viewHolder.mContentTextView.setText(message);
            //刷新时间
            String sendTime = dvdCourseTextMessage.getSendTime();
            // DateUtil.toLong turns the string into the epoch-millisecond value that Date expects,
            // then formatTimeAgo renders it relative to now.
            Date date = new Date(DateUtil.toLong(sendTime));
            sendTime = DateUtil.formatTimeAgo(date, null);
            viewHolder.mTimeTextView.setText(sendTime);
        }
        //设置身份权限 0：嘉宾，1：管理员，2：用户,默认是2
        if (TextUtils.isEmpty(strUserRole)) {
            // The default is written into the field, so once any row is bound with no role set,
            // the adapter keeps role 2 until setStrUserRole changes it.
            strUserRole = "2";
        }
        // The row's message travels on the button's tag so the single shared onClick can tell
        // which message was tapped; the tag is null when the list slot held null.
        viewHolder.mASKBRoundLayout.setTag(dvdCourseTextMessage);
        viewHolder.mASKBRoundLayout.setOnClickListener(this);
        switch (strUserRole) {
            case "0"://嘉宾 显示回答按钮
                viewHolder.mASKBRoundLayout.setVisibility(View.VISIBLE);
                break;
            case "1": //管理员 显示回答按钮
                viewHolder.mASKBRoundLayout.setVisibility(View.VISIBLE);
                break;
            case "2": //用户 隐藏回答按钮
                viewHolder.mASKBRoundLayout.setVisibility(View.GONE);
                break;
            // Any other role string leaves the button's visibility as the recycled row last had
            // it.
            default:
                break;
        }
        return convertView;
    }

    public class CustomViewHolder {
        //头像
        ILImageView mHeadImageView;
        //时间
        TextView mTimeTextView;
        //名字
        TextView mNameTextView;
        //内容
        TextView mContentTextView;
        //回答按钮
        BnRoundLayout mASKBRoundLayout;
    }

    /**
     * get list of message
     */
    public List<DVDCourseTextMessage> getmMessageList() {
        return dvdCourseTextMessages;
    }

    /**
     * 下拉刷新消息列表条目
     */
    public void refreshItemDown(final DVDCourseTextMessage message) {
        // A null message is ignored. Otherwise the list is created if needed and scanned with
        // equals, and a match returns without inserting or notifying.
        if (null != message) {
            if (null == dvdCourseTextMessages) {
                dvdCourseTextMessages = new ArrayList<>();
            }
            if (!dvdCourseTextMessages.isEmpty()) {
                for (int i = 0; i < dvdCourseTextMessages.size(); i++) {
                    DVDZBMessage textMessage = dvdCourseTextMessages.get(i);
                    if (textMessage.equals(message)) {
                        return;
                    }
                }
            }
            // Inserted at index 0, so each message added here appears above all earlier ones.
            dvdCourseTextMessages.add(0, message);
            notifyDataSetChanged();
        }
    }

    /**
     * 追加消息列表条目到末尾
     */
    public void refreshItemUp(final DVDCourseTextMessage message) {
        if (null != message) {
            if (null == dvdCourseTextMessages) {
                dvdCourseTextMessages = new ArrayList<>();
            }
            if (!dvdCourseTextMessages.isEmpty()) {
                for (int i = 0; i < dvdCourseTextMessages.size(); i++) {
                    DVDZBMessage textMessage = dvdCourseTextMessages.get(i);
                    if (textMessage.equals(message)) {
                        return;
                    }
                }
            }
            // Same duplicate rule as refreshItemDown, but the message is appended at the end.
            dvdCourseTextMessages.add(message);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击，回复
            case R.id.bnl_course_comment_ask:
                if (v.getTag() != null) {
                    try {
                        // A context that is not a DVDCourseLiveActivity makes this cast throw; the
                        // exception is logged and the tap does nothing.
                        DVDCourseTextMessage dvdCourseTextMessage = (DVDCourseTextMessage) v.getTag();
                        ((DVDCourseLiveActivity) context).onAnswer(dvdCourseTextMessage);
                    } catch (Exception e) {
                        Log.e(TAG, "onClick: ", e);
                    }

                }
                break;
        }

    }

    /**
     * 设置用户权限
     */
    public void setStrUserRole(String role) {
        // Takes effect on the next getView of each row; rows already bound keep their button state
        // until redrawn.
        this.strUserRole = role;
    }
}
