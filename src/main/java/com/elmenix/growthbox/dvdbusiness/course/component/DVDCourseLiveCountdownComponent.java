/*
 * Drives a course's status line: a countdown to the start time, then a running elapsed-time clock,
 * or a fixed start date once the course has ended, together with a popularity label. The
 * constructor starts two polling threads that loop every 100 ms while their run flags are set and
 * do work only while their enable flags are set. refreshData picks the state from the course's
 * start and end timestamps and flips those flags. The threads post messages 1 and 2 to a Handler
 * that updates the TextView, and finishThread or liveFinishState clears every flag so that both
 * loops end.
 */
package com.elmenix.growthbox.dvdbusiness.course.component;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.model.live.DVDCourseLiveBaseInfoCourse;
import com.elmenix.growthbox.dvdbusiness.course.model.live.DVDCourseLiveBaseInfoData;
import com.elmenix.growthbox.dvdsupport.util.DateUtil;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class DVDCourseLiveCountdownComponent{

    //开始直播
    private long startTime;
    /**
     * Enable flag: the start thread only computes while this is set, which courseAdvance does.
     */
    private volatile boolean isStartCanCountDown;
    /**
     * Run flag of the start loop; once cleared, that thread ends.
     */
    private volatile boolean isStartCountDown;
    /**
     * Seconds remaining as a float; newTime holds its rounded value, which the handler reads on
     * message 1.
     */
    float countTime;
    int newTime;

    //直播间正在直播
    private long endTime;
    private volatile boolean isLiveCountDown;
    /**
     * Elapsed seconds since startTime; mLiveNewTime holds its rounded value, which is passed to
     * addLiveTime.
     */
    float mLiveCountTime;
    int mLiveNewTime;
    private volatile boolean isLiveCanCountDown;


    private long currentTime;
    private String startTimestamp;
    private String endTimestamp;

    private TextView mStartTime;
    private TextView mPVTextView;
    private View mParentView;

    public DVDCourseLiveCountdownComponent(View parentView){
        mParentView = parentView;
        initView();
    }


    private void initView(){
        if (null != mParentView) {
            mStartTime = (TextView) mParentView.findViewById(R.id.tv_course_start_time);
            mPVTextView = (TextView) mParentView.findViewById(R.id.id_course_pv);
        }
        isStartCountDown = true;
        isLiveCountDown = true;
        // Both threads start right away, before refreshData sets any time, and only sleep until an
        // enable flag is set.
        Thread liveTimeThread = new Thread( mLiveTimeRunnable);
        liveTimeThread.start();
        Thread startTimeThread = new Thread( mStartTimeRunnable);
        startTimeThread.start();
    }

    /**
     * The loops exit after their current 100 ms sleep, and nothing in this class starts them
     * again.
     */
    public void finishThread(){
        isStartCountDown = false;
        isStartCanCountDown = false;
        isLiveCountDown = false;
        isLiveCanCountDown = false;
    }

    public void liveFinishState(){
        isStartCountDown = false;
        isStartCanCountDown = false;
        isLiveCountDown = false;
        isLiveCanCountDown = false;
        // Once the course has finished, the line shows the fixed start date.
        String courseStartTime = ResourceUtil.getString(R.string.course_start_time)+getSimpleDate(startTime);
        if (null != mStartTime){
            mStartTime.setText(courseStartTime);
        }
    }

    private void courseAdvance(){
        isStartCanCountDown = true;
        String courseStartTime = String.format(ResourceUtil.getString(
                R.string.course_start_advance),getSimpleDate(startTime));
        if (null != mStartTime){
            mStartTime.setText(courseStartTime);
        }
    }


    /**
     * Switches from countdown to elapsed clock: ends the start loop and enables the live thread,
     * showing zero until its first tick.
     */
    private void courseLiving(){
        isStartCanCountDown = false;
        isStartCountDown = false;
        isLiveCanCountDown = true;
        String courseStartTime = ResourceUtil.getString(
                R.string.course_live_time)+"00 : 00 : 00";
        if (null != mStartTime){
            mStartTime.setText(courseStartTime);
        }
    }

    private String getSimpleDate(long timeMils){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        // Uses a fixed UTC+8 offset whatever the device's time zone is.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return sdf.format(timeMils);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the component, so
     * the text updates run on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            switch (msg.what){
                case 1:
                    // Message 1 arrives each time the rounded remaining seconds drop, and the
                    // state switches only once that value is negative. For example, -0.6 rounds to
                    // -1 and calls courseLiving, while -0.4 rounds to 0 and does not.
                    if (newTime < 0){
                        courseLiving();
                    }
                    break;
                case 2:
                    addLiveTime(mLiveNewTime);
                    break;
            }
        }
    };

    public void addLiveTime(int liveSecond){

        // Example: 3725 gives ss 5, mm 62 % 60 = 2 and hh 1, shown as "01 : 02 : 05". Hours above
        // 99 print with all their digits.
        int ss = liveSecond % 60;
        int mm = (liveSecond / 60) % 60;
        int hh = (liveSecond / 60) / 60;

        // Each part is padded to at least two digits.
        String HH = "00";
        if (hh == 0){
            HH = "00";
        }else if (hh > 9){
            HH = String.valueOf(hh);
        }else {
            HH = "0"+hh;
        }

        String MM = "00";
        if (mm == 0){
            MM = "00";
        }else if (mm > 9){
            MM = String.valueOf(mm);
        }else {
            MM = "0" + mm;
        }

        String SS = "00";
        if (ss == 0){
            SS = "00";
        }else if (ss > 9){
            SS = String.valueOf(ss);
        }else {
            SS = "0" + ss;
        }
        String liveTime = ResourceUtil.getString(R.string.course_live_time)+
                HH+" : "+MM+" : "+SS;
        if (null != mStartTime){
            mStartTime.setText(liveTime);
        }
    }

    private Runnable mStartTimeRunnable = new Runnable(){
        @Override
        public void run(){
            while (isStartCountDown){
                try{
                    Thread.sleep(100);
                    if (isStartCanCountDown){
                        // The previous rounded value is read before recomputing, so a message goes
                        // out only when the whole-second value drops, about once a second rather
                        // than on every 100 ms poll.
                        int time = Math.round(countTime);
                        countTime = (float)(startTime-System.currentTimeMillis())/1000;
                        newTime = Math.round(countTime);
                        if (newTime<time){
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
        }
    };

    private Runnable mLiveTimeRunnable = new Runnable(){
        @Override
        public void run(){
            while (isLiveCountDown){
                try{
                    Thread.sleep(100);
                    if (isLiveCanCountDown){
                        // Same scheme counting up: 4.4 rounds to 4, and a next reading of 4.6
                        // rounds to 5, which is greater, so message 2 is sent.
                        int time = Math.round(mLiveCountTime);
                        mLiveCountTime = (float)(System.currentTimeMillis()-startTime)/1000;
                        mLiveNewTime = Math.round(mLiveCountTime);
                        if (mLiveNewTime>time){
                            mHandler.sendEmptyMessage(2);
                        }
                    }
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
        }
    };

    public void refreshData(DVDCourseLiveBaseInfoData courseLiveBaseInfoData){
        // The current time is captured once for the state decision below.
        currentTime = System.currentTimeMillis();
        if (null != courseLiveBaseInfoData
                    && null != courseLiveBaseInfoData.getCourse()){
            DVDCourseLiveBaseInfoCourse course = courseLiveBaseInfoData.getCourse();
            startTimestamp = course.getStartTimestamp();
            // Timestamps are multiplied by 1000, taken as seconds and turned into milliseconds.
            // When the course is missing, the previous startTime and endTime are kept, and both
            // start at 0.
            startTime = DateUtil.toLong(startTimestamp)*1000L;
            endTimestamp = course.getEndTimestamp();
            endTime = DateUtil.toLong(endTimestamp)*1000L;
            String pv = course.getPv();
            refreshPV(pv);
        }
        // Any positive end time means finished; otherwise a time before the start gives the
        // countdown and a time at or after it gives the live clock. Example: with the start 90 s
        // ahead and endTime 0, courseAdvance runs.
        if (endTime <= 0){
            if (currentTime < startTime){
                courseAdvance();
            }else {
                courseLiving();
            }
        }else {
            liveFinishState();
        }
    }

    public void refreshPV(String pv){
        // The popularity suffix is appended to the given value.
        String refreshPV = pv+"人气";
        if (null != mPVTextView){
            mPVTextView.setText(refreshPV);
        }
    }




}
