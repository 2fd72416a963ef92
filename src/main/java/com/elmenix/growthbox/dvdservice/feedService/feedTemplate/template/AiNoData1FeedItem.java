/*
 * Shows a second no-data placeholder with a title, an icon and the content's background color,
 * taking the texts from the first data item when it is a FeedAiNoData1Bean.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiNoData1Bean;

public class AiNoData1FeedItem extends BaseFeedItem {

    private TextView titleView;
    private ILImageView iconView;

    public AiNoData1FeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_no_data_1_item);
    }

    @Override
    public void onBindContent(BaseFeedItemContent itemContent) {
        // Views are looked up on each bind rather than in the constructor; they exist once
        // setContentView has run.
        titleView = (TextView) findViewById(R.id.tv_no_data_1_text);
        iconView = (ILImageView) findViewById(R.id.ilv_no_data_1);
        setContentBackgroundColor(itemContent.getBgColor());

        // Reads index 0, so the data list must not be empty. An item of another type leaves the
        // views unchanged and binds no click.
        BaseFeedItemDataContent itemData = (BaseFeedItemDataContent) itemContent.getDataList().get(0);
        if (itemData != null && itemData instanceof FeedAiNoData1Bean) {
            FeedAiNoData1Bean bean = (FeedAiNoData1Bean) itemData;
            titleView.setText(bean.getTitle());
            iconView.loadImageUrl(bean.getIcon());
            bindDataClick(mContentView, bean);
        }

    }
}
