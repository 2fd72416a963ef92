/*
 * Shows a single "more announcers" cell: it paints the card background and, when the first data
 * entry is a FeedAiAnnouncerMoreBean, shows that entry's title as a clickable text.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiAnnouncerMoreBean;

/**
 * des:    播主更多格子
 */


public class AiAnnouncerMoreFeedItem extends BaseFeedItem {

    private TextView titleView;


    public AiAnnouncerMoreFeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_announcer_more_item);
    }


    @Override
    public void onBindContent(BaseFeedItemContent feedItemContent) {

        // The view is looked up on every bind rather than in the constructor, so titleView stays
        // null until the first bind.
        titleView = (TextView) findViewById(R.id.tv_announcer_more);

        // Applied before the type check, so the background changes even when the first entry is
        // some other bean type.
        setContentBackgroundColor(feedItemContent.getBgColor());

        BaseFeedItemDataContent dataContent = feedItemContent.getDataList().get(0);
        if (dataContent instanceof FeedAiAnnouncerMoreBean){
            final FeedAiAnnouncerMoreBean bean = (FeedAiAnnouncerMoreBean) dataContent;

            titleView.setText(bean.getTitle());

            bindDataClick(titleView, bean);
        }

    }

}
