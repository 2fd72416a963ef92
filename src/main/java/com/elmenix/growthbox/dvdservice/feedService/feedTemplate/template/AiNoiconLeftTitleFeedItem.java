/*
 * Displays a left-aligned title with no icon, using the title of the first data item and making
 * the whole row open that item's click action.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

/**
 * desc:无icon 左标题样式
 */
public class AiNoiconLeftTitleFeedItem extends BaseFeedItem {

    private TextView titleView;

    public AiNoiconLeftTitleFeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_album_title_0_item);

        titleView = (TextView) findViewById(R.id.tv_album0_title);
    }

    @Override
    public void onBindContent(BaseFeedItemContent itemContent) {

        // Any BaseFeedItemDataContent subtype works here because only getTitle is used; the list
        // must contain at least one item.
        BaseFeedItemDataContent dataItemContent = (BaseFeedItemDataContent) itemContent.getDataList().get(0);
        titleView.setText(dataItemContent.getTitle());

        bindDataClick(mContentView, dataItemContent);
    }
}
