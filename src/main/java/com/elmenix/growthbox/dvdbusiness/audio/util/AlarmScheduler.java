/*
 * Saves an alarm record to the GreenDao database, then arms or cancels an exact RTC_WAKEUP alarm
 * for it that fires a broadcast to DVDAlarmReceiver. One-off alarms fire at their stored time,
 * repeating ones are moved ahead by whole days, and closed alarms are cancelled and deleted.
 */
package com.elmenix.growthbox.dvdbusiness.audio.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.elmenix.growthbox.dvdbusiness.db.GreenDaoHelper;
import com.elmenix.growthbox.dvdbusiness.db.bean.AlarmTimeLimitDb;

public class AlarmScheduler {
    private AlarmManager alarmManager;
    private Context context;

    public AlarmScheduler(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * 保存闹钟到本地数据库，并根据开关设置或取消闹钟
     *
     * @param data 闹钟数据
     */
    public void scheduleAlarm(AlarmTimeLimitDb data) {
        if (null == data) {
            return;
        }
        /**
         * 更新本地数据库
         */
        GreenDaoHelper.getGreenDaoHelper().getDaoSession().getAlarmTimeLimitDbDao().insertOrReplaceInTx(new AlarmTimeLimitDb[]{data});
        long receiveTime = 0;


        // The record travels as a Parcelable extra; DVDAlarmReceiver checks the action string
        // before acting.
        Intent intent = new Intent(context, DVDAlarmReceiver.class);
        intent.setExtrasClassLoader(AlarmTimeLimitDb.class.getClassLoader());
        intent.putExtra("dvd_alarm_data", data);
        intent.setAction("com.example.ALARM_ACTION");
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        int requestCode;
        switch (data.getAlarm_type()){
                default:
                    // The request code comes from the hash of the record id, so each id owns one
                    // PendingIntent and FLAG_UPDATE_CURRENT swaps in the newest record for that
                    // id.
                    requestCode = data.getId().hashCode();
                    break;
        }

        PendingIntent alarmRoosterPendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (data.getIsOpen()) {
            // An isOnce of 0 marks a one-off alarm; if its time has passed, no alarm is set and
            // the method returns.
            if (data.getIsOnce() == 0) {
                receiveTime = data.getTime();
                if (receiveTime < System.currentTimeMillis()) {
                    data.setIsOpen(false);
                    return;
                }
            } else {
                long time = data.getTime();
                // A repeating time in the past moves ahead by whole days (86,400,000 ms each)
                // until it is no longer in the past.
                if (time < System.currentTimeMillis()) {
                    //上次时间已经过了，设置成明天
                    receiveTime = time;
                    // Example: the stored time is 09:00 two days ago and now is 10:00 today.
                    // Adding a day gives yesterday 09:00, then today 09:00, both still past, then
                    // tomorrow 09:00, which is kept.
                    while (receiveTime < System.currentTimeMillis()) {
                        receiveTime += 60 * 60 * 1000 * 24;
                    }
                } else {
                    //设置成今天
                    receiveTime = time;
                }

            }
            // The new time is set on the object and saved to the database again.
            data.setTime(receiveTime);
            GreenDaoHelper.getGreenDaoHelper().getDaoSession().getAlarmTimeLimitDbDao().insertOrReplaceInTx(new AlarmTimeLimitDb[]{data});

            //根据版本设置时间准确的alarm
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // setExact is used from KitKat on because plain set may be deferred and batched
                // there.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, receiveTime, alarmRoosterPendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, receiveTime, alarmRoosterPendingIntent);
            }

        } else {
            /*做一个取消标识*/
            intent.putExtra("cancel", true);
            // Cancel matches the PendingIntent by request code and intent identity, not by extras,
            // so the same id cancels the alarm set earlier.
            alarmManager.cancel(alarmRoosterPendingIntent);
            //删除本地关闭的闹钟
            GreenDaoHelper.getGreenDaoHelper().getDaoSession().getAlarmTimeLimitDbDao().delete(data);

        }
    }



}
