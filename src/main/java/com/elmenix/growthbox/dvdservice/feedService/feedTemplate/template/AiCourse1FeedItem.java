/*
 * Fills a course card with a cover image, two text lines and a play-count and episode line from
 * the first data entry when it is a FeedAiCourse1Bean, then binds the card's click to that entry.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiCourse1Bean;

public class AiCourse1FeedItem extends BaseFeedItem {
    private ILImageView imageView;
    private TextView nameText;
    private TextView titleText;
    private TextView timeText;

    public AiCourse1FeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_course1_item);
        imageView = (ILImageView) findViewById(R.id.ilv_course1_img);
        // nameText is bound to the tv_course1_title view and titleText to tv_course1_name, so
        // getName() lands in the title view and getTitle() in the name view.
        nameText = (TextView) findViewById(R.id.tv_course1_title);
        titleText = (TextView) findViewById(R.id.tv_course1_name);
        timeText = (TextView) findViewById(R.id.tv_course1_time);
    }

    @Override
    public void onBindContent(BaseFeedItemContent content) {
        setContentBackgroundColor(content.getBgColor());
        BaseFeedItemDataContent dataContent = content.getDataList().get(0);
        if (dataContent instanceof FeedAiCourse1Bean) {
            FeedAiCourse1Bean bean = (FeedAiCourse1Bean) dataContent;
            imageView.loadImageUrl(bean.getImageUrl());
            nameText.setText(bean.getName());
            titleText.setText(bean.getTitle());
            // The parts are joined with no number formatting: a click count of 1200 and 30
            // episodes give "播放量1200 | 30集".
            timeText.setText("播放量" + bean.getCountClick() + " | " + bean.getNumber() + "集");
        }
        // Runs even when the type check fails, so a mismatched first entry still becomes the
        // card's click target.
        bindDataClick(mContentView, dataContent);
    }
}
