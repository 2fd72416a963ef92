/*
 * Receives the alarm broadcasts set by AlarmScheduler and, when the alarm is due today, acts on
 * its type. Only audio_timing_close does anything: it posts the AudioEvent that makes
 * PlayerService stop playback. A broadcast without a record instead triggers a sweep of all stored
 * alarms.
 */
package com.elmenix.growthbox.dvdbusiness.audio.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elmenix.growthbox.dvdbusiness.audio.bean.AudioEvent;
import com.elmenix.growthbox.dvdbusiness.db.GreenDaoHelper;
import com.elmenix.growthbox.dvdbusiness.db.bean.AlarmTimeLimitDb;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DVDAlarmReceiver extends BroadcastReceiver {
    private Context context;


    /**
     * Sweep: alarms at least 10 minutes late are closed through scheduleAlarm, which cancels and
     * deletes them, and alarms at most 5 minutes late become candidates. With now at 12:00, an
     * 11:45 alarm is closed, 11:57 is a candidate and 11:52 is left alone.
     */
    private void checkExpiredAlarms(Context context) {
        GreenDaoHelper.init(context);
        // Stops quietly when the database helper, its session or its DAO is not available.
        if (GreenDaoHelper.getGreenDaoHelper() == null
                || GreenDaoHelper.getGreenDaoHelper().getDaoSession() == null
                || GreenDaoHelper.getGreenDaoHelper().getDaoSession().getAlarmTimeLimitDbDao() == null) {
            return;
        }
        long systemTime = System.currentTimeMillis();
        AlarmScheduler alarmScheduler = new AlarmScheduler(context);
        List<AlarmTimeLimitDb> allLimitDbs = GreenDaoHelper.getGreenDaoHelper().getDaoSession().getAlarmTimeLimitDbDao().queryBuilder().build().list();
        List<AlarmTimeLimitDb> pushAlarmList = new ArrayList<>();
        for (AlarmTimeLimitDb db : allLimitDbs) {
            long time = db.getTime();
            if (time <= systemTime) {
                if ((systemTime - time) >= 10 * 60 * 1000L) {
                    db.setIsOpen(false);
                    alarmScheduler.scheduleAlarm(db);
                } else if ((systemTime - time) <= 5 * 60 * 1000L) {
                    pushAlarmList.add(db);
                }
            }
        }
        // Only the first candidate, in query order, is acted on.
        if (!CollectionUtil.isEmpty(pushAlarmList) && isAlarmDue(pushAlarmList.get(0))) {
            buildAlarmIntent(pushAlarmList.get(0));
        }

    }

    /**
     * One-off alarms are always due; a repeating alarm is due when weekArray holds "1" for today.
     * Calendar numbers Sunday 1 to Saturday 7, so (day + 5) % 7 maps Monday (2) to index 0 and
     * Sunday (1) to index 6.
     */
    private boolean isAlarmDue(AlarmTimeLimitDb alarmTimeLimitDb) {
        boolean flag = false;
        if (null == alarmTimeLimitDb) {
            return flag;
        }
        if (alarmTimeLimitDb.getIsOnce() == 0) {
            //如果是执行一次，肯定执行
            return true;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            int newDay = ((day + 5) % 7);
            String[] weekArray = alarmTimeLimitDb.getWeekArray();
            String days = weekArray[newDay];
            return "1".equals(days) ? true : false;
        }
    }

    /**
     * Alarms with an empty type are skipped and null is returned.
     */
    private Intent buildAlarmIntent(AlarmTimeLimitDb data) {
        if (data == null || TextUtils.isEmpty(data.getAlarm_type())) {
            return null;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        switch (data.getAlarm_type()) {
            case "audio_timing_close":
                AudioEvent audioEvent = new AudioEvent();
                audioEvent.setAudioType(8388610);
                EventBus.getDefault().post(audioEvent);
                break;
        }


        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if ("com.example.ALARM_ACTION".equals(intent.getAction())) {
            this.context = context;
            AlarmTimeLimitDb data = intent.getParcelableExtra("dvd_alarm_data");
            if (data != null) {
                if (isAlarmDue(data)) {
                    buildAlarmIntent(data);
                }

            } else {
                checkExpiredAlarms(context);
            }

        }
    }

}
