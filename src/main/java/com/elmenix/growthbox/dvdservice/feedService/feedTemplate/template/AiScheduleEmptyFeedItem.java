/*
 * Placeholder row for an empty schedule: it inflates a fixed layout once and ignores the bound
 * content, so binding never changes it.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;

/**
 * @desc 日程为空的placeHolder
 */
public class AiScheduleEmptyFeedItem extends BaseFeedItem {

    public AiScheduleEmptyFeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_schedule_empty);
    }

    @Override
    public void onBindContent(BaseFeedItemContent itemContent) {
        //do nothing
    }
}
