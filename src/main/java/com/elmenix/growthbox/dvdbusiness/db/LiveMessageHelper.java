/*
 * Turns incoming course voice messages into LiveMessage rows, and stores and reads them per live
 * session and per signed-in user. `createLiveMessage` and `queryLiveMessages` both key rows by
 * hashing the live key joined to the current user's id, so a row written under one account is not
 * found under another. Database access goes through the shared GreenDaoHelper session.
 */
package com.elmenix.growthbox.dvdbusiness.db;

import android.text.TextUtils;

import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseVoiceMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBMessage;
import com.elmenix.growthbox.dvdbusiness.db.bean.LiveMessage;
import com.elmenix.growthbox.dvdbusiness.db.dao.LiveMessageDao;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.accountservice.UserModel;
import com.elmenix.growthbox.dvdsupport.util.HashUtil;

import java.util.List;

public class LiveMessageHelper {

    public static LiveMessage createLiveMessage(DVDZBMessage message, String liveKey) {
        UserModel userModel = AccountManager.getAccountManager(AppContextHolder.getInstance().getContext()).getUserModel();
        LiveMessage liveMessage = null;
        // Any other message type yields null, which `insertLiveMessage` then ignores.
        if (message instanceof DVDCourseVoiceMessage) {
            liveMessage = new LiveMessage();
            DVDCourseVoiceMessage voiceMessage = (DVDCourseVoiceMessage) message;

            liveMessage.setIsUnRead(true);
            // With liveKey "abc" and user id "42" the hashed input is "abc42"; `queryLiveMessages`
            // must build the same string to match.
            liveMessage.setLiveId(HashUtil.hash(liveKey + userModel.getUserId()));

            liveMessage.setUuid(voiceMessage.getUuid());
            String url = voiceMessage.getUri().toString();
            liveMessage.setUrl(url);
            liveMessage.setType("2");
            liveMessage.setSendTime(voiceMessage.getSendTime());
        }
        return liveMessage;
    }

    public static List<LiveMessage> queryLiveMessages(String liveKey) {
        UserModel userModel = AccountManager.getAccountManager(AppContextHolder.getInstance().getContext()).getUserModel();
        // An empty or null liveKey returns null rather than an empty list.
        return (TextUtils.isEmpty(liveKey)) ? null : GreenDaoHelper.getGreenDaoHelper().getDaoSession().getLiveMessageDao().queryBuilder()
                .where(LiveMessageDao.Properties.LiveId.eq(HashUtil.hash(liveKey + userModel.getUserId()))).list();
    }

    public static void insertLiveMessage(LiveMessage liveMessage) {
        if (liveMessage != null) {
            try {
                GreenDaoHelper.getGreenDaoHelper().getDaoSession().getLiveMessageDao().insert(liveMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
