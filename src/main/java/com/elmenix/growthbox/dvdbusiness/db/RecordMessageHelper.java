/*
 * Reads, adds and removes RecordMessage rows in the shared greenDAO session, filtered by user id
 * and optionally by file URL. The queries return null for an empty user id. Insert and delete
 * catch and print any exception instead of throwing it.
 */
package com.elmenix.growthbox.dvdbusiness.db;

import android.text.TextUtils;

import com.elmenix.growthbox.dvdbusiness.db.bean.RecordMessage;
import com.elmenix.growthbox.dvdbusiness.db.dao.RecordMessageDao;

import java.util.List;

public class RecordMessageHelper {

    public static List<RecordMessage> queryRecordMessages(String userId) {
        return (TextUtils.isEmpty(userId)) ? null : GreenDaoHelper.getGreenDaoHelper().getDaoSession().getRecordMessageDao().queryBuilder()
                .where(RecordMessageDao.Properties.UserId.eq(userId)).list();
    }

    public static List<RecordMessage> queryRecordMessages(String userId, String url) {
        // Both conditions must hold; url itself is not checked for emptiness.
        return (TextUtils.isEmpty(userId)) ? null : GreenDaoHelper.getGreenDaoHelper().getDaoSession().getRecordMessageDao().queryBuilder()
                .where(RecordMessageDao.Properties.UserId.eq(userId), RecordMessageDao.Properties.FileUrl.eq(url)).list();
    }

    public static void insertRecordMessage(RecordMessage recordMessage) {
        // A null record is skipped without touching the database.
        if (recordMessage != null) {
            try {
                GreenDaoHelper.getGreenDaoHelper().getDaoSession().getRecordMessageDao().insert(recordMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void deleteRecordMessage(RecordMessage recordMessage) {
        // No null check here; any exception from delete is caught and printed.
        try {
            GreenDaoHelper.getGreenDaoHelper().getDaoSession().getRecordMessageDao().delete(recordMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
