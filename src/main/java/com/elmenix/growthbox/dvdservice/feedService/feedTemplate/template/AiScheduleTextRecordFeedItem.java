/*
 * Shows a text node of a schedule: a title line and an optional right-side button that opens a
 * link. The constructor registers the button's listener once. onBindContent sets the title, both
 * visibilities and linkUrl from the first FeedAiScheduleTextRecordBean, and the listener reads
 * linkUrl when tapped.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.FeedDataUtils;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiScheduleTextRecordBean;
import com.elmenix.growthbox.dvdsupport.util.PageRouter;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

/**
 * @desc 日程文本节点
 */
public class AiScheduleTextRecordFeedItem extends BaseFeedItem {

    private TextView titleView;
    private LinearLayout rightBtnLayout;//右侧按钮

    private String linkUrl;//右侧按钮的跳转链接

    public AiScheduleTextRecordFeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_schedule_node_title);
        titleView = (TextView) findViewById(R.id.tv_ai_schedule_node_title);
        rightBtnLayout = (LinearLayout) findViewById(R.id.ll_ai_time_node_title_right);
        rightBtnLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PageRouter.openPage(ActivityStack.getInstance().getTopActivity(), linkUrl);
            }
        });
    }

    @Override
    public void onBindContent(BaseFeedItemContent itemContent) {
        // With no bean, nothing is updated, so the title, visibilities and link from the previous
        // bind stay in place.
        FeedAiScheduleTextRecordBean scheduleRecord = FeedDataUtils.getFirstDataItem(itemContent, FeedAiScheduleTextRecordBean.class);
        if (scheduleRecord != null) {
            String displayText = scheduleRecord.getDisplayText();
            // An empty title is made INVISIBLE rather than GONE, so the row keeps its height.
            if (TextUtils.isEmpty(displayText)) {
                titleView.setVisibility(INVISIBLE);
            } else {
                titleView.setVisibility(VISIBLE);
            }

            String rightBtn = scheduleRecord.getRightBtn();
            // The button shows only when rightBtn is exactly "1"; null or any other value hides it
            // with GONE.
            if (!TextUtils.equals(rightBtn, "1")) {
                rightBtnLayout.setVisibility(GONE);
            } else {
                rightBtnLayout.setVisibility(VISIBLE);
            }

            titleView.setText(scheduleRecord.getDisplayText());
            // Stored even when the button is hidden; it only takes effect while the button is
            // visible and tapped.
            linkUrl = scheduleRecord.getRightBtnLink();
        }
    }
}
