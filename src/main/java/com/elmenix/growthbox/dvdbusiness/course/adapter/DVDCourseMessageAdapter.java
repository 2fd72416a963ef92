/*
 * Binds a course chat list in which each row holds a text, a voice and an image item view and
 * shows only the one matching the message's type. Messages are added through refreshItem, which
 * drops duplicates by equals, or through refreshImageItem, which appends the message and hands it
 * to DVDCourseSendImageManager for sending. The course, room id and course id given at
 * construction are injected into each message while binding. reversePlayStatus clears the play
 * flag on every voice message but one.
 */
package com.elmenix.growthbox.dvdbusiness.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.manager.DVDCourseSendImageManager;
import com.elmenix.growthbox.dvdbusiness.course.model.live.DVDCourseLiveBaseInfoCourse;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseImageMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCoursePlayVoiceMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseTextMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseVoiceMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBMessage;
import com.elmenix.growthbox.dvdbusiness.course.view.DVDCourseImageMessageItem;
import com.elmenix.growthbox.dvdbusiness.course.view.DVDCourseTextMessageItem;
import com.elmenix.growthbox.dvdbusiness.course.view.DVDCourseVoiceMessageItem;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息适配器
 */

public class DVDCourseMessageAdapter extends BaseAdapter {

    private static final String TAG = "DVDCourseMessageAdapter";

    private Context mContext;
    /**
     * Created lazily by refreshItem or refreshImageItem; getCount reports 0 while it is null, and
     * clearList does nothing then.
     */
    private List<DVDZBMessage> mMessageList;
    private String teacherRoomId;
    private String courseId;
    private DVDCourseLiveBaseInfoCourse mCourse;

    public DVDCourseMessageAdapter(Context mContext, String teacherRoomId, String courseId, DVDCourseLiveBaseInfoCourse course) {
        this.mContext = mContext;
        this.teacherRoomId = teacherRoomId;
        this.courseId = courseId;
        this.mCourse = course;
    }

    public void clearList() {
        if (null != mMessageList) {
            mMessageList.clear();
            notifyDataSetChanged();
        }
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return mMessageList == null ? 0 : mMessageList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent is cast to ListView, so this adapter can only be attached to a ListView; the
        // image item receives it below.
        final ListView listView = (ListView) parent;
        MessageViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_course_message, null);
            viewHolder = new MessageViewHolder();
            viewHolder.mDVDCourseTextMessageItem = (DVDCourseTextMessageItem) convertView.findViewById(R.id.item_course_text_message);
            viewHolder.mDVDCourseVoiceMessageItem = (DVDCourseVoiceMessageItem) convertView.findViewById(R.id.item_course_voice_message);
            viewHolder.mDVDCourseImageMessageItem = (DVDCourseImageMessageItem) convertView.findViewById(R.id.item_course_img_message);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MessageViewHolder) convertView.getTag();
        }

        DVDZBMessage message = mMessageList.get(position);
        //注入课程实体
        message.setCourse(mCourse);
        if (message instanceof DVDCourseTextMessage) {
            viewHolder.mDVDCourseTextMessageItem.setVisibility(View.VISIBLE);
            viewHolder.mDVDCourseImageMessageItem.setVisibility(View.GONE);
            viewHolder.mDVDCourseVoiceMessageItem.setVisibility(View.GONE);
            final DVDCourseTextMessage dvdCourseTextMessage = (DVDCourseTextMessage) message;
            viewHolder.mDVDCourseTextMessageItem.refreshTextMessageData(dvdCourseTextMessage, this, teacherRoomId);
            /*---以下逻辑用于回答咨询后，改变背景样式---*/
            View contentView = viewHolder.mDVDCourseTextMessageItem.findViewById(R.id.rl_course_text_message_content_child);
            // The background is chosen on every bind in both branches, so a recycled row never
            // keeps the answered style of the message it showed before.
            if (dvdCourseTextMessage.isAnswer()) {
                contentView.setBackground(ResourceUtil.getDrawable(R.drawable.img_course_message_blue));
            } else {
                contentView.setBackground(ResourceUtil.getDrawable(R.drawable.img_course_message));
            }
        } else if (message instanceof DVDCourseVoiceMessage) {
            viewHolder.mDVDCourseTextMessageItem.setVisibility(View.GONE);
            viewHolder.mDVDCourseImageMessageItem.setVisibility(View.GONE);
            viewHolder.mDVDCourseVoiceMessageItem.setVisibility(View.VISIBLE);
            final DVDCourseVoiceMessage dvdCourseVoiceMessage = (DVDCourseVoiceMessage) message;
            // A new wrapper on each bind pairs the voice message with its current list position,
            // and the voice item receives it together with the full list.
            DVDCoursePlayVoiceMessage dvdCoursePlayVoiceMessage = new DVDCoursePlayVoiceMessage();
            dvdCoursePlayVoiceMessage.setDvdCourseVoiceMessage(dvdCourseVoiceMessage);
            dvdCoursePlayVoiceMessage.setPosition(position);
            dvdCourseVoiceMessage.setCourseId(courseId);
            viewHolder.mDVDCourseVoiceMessageItem.refreshVoiceMessageData(dvdCoursePlayVoiceMessage, this, mMessageList);
        } else if (message instanceof DVDCourseImageMessage) {
            viewHolder.mDVDCourseTextMessageItem.setVisibility(View.GONE);
            viewHolder.mDVDCourseImageMessageItem.setVisibility(View.VISIBLE);
            viewHolder.mDVDCourseVoiceMessageItem.setVisibility(View.GONE);
            DVDCourseImageMessage courseImageMessage = (DVDCourseImageMessage) message;
            courseImageMessage.setCourseId(courseId);
            //图片宿主
            courseImageMessage.setCurrentView(viewHolder.mDVDCourseImageMessageItem.getRlImageMessage());
            viewHolder.mDVDCourseImageMessageItem.refreshImageMessageData(courseImageMessage, this, mMessageList, listView);
        }
        return convertView;
    }

    public class MessageViewHolder {
        DVDCourseTextMessageItem mDVDCourseTextMessageItem;
        DVDCourseVoiceMessageItem mDVDCourseVoiceMessageItem;
        DVDCourseImageMessageItem mDVDCourseImageMessageItem;
    }

    /**
     * get list of message
     */
    public List<DVDZBMessage> getmMessageList() {
        return mMessageList;
    }

    /**
     * refresh list of message
     *
     * @param isUp    true to insert at the top, false to append
     * @param message the message to add
     * @return true if the message was added
     */
    public boolean refreshItem(boolean isUp, final DVDZBMessage message) {
        boolean isRefresh = false;
        if (null != message) {
            if (null == mMessageList) {
                mMessageList = new ArrayList<>();
            }
            // Linear equals scan: e.g. with 50 messages, adding a 51st compares up to 50 entries,
            // and a match returns false with no insert or notify.
            if (!mMessageList.isEmpty()) {
                for (int i = 0; i < mMessageList.size(); i++) {
                    DVDZBMessage textMessage = mMessageList.get(i);
                    if (textMessage.equals(message)) {
                        //如果存在就不刷新界面了
                        return isRefresh;
                    }
                }
            }
            // In both branches notifyDataSetChanged runs only after an actual insert, and the
            // return value tells the caller that the list changed.
            if (isUp) {
                mMessageList.add(0, message);
            } else {
                mMessageList.add(message);
            }
            notifyDataSetChanged();
            isRefresh = true;
        }
        return isRefresh;
    }

    /**
     * 刷新图片
     */
    public void refreshImageItem(final DVDCourseImageMessage message) {
        // Unlike refreshItem there is no duplicate check. The message is appended first, so it is
        // already in the list when DVDCourseSendImageManager receives it along with this adapter.
        if (null != message) {
            if (null == mMessageList) {
                mMessageList = new ArrayList<>();
            }
            mMessageList.add(message);
            //调用相关接口发出
            DVDCourseSendImageManager.getDVDCourseSendImageManager().sendImageMessage(message, this);
            notifyDataSetChanged();
        }
    }


    /**
     * 将其他语音消息置为未播放
     */
    public void reversePlayStatus(DVDCourseVoiceMessage courseVoiceMessage) {
        // Requires a non-null message and a non-empty list; otherwise nothing happens.
        if (null != courseVoiceMessage && null != mMessageList && mMessageList.size() > 0) {
            for (int i = 0; i < mMessageList.size(); i++) {
                if (mMessageList.get(i) instanceof DVDCourseVoiceMessage) {
                    // Voice messages are matched by uuid with TextUtils.equals, so only the one
                    // whose uuid equals the given message's keeps its play flag. E.g. three voice
                    // messages with uuids a, b and c and a given message b leave b alone and set a
                    // and c to false. The list is not notified here.
                    if (!TextUtils.equals(mMessageList.get(i).getUuid(), courseVoiceMessage.getUuid())) {
                        ((DVDCourseVoiceMessage) mMessageList.get(i)).setIsPlay(false);
                    }
                }
            }
        }
    }
}
