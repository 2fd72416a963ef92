/*
 * Renders a single favorited course card from the first data entry and, when the entry allows it,
 * lets a long press cancel the favorite. A long press opens a confirm dialog; confirming sends an
 * operateCourseData request with the stored bean's course id. A committed result shows the server
 * message and posts a MineEvent on the default EventBus. The bean field links these steps, so the
 * request uses the entry from the most recent bind.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.mine.api.MineApi;
import com.elmenix.growthbox.dvdbusiness.mine.bean.MineEditInfo;
import com.elmenix.growthbox.dvdbusiness.mine.bean.MineEvent;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.ConfirmDialog;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.DialogConfig;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiMamaCourse1Bean;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.http.bean.RetrofitResponse;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程模版1--
 */

public class AiMamaCourse1FeedItem extends BaseFeedItem {

    private RelativeLayout courseLayout;

    private ILImageView coverView;

    private TextView titleView;

    private TextView nameView;

    private TextView popularView;

    private TextView timeView;

    /**
     * Kept from the latest bind so the long-press path, which runs later, can read the course id.
     */
    private FeedAiMamaCourse1Bean bean;

    public AiMamaCourse1FeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_mama_course_1_item);
    }

    /**
     * The dialog is attached to the top activity from ActivityStack, not to this item's context.
     * Cancel only dismisses; OK dismisses first and then starts the request.
     */
    private void showCancelFavoriteDialog() {
        DialogConfig dialogConfig = new DialogConfig();
        dialogConfig.setContent((CharSequence) "是否取消收藏");
        dialogConfig.setCancelText("取消");
        dialogConfig.setOkText("确定");
        new ConfirmDialog(ActivityStack.getInstance().getCurrentActivity(), dialogConfig) {
            @Override
            public void cancelClickCallBack() {
                this.dismiss();
            }

            @Override
            public void okClickCallBack() {
                this.dismiss();
                requestCancelFavorite();
            }
        }.show();
    }

    private void requestCancelFavorite() {
        HashMap<String, String> params = new HashMap<>();
        params.put("courseId", bean.getCourseId());
        // Sent as the fixed value "2" together with the course id.
        params.put("option", "2");
        Call apiCall = HttpServiceFactory.create(MineApi.class).operateCourseData(params);
        // The call is enqueued with this item's context. On success the raw result is cast to
        // MineEditInfo and handed to handleEditInfo.
        HttpRetrofitUtil.enqueueWithContext(getContext(), apiCall, new RetrofitResponse() {
            public void handleEditInfo(MineEditInfo mineEditInfo) {
                // All three checks must pass: the response reports success, it carries data, and
                // its isCommit field equals "1". Otherwise nothing is shown or posted.
                if(mineEditInfo.isSuccess() && mineEditInfo.getData() != null && TextUtils.equals(mineEditInfo.getData().getIsCommit(), "1")) {
                    ToastUtil.showToast(mineEditInfo.getData().getMsg());

                    MineEvent event = new MineEvent();
                    // Type 7 is set so subscribers on the default bus can tell this event apart.
                    // This item does not subscribe to it.
                    event.setType(7);
                    EventBus.getDefault().post(event);
                }
            }
            @Override
            public void success(Object result) {
                handleEditInfo((MineEditInfo) result);
            }

            @Override
            public void fail(BaseResponse response) {

            }
        });
    }

    @Override
    public void onBindContent(BaseFeedItemContent content) {
        coverView = (ILImageView)findViewById(R.id.lv_ai_mama_course_1_head);
        titleView = (TextView)findViewById(R.id.tv_ai_mama_course_1_title);
        nameView = (TextView)findViewById(R.id.tv_ai_mama_course_1_name);
        popularView = (TextView)findViewById(R.id.tv_ai_mama_course_1_popular);
        timeView = (TextView)findViewById(R.id.tv_ai_mama_course_1_time);
        courseLayout = (RelativeLayout)findViewById(R.id.rl_course1);

        setContentBackgroundColor(content.getBgColor());
        List<BaseFeedItemDataContent> dataList = content.getDataList();
        // Expects at least one entry. If index 0 is not a FeedAiMamaCourse1Bean, no text, click or
        // long-press listener changes, and bean keeps its earlier value.
        if (dataList.get(0) instanceof FeedAiMamaCourse1Bean) {
            bean = (FeedAiMamaCourse1Bean)dataList.get(0);

            if (!TextUtils.isEmpty(bean.getCourseCover()))
                coverView.loadImageUrl(bean.getCourseCover());

            titleView.setText(bean.getCourseTitle());
            nameView.setText(bean.getCourseIntro());
            popularView.setText(bean.getCoursePopular());
            timeView.setText(bean.getCourseUpTime());

            bindDataClick(getContentView(), bean);

            // The cancelable flag must equal "1" exactly; any other value, including null, takes
            // the else branch.
            if (TextUtils.equals(bean.getCancelable(), "1")) {
                getContentView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showCancelFavoriteDialog();

                        // Returning true consumes the long press, so the normal click does not
                        // also run after the dialog is shown.
                        return true;
                    }
                });
            } else {
                // Clearing the listener removes one set by an earlier bind of this same view, so a
                // non-cancelable entry cannot open the dialog.
                getContentView().setOnLongClickListener(null);
            }
        }
    }
}
