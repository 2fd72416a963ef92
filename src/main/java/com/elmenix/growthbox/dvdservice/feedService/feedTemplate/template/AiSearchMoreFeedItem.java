/*
 * Renders a one-line row with the first data entry's name as plain text, with no HTML parsing and
 * no background color, and binds click handling to the content view so the whole row is the click
 * target.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

public class AiSearchMoreFeedItem extends BaseFeedItem {

    private TextView albumView;

    public AiSearchMoreFeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_search_more1_item);
        albumView = (TextView) findViewById(R.id.tv_more_album);
    }

    @Override
    public void onBindContent(BaseFeedItemContent item) {
        // Assumes a non-empty data list, because get(0) throws otherwise.
        BaseFeedItemDataContent itemContent = item.getDataList().get(0);
        albumView.setText(itemContent.getName());
        bindDataClick(getContentView(), itemContent);
    }
}
