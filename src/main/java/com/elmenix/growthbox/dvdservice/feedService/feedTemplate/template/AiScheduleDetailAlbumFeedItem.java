/*
 * Renders one album entry in a schedule's detail, with cover, title, listening plan and two
 * removal actions. One removal button opens a server-supplied link through PageRouter. The other
 * asks for confirmation in a ConfirmDialog and then sends the album id to ScheduleApi.removeAlbum.
 * onBindContent stores the link in deleteLink and rebinds the confirm listener with the current
 * album id, so both buttons act on the most recently bound data. When the server reports the
 * removal as committed, a toast is shown and the top activity is closed if it is a
 * ScheduleDetailActivity.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.schedule.activity.ScheduleDetailActivity;
import com.elmenix.growthbox.dvdbusiness.schedule.api.ScheduleApi;
import com.elmenix.growthbox.dvdbusiness.schedule.bean.JoinTimeTableBean;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.ConfirmDialog;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.DialogConfig;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.FeedDataUtils;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiScheduleDetailBean;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.http.bean.RetrofitResponse;
import com.elmenix.growthbox.dvdsupport.util.PageRouter;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;
import retrofit2.Call;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 日程详情 专辑内容
 */
public class AiScheduleDetailAlbumFeedItem extends BaseFeedItem {

    private ILImageView coverView; //封面
    private TextView titleView;//日程名称/专辑名称

    private TextView planView;//计划

    private TextView cancelAlbumView; //移除专辑
    private TextView cancelWholeAlbumView;//移除整个专辑

    /**
     * Link opened by cancelAlbumView; it is assigned at the end of each onBindContent and read
     * only when the button is clicked.
     */
    private String deleteLink;//移除专辑

    /**
     * Held as a field so the dialog's own callbacks can dismiss it; each confirm click replaces it
     * with a new dialog.
     */
    private ConfirmDialog deleteDialog;//删除整个专辑的确认框

    public AiScheduleDetailAlbumFeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_schedule_detail_album);
        coverView = (ILImageView) findViewById(R.id.iv_ai_schedule_detail_album);
        titleView = (TextView) findViewById(R.id.tv_ai_schedule_detail_album_title);
        planView = (TextView) findViewById(R.id.tv_ai_schedule_detail_plan);
        cancelAlbumView = (TextView) findViewById(R.id.tv_ai_schedule_detail_album_cancel);
        cancelWholeAlbumView = (TextView) findViewById(R.id.tv_ai_schedule_whole_album_cancel);
        cancelAlbumView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PageRouter.openPage(ActivityStack.getInstance().getTopActivity(), deleteLink);
            }
        });
    }

    /**
     * Sends the removal request for albumId. An empty or null id stops before any network call and
     * shows a toast instead.
     */
    private void cancelAlbum(final String albumId) {
        if (TextUtils.isEmpty(albumId)) {
            ToastUtil.show("获取专辑id失败");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("albumId", albumId);
        Call<JoinTimeTableBean> deleteAlbumApi = HttpServiceFactory.create(ScheduleApi.class).removeAlbum(params);
        // Queues the call. success hands the body to handleJoinResult, and fail shows the error
        // message as a toast.
        HttpRetrofitUtil.enqueueWithContext(getContext(), deleteAlbumApi, new RetrofitResponse<JoinTimeTableBean>() {
            @Override
            public void success(JoinTimeTableBean data) {
                handleJoinResult(data);
            }

            @Override
            public void fail(BaseResponse error) {
                ToastUtil.show(error.getMsg());
            }


            // A response whose isSuccess is false is routed to fail, which accepts it because
            // JoinTimeTableBean is a BaseResponse, so its message is toasted. On success, nothing
            // visible happens unless data is present and isCommit equals "1".
            public void handleJoinResult(JoinTimeTableBean beanData) {
                if (beanData.isSuccess()) {
                    if (beanData.getData() != null && TextUtils.equals(beanData.getData().getIsCommit(), "1")) {
                        ToastUtil.showToast(beanData.getData().getMsg());
                        Activity topActivity = ActivityStack.getInstance().getTopActivity();
                        if (topActivity != null) {
                            // Only a ScheduleDetailActivity on top is finished, so removing from
                            // any other screen leaves that screen open.
                            if (topActivity instanceof ScheduleDetailActivity) {
                                topActivity.finish();
                            }
                        }
                    }
                } else {
                    fail(beanData);
                }
            }

        });
    }

    @Override
    public void onBindContent(BaseFeedItemContent itemContent) {
        String coverStr = null;
        String titleStr = null;
        String planStr = null;
        String cancelAlbumLink = null;
        boolean showCancelBth = false;
        String albumId = null;

        FeedAiScheduleDetailBean itemData = FeedDataUtils.getFirstDataItem(itemContent, FeedAiScheduleDetailBean.class);
        if (itemData != null) {
            coverStr = itemData.getScheduleCover();
            titleStr = itemData.getScheduleTitle();
            planStr = itemData.getListenInfo();
            cancelAlbumLink = itemData.getDeleteBtnLink();
            albumId = itemData.getAlbumId();
            // The removal buttons appear only when isDeletable is exactly "1". Any other value,
            // null, or a missing item hides them.
            if (TextUtils.equals(itemData.getIsDeletable(), "1")) {
                showCancelBth = true;
            } else {
                showCancelBth = false;
            }
        }

        // Runs even when no item was found, so a missing item passes null to every view instead of
        // keeping the previous values, and the text views become empty.
        coverView.loadImageUrl(coverStr);
        titleView.setText(titleStr);
        planView.setText(planStr);
        if (showCancelBth) {
            cancelAlbumView.setVisibility(VISIBLE);
            cancelWholeAlbumView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the buttons' space in the layout, so the row keeps the same size
            // whether or not removal is allowed.
            cancelAlbumView.setVisibility(INVISIBLE);
            cancelWholeAlbumView.setVisibility(INVISIBLE);
        }
        // Copied into a final local so the anonymous listener can capture it; each bind installs a
        // new listener holding that bind's id.
        final String tempAlbumId = albumId;
        cancelWholeAlbumView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dialog is shown when the activity stack has no top activity, because
                // ConfirmDialog is built with that activity.
                Activity currentActivity = ActivityStack.getInstance().getTopActivity();
                if (currentActivity != null) {
                    DialogConfig dialogConfig = new DialogConfig();
                    dialogConfig.setType(2);
                    dialogConfig.setMessage("删除专辑所有内容 \n \n 确定要删除该专辑所有课程吗？");
                    dialogConfig.setCancelText(R.string.default_cancel);
                    dialogConfig.setConfirmText(R.string.default_confirm);

                    deleteDialog = new ConfirmDialog(currentActivity, dialogConfig) {
                        @Override
                        public void okClickCallBack() {
                            // Closes the dialog, then sends the removal for the id captured at
                            // bind time.
                            deleteDialog.dismiss();
                            cancelAlbum(tempAlbumId);
                        }

                        @Override
                        public void cancelClickCallBack() {
                            deleteDialog.dismiss();
                        }
                    };
                    deleteDialog.show();
                }

            }
        });

        // Set last; before the first bind, deleteLink is null and the cancel button passes null to
        // PageRouter.
        deleteLink = cancelAlbumLink;
    }
}
