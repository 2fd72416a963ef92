/*
 * Handles course schedule commands: showing history, opening the edit view for an album,
 * confirming and removing an album from a schedule over HTTP, and opening schedule details. Each
 * entry point returns at once when context is null, and all but history also return when params is
 * empty. A successful removal is broadcast as a ScheduleEvent on EventBus.
 */
package com.elmenix.growthbox.dvdbusiness.command;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import retrofit2.Call;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.schedule.ScheduleEvent;
import com.elmenix.growthbox.dvdbusiness.schedule.activity.ScheduleDetailActivity;
import com.elmenix.growthbox.dvdbusiness.schedule.activity.ScheduleHistoryActivity;
import com.elmenix.growthbox.dvdbusiness.schedule.api.ScheduleApi;
import com.elmenix.growthbox.dvdbusiness.schedule.bean.JoinTimeTableBean;
import com.elmenix.growthbox.dvdbusiness.schedule.bean.ScheduleParams;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.ConfirmDialog;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.DialogConfig;
import com.elmenix.growthbox.dvdsupport.command.BaseCommand;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.http.bean.RetrofitResponse;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;
import com.elmenix.growthbox.dvdsupport.util.json.GsonHelper;
import com.elmenix.growthbox.dvdsupport.util.log.ErrorLogger;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DVDScheduleCommand extends BaseCommand {

    public void history() {
        if (context != null) {
            Intent intent = new Intent(context, ScheduleHistoryActivity.class);
            // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
            // throws at runtime. An Activity context needs no flag and keeps the new screen in its
            // own task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        }
    }

    /**
     * 修改课程
     */
    public void editCurriculum() {
        if (context != null && !TextUtils.isEmpty(params)) {
            try {
                JSONObject object = new JSONObject(params);
                // getString throws when albumId is missing, so params without that key log the
                // error and open nothing.
                String albumId = object.getString("albumId");

                // The edit path opens the same history screen as history(), differing only by the
                // album_id extra.
                Intent intent = new Intent(context, ScheduleHistoryActivity.class);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                intent.putExtra("album_id", albumId);
                context.startActivity(intent);
            } catch (JSONException e) {
                ErrorLogger.logError("DVDCommand", "editCurriculum", e);
            }
        }
    }

    /**
     * 删除课程
     */
    public void cancelCurriculum() {
        if (context != null && !TextUtils.isEmpty(params)) {
            // Nothing is sent until the user confirms. The dialog is built on the current activity
            // from ActivityStack rather than on context, because a dialog needs an activity
            // window.
            final DialogConfig dialogConfig = new DialogConfig();
            dialogConfig.setContent(R.string.delete_schedule_tip);
            dialogConfig.setCancelText("取消");
            dialogConfig.setOkText("确定");
            Activity activity = ActivityStack.getInstance().getCurrentActivity();
            ConfirmDialog confirmDialog = new ConfirmDialog(activity, dialogConfig) {
                @Override
                public void cancelClickCallBack() {
                    dismiss();
                }

                @Override
                public void okClickCallBack() {
                    String albumId = "";
                    String scheduleId = "";

                    try {
                        // params is reread from the outer command when OK is tapped, not when the
                        // dialog is built. A parse failure leaves both ids empty, and the request
                        // is still sent with them.
                        JSONObject paramsObj = new JSONObject(DVDScheduleCommand.this.params);
                        albumId = paramsObj.optString("albumId");
                        scheduleId = paramsObj.optString("scheduleId");
                    } catch (JSONException e) {
                        ErrorLogger.logError("DVDCommand", "editCurriculum", e);
                    }
                    Map<String, String> paramsMap = new HashMap<String, String>();
                    paramsMap.put("albumId", albumId);
                    paramsMap.put("scheduleId", scheduleId);
                    Call<JoinTimeTableBean> apiCall = HttpServiceFactory.create(ScheduleApi.class).removeAlbum
                            (paramsMap);
                    // The ids are copied into final locals because the anonymous callback can only
                    // capture effectively final variables, and the parsing above reassigned the
                    // originals.
                    final String finalAlbumId = albumId;
                    final String finalScheduleId = scheduleId;
                    HttpRetrofitUtil.enqueueWithContext(context, apiCall, new RetrofitResponse<JoinTimeTableBean>() {
                        @Override
                        public void success(JoinTimeTableBean response) {
                            // The removal counts as done only when the response succeeds and its
                            // data has isCommit equal to "1". For example, success with isCommit
                            // "0", or with null data, goes to fail and toasts the response message
                            // instead.
                            if (response.isSuccess()) {
                                if (response.getData() != null && TextUtils.equals(response.getData().getIsCommit(), "1")) {
                                    ToastUtil.showToast(response.getData().getMsg());
                                    // The event is built with 1, carries both ids, and is posted
                                    // only in this confirmed case.
                                    ScheduleEvent scheduleEvent = new ScheduleEvent(1);
                                    scheduleEvent.setAlbumId(finalAlbumId);
                                    scheduleEvent.setScheduleId(finalScheduleId);
                                    EventBus.getDefault().post(scheduleEvent);
                                } else {
                                    fail(response);
                                }
                            } else {
                                fail(response);
                            }
                        }

                        @Override
                        public void fail(BaseResponse response) {
                            ToastUtil.showToast(response.getMsg());
                        }
                    });
                    // The dialog closes right after the request is queued, without waiting for the
                    // reply; the callback runs later.
                    dismiss();
                }
            };
            confirmDialog.show();
        }
    }

    /**
     * 课程详情
     */
    public void curriculumDetail() {
        if (context != null && !TextUtils.isEmpty(params)) {
            try {
                // Gson maps the whole params JSON onto ScheduleParams. Malformed JSON throws here
                // and is logged by the broad catch below.
                ScheduleParams scheduleParams = GsonHelper.getGson().fromJson(params, ScheduleParams.class);
                // A JSON null literal makes Gson return null, and this check skips that case.
                if (scheduleParams != null) {
                    Intent intent = new Intent(context, ScheduleDetailActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("extra_params", scheduleParams);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                ErrorLogger.logError("DVDCommand", "editCurriculum", e);
            }
        }
    }
}
