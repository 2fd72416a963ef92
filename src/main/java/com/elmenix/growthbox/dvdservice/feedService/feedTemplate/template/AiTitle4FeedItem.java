/*
 * Shows a date label from the first FeedAiTitle4Bean in the content after applying the content's
 * background color, and routes taps on that label through bindDataClick.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiTitle4Bean;

public class AiTitle4FeedItem extends BaseFeedItem {

  private TextView dateText;

  public AiTitle4FeedItem(Context context) {
    super(context);
    setContentView(R.layout.ai_title_4_item);
  }

  @Override public void onBindContent(BaseFeedItemContent content) {
    // Looked up on each bind. If the first entry is another bean type, only the background is set
    // and the label keeps its earlier text.
    dateText = (TextView) findViewById(R.id.tv_ai_tile_4_text);

    setContentBackgroundColor(content.getBgColor());
    BaseFeedItemDataContent dataContent = content.getDataList().get(0);
    if (dataContent instanceof FeedAiTitle4Bean) {
      FeedAiTitle4Bean bean = (FeedAiTitle4Bean) dataContent;
      dateText.setText(bean.getDateName());
      bindDataClick(dateText, bean);
    }
  }
}
