/*
 * Shows a single clickable album title taken from the first data entry of the feed content.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

/**
 * des: 专辑标题
 */

public class AiAlbumTitle0FeedItem extends BaseFeedItem {
    private TextView titleView;


    public AiAlbumTitle0FeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_album_title_0_item);
        titleView = (TextView) findViewById(R.id.tv_album0_title);
    }

    @Override
    public void onBindContent(BaseFeedItemContent feedItemContent) {
        // Only element 0 is read, so the content must carry at least one entry; any further
        // entries are ignored.
        BaseFeedItemDataContent dataContent = feedItemContent.getDataList().get(0);
        titleView.setText(dataContent.getTitle());
        // The title view itself is the click target, so the click area is only as large as the
        // text view.
        bindDataClick(titleView, dataContent );
    }
}
