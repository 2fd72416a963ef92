/*
 * Shows one button that sends the album id to the timetable add request, with a loading dialog
 * while it runs. A reply counts as joined only when it succeeds, carries data and has isCommit
 * "1"; anything else is shown as a toast with the reply's message. After a join it notifies the
 * album page and the timetable through EventBus, then closes.
 */
package com.elmenix.growthbox.dvdbusiness.schedule.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.schedule.ScheduleEvent;
import com.elmenix.growthbox.dvdbusiness.schedule.api.ScheduleApi;
import com.elmenix.growthbox.dvdbusiness.schedule.bean.JoinStatusEvent;
import com.elmenix.growthbox.dvdbusiness.schedule.bean.JoinTimeTableBean;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.http.bean.RetrofitResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Joins the album handed as "album_id" to the box's timetable (content/schedule/addAlbum). On
 * success it posts JoinStatusEvent for the album page and ScheduleEvent 2 for the timetable, and
 * closes.
 */
public class JoinTimeTableActivity extends AbstractTitleActivity {
    /**
     * Set from the "album_id" extra and used both in the request and in the posted ScheduleEvent.
     */
    private String albumId;

    @Override
    protected void getBundleExtras(Bundle extras) {
        albumId = extras.getString("album_id");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_join_time_table;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleVal("加入课表");
        findViewById(R.id.tv_join_time_table).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinTimeTable();
            }
        });
    }

    private void joinTimeTable() {
        Map<String, String> params = new HashMap<>();
        params.put("albumId", albumId);
        // The dialog is dismissed in both callbacks, so every way out of the request closes it.
        showLoadingDialog();
        HttpRetrofitUtil.enqueueWithContext(this, HttpServiceFactory.create(ScheduleApi.class)
                .addAlbum(params), new RetrofitResponse<JoinTimeTableBean>() {
            @Override
            public void success(JoinTimeTableBean result) {
                dismissLoadingDialog();
                // A successful reply whose isCommit is not "1" is sent to fail, so the user sees
                // the server's message instead of nothing happening.
                if (result.isSuccess() && result.getData() != null
                        && TextUtils.equals(result.getData().getIsCommit(), "1")) {
                    EventBus.getDefault().post(new JoinStatusEvent(true, result.getData().getMsg()));
                    // Type 2 means an album was added; the album id tells receivers which one.
                    ScheduleEvent scheduleEvent = new ScheduleEvent(2);
                    scheduleEvent.setAlbumId(albumId);
                    EventBus.getDefault().post(scheduleEvent);
                    // The screen closes only after a real join; on failure it stays open so the
                    // user can tap again.
                    finish();
                } else {
                    fail(result);
                }
            }

            @Override
            public void fail(BaseResponse response) {
                dismissLoadingDialog();
                ToastUtil.showToast(response.getMsg());
            }
        });
    }
}
