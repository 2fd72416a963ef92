/*
 * Shows one course image for a feed entry, using the first item of the bound content as a
 * FeedAiSeriesCourse1Bean. The constructor inflates the layout and caches the image view. Each
 * bind sets the background, may resize the image from the bean's height string, loads the image
 * URL and routes clicks through bindDataClick.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiSeriesCourse1Bean;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;

/**
 * AI聊天 系列课模板
 */
public class AiSeriesCourse1FeedItem extends BaseFeedItem {
  private ILImageView seriesCourseImage;

  public AiSeriesCourse1FeedItem(Context context) {
    super(context);
    setContentView(R.layout.ai_series_course_1_item);
    seriesCourseImage = (ILImageView) findViewById(R.id.ilv_series_course);

  }

  /**
   * Turns the height text into an int. Null, empty or unparseable input such as "12.5" gives 0,
   * while a negative number such as "-5" passes through unchanged.
   */
  private int parseDip(String height) {
    int h = 0;
    if (!TextUtils.isEmpty(height)) {
      try {
        h = Integer.parseInt(height);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return h;
  }

  @Override public void onBindContent(BaseFeedItemContent content) {
    setContentBackgroundColor(content.getBgColor());
    // Only index 0 is read, so the data list must hold at least one entry.
    BaseFeedItemDataContent dataContent = content.getDataList().get(0);
    if (dataContent instanceof FeedAiSeriesCourse1Bean) {
      final FeedAiSeriesCourse1Bean bean = (FeedAiSeriesCourse1Bean) dataContent;
      int height = ScreenUtil.dpToPx(parseDip(bean.getHeight()));
      // The layout's own height is kept unless the converted value is positive. Width -1 is
      // MATCH_PARENT, so the image spans its parent at the given height, and the view's layout
      // params must be MarginLayoutParams for the cast to succeed.
      if (height > 0) {
        ViewGroup.MarginLayoutParams params =
          (ViewGroup.MarginLayoutParams) seriesCourseImage.getLayoutParams();
        params.width = -1;
        params.height = height;
        seriesCourseImage.setLayoutParams(params);
      }
      seriesCourseImage.loadImageUrl(bean.getImgUrl());
      bindDataClick(seriesCourseImage, bean);
    }
  }
}
