/*
 * Binds a title header from the first FeedAiTitle1Bean in the content, showing its name and, when
 * present, a more link. Views are looked up on each bind and the background is set first. The link
 * row gets its click handling through bindDataClick.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiTitle1Bean;

/**
 * 精彩音频的标题头
 */
public class AiTitle1FeedItem extends BaseFeedItem {

  private TextView titleText;
  private LinearLayout allLayout;
  private TextView moreText;

  public AiTitle1FeedItem(Context context) {
    super(context);
    setContentView(R.layout.ai_title_1_item);
  }

  @Override public void onBindContent(BaseFeedItemContent content) {
    titleText = (TextView) findViewById(R.id.tv_ai_tile_1_icon);
    allLayout = (LinearLayout) findViewById(R.id.lnl_ai_tile_1_all);
    moreText = (TextView) findViewById(R.id.tv_ai_title_1_more);
    setContentBackgroundColor(content.getBgColor());
    BaseFeedItemDataContent dataContent = content.getDataList().get(0);
    if (dataContent instanceof FeedAiTitle1Bean) {
      FeedAiTitle1Bean bean = (FeedAiTitle1Bean) dataContent;
      titleText.setText(bean.getName());
      // An empty more value leaves the row's visibility and text untouched; a non-empty one makes
      // the row visible and shows the text.
      if (!TextUtils.isEmpty(bean.getMore())) {
        allLayout.setVisibility(View.VISIBLE);
        moreText.setText(bean.getMore());
      }
      // Click handling is attached whether or not the row was made visible.
      bindDataClick(allLayout, bean);
    }
  }
}
