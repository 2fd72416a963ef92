/*
 * Shows a daily study summary with the date, the study time and a percentage text, copied
 * unchanged from the first data entry when it is an AiHistoryDailyRecordBean, and binds the card's
 * click to that bean.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.AiHistoryDailyRecordBean;

import java.util.List;

public class AiHistoryDailyRecordFeedItem extends BaseFeedItem {
    TextView todayText;//阶段时间
    TextView minText;//学习时长
    TextView detailText;//击败百分比

    public AiHistoryDailyRecordFeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_history_daily_record_item);
        todayText = (TextView) findViewById(R.id.tv_daily_today);
        minText = (TextView) findViewById(R.id.tv_daily_min);
        detailText = (TextView) findViewById(R.id.tv_daily_detail);
    }

    @Override
    public void onBindContent(BaseFeedItemContent content) {
        List<BaseFeedItemDataContent> mList = content.getDataList();
        // An empty list makes get(0) throw, and entries past the first are ignored.
        if (mList.get(0) instanceof AiHistoryDailyRecordBean) {
            AiHistoryDailyRecordBean dailyRecordBean = (AiHistoryDailyRecordBean) mList.get(0);
            // No units or percent sign are added here; each view shows exactly what the bean's
            // string holds.
            todayText.setText(dailyRecordBean.getDate());
            minText.setText(dailyRecordBean.getStudyTime());
            detailText.setText(dailyRecordBean.getWinPercent());
            bindDataClick(mContentView, dailyRecordBean);
        }
    }
}
