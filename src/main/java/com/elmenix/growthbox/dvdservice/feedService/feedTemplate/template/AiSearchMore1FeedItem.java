/*
 * Renders a one-line row over the item's background color, showing the first data entry's name
 * parsed as HTML so that markup becomes styled text, and binds click handling to the whole content
 * view.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

public class AiSearchMore1FeedItem extends BaseFeedItem {

    private TextView albumView;

    public AiSearchMore1FeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_search_more_item);
        albumView = (TextView) findViewById(R.id.tv_more1_album);
    }

    @Override
    public void onBindContent(BaseFeedItemContent item) {
        setContentBackgroundColor(item.getBgColor());
        // Requires at least one data entry, because get(0) throws on an empty list.
        BaseFeedItemDataContent itemContent = item.getDataList().get(0);
        albumView.setText(Html.fromHtml(itemContent.getName()));
        bindDataClick(mContentView, itemContent);
    }
}
