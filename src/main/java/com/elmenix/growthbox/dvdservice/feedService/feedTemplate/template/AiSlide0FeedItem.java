/*
 * Renders the content's data list as a swipeable KBannerView, with each entry becoming one image
 * page. onBindContent hands the list to the banner along with a factory for BannerViewHolder. Each
 * holder inflates its page view in createView and fills it in bindView. The bannerLoaded flag and
 * the cached bannerList together keep repeated binds with the same list from rebuilding the pages.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdsupport.uikit.kbanner.KBannerView;
import com.elmenix.growthbox.dvdsupport.uikit.kbanner.holder.BannerHolder;
import com.elmenix.growthbox.dvdsupport.uikit.kbanner.holder.BannerHolderFactory;

import java.util.List;

/**
 * Banner模板
 */
public class AiSlide0FeedItem extends BaseFeedItem {

  private KBannerView banner;
  /**
   * Guards setPages so the pages are built once per data list; binds with a different list
   * rebuild the banner.
   */
  private boolean bannerLoaded = false;
  private List<BaseFeedItemDataContent> bannerList;

  public AiSlide0FeedItem(Context context) {
    super(context);
    setContentView(R.layout.ai_slide_0_item);
  }

  @Override public void onBindContent(BaseFeedItemContent content) {
    // Looked up on every bind, but the banner is only configured when its data list changes.
    banner = (KBannerView) findViewById(R.id.cd_baby_banner);
    List<BaseFeedItemDataContent> list = content.getDataList();
    // The list comparison is by reference. Rebinding the identical list object skips setPages,
    // while a new list with equal contents still rebuilds the banner.
    if (!bannerLoaded || list != bannerList) {
      bannerLoaded = true;
      bannerList = list;
      banner.setPages(false, list, new BannerHolderFactory() {
        @Override public BannerHolder createHolder() {
          return new BannerViewHolder();
        }
      });
    }
  }

  /**
   * Non-static, so its pages can call the enclosing item's bindDataClick. createView must run
   * before bindView, because bindView uses the image view that createView stores.
   */
  public class BannerViewHolder implements BannerHolder<BaseFeedItemDataContent> {
    private ILImageView bannerImage;

    @Override public View createView(Context context) {
      // Inflated without a parent, so the root's layout_ attributes in the XML are not applied as
      // layout params.
      View view = LayoutInflater.from(context).inflate(R.layout.layout_baby_banner, null);
      bannerImage = (ILImageView) view.findViewById(R.id.ilv_baby_banner);
      return view;
    }

    @Override public void bindView(Context context, int position, BaseFeedItemDataContent data) {
      // Scale type and view-bounds adjustment are set again on every bind, so each page shows its
      // image cropped to fill, whatever settings the view had before.
      bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
      bannerImage.setAdjustViewBounds(true);
      bannerImage.loadImageUrl(data.getImageUrl());
      bindDataClick(bannerImage, data);
    }
  }
}
