/*
 * Fills a section header with an icon, a name and more text from the first FeedAiTitle0Bean in the
 * content, and makes the whole header row respond to taps through bindDataClick. Views are found
 * again on each bind. If the first entry is some other type, only the background color is applied.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiTitle0Bean;

/**
 * ai详情标题模板
 */
public class AiTitle0FeedItem extends BaseFeedItem {

  private TextView moreText;
  private TextView nameText;
  private ILImageView iconImage;
  private LinearLayout allLayout;

  public AiTitle0FeedItem(Context context) {
    super(context);
    setContentView(R.layout.ai_title_0_item);
  }

  @Override public void onBindContent(BaseFeedItemContent content) {
    iconImage = (ILImageView) findViewById(R.id.lv_ai_sound_2_icon);
    moreText = (TextView) findViewById(R.id.tv_ai_sound_2_change);
    allLayout = (LinearLayout) findViewById(R.id.lnl_ai_tile_0_all);
    nameText = (TextView) findViewById(R.id.tv_ai_sound_2_text);

    setContentBackgroundColor(content.getBgColor());
    // Reads index 0 only, so the data list needs at least one entry.
    BaseFeedItemDataContent dataContent = content.getDataList().get(0);
    if (dataContent instanceof FeedAiTitle0Bean) {
      FeedAiTitle0Bean bean = (FeedAiTitle0Bean) dataContent;
      moreText.setText(bean.getMore());
      nameText.setText(bean.getName());
      iconImage.loadImageUrl(bean.getIcon());
      // The click target is the enclosing row, not the more text alone.
      bindDataClick(allLayout, bean);
    }
  }
}
