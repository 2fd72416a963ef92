/*
 * Manages WeiChatMessage rows in the shared greenDAO session: wiping the table, deleting by user,
 * upserting, and querying by user id. Exceptions from the writes are caught and printed rather
 * than thrown.
 */
package com.elmenix.growthbox.dvdbusiness.db;

import android.text.TextUtils;

import com.elmenix.growthbox.dvdbusiness.db.bean.WeiChatMessage;
import com.elmenix.growthbox.dvdbusiness.db.dao.WeiChatMessageDao;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;

import java.util.List;

public class WeiChatDaoHelper {

    /**
     * Deletes every WeiChatMessage row, for all users.
     */
    public static void clearLiveMessage() {
        try {
            GreenDaoHelper.getGreenDaoHelper().getDaoSession().getWeiChatMessageDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteLiveMessage(WeiChatMessage weiChatMessage) {
        try {
            // Removes all rows that share the given message's user id, not just the passed row,
            // and does it in one transaction through `deleteInTx`.
            List<WeiChatMessage> list = queryWeiChatMessage(weiChatMessage.getUserId());
            if (!CollectionUtil.isEmpty(list)) {
                GreenDaoHelper.getGreenDaoHelper().getDaoSession().getWeiChatMessageDao().deleteInTx(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void insertMessage(WeiChatMessage weiChatMessage) {
        if (weiChatMessage != null) {
            try {
                // `insertOrReplace` overwrites an existing row with the same primary key instead
                // of failing.
                GreenDaoHelper.getGreenDaoHelper().getDaoSession().getWeiChatMessageDao().insertOrReplace(weiChatMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The openId argument is matched against the UserId column; empty input returns null.
     */
    public static List<WeiChatMessage> queryWeiChatMessage(String openId) {
        return (TextUtils.isEmpty(openId)) ? null : GreenDaoHelper.getGreenDaoHelper().getDaoSession().getWeiChatMessageDao().queryBuilder()
                .where(WeiChatMessageDao.Properties.UserId.eq(openId)).list();
    }
}
