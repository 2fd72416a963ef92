/*
 * Fills a course card with an image, a name and a description from the first data entry when it is
 * a FeedAiCourse0Bean, then makes the card clickable.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiCourse0Bean;

public class AiCourse0FeedItem extends BaseFeedItem {
    private ILImageView imageView;
    private TextView nameText;
    private TextView detailText;

    public AiCourse0FeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_course0_item);
        imageView = (ILImageView) findViewById(R.id.ilv_course1_img);
        nameText = (TextView) findViewById(R.id.tv_course1_name);
        detailText = (TextView) findViewById(R.id.tv_course1_detail);
    }

    @Override
    public void onBindContent(BaseFeedItemContent content) {
        setContentBackgroundColor(content.getBgColor());
        // Only index 0 is read, so further entries are ignored, and an empty list makes get(0)
        // throw.
        BaseFeedItemDataContent dataContent = content.getDataList().get(0);
        if (dataContent instanceof FeedAiCourse0Bean) {
            FeedAiCourse0Bean bean = (FeedAiCourse0Bean) dataContent;
            imageView.loadImageUrl(bean.getImageUrl());
            nameText.setText(bean.getName());
            detailText.setText(bean.getDesc());
        }
        // Runs outside the type check, so the card gets a click binding for the first entry even
        // when that entry is not a FeedAiCourse0Bean and the views keep their old contents.
        bindDataClick(mContentView, dataContent);
    }
}
