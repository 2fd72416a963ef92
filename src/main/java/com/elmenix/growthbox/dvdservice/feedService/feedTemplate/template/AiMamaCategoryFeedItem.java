/*
 * Shows a grid of up to eight category cells, each an image with a title under it, taken from one
 * feed item's data list. The constructor looks up all sixteen views once into two parallel arrays,
 * so index i of imageViews and titleViews is always the same cell. Each bind sets the background,
 * fills cells pair by pair, and passes the filled count to hideCells for the rest.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiMamaCategoryBean;

import java.util.List;

/**
 * 分类列表模版
 */

public class AiMamaCategoryFeedItem extends BaseFeedItem {

    private ILImageView[] imageViews;

    private TextView[] titleViews;

    public AiMamaCategoryFeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_mama_category_item);

        // Both arrays are sized 8 to match the eight cell ids below, and Math.min in onBindContent
        // reads this length.
        imageViews = new ILImageView[8];
        titleViews = new TextView[8];

        imageViews[0] = (ILImageView)findViewById(R.id.iv_mama_category_1);
        imageViews[1] = (ILImageView)findViewById(R.id.iv_mama_category_2);
        imageViews[2] = (ILImageView)findViewById(R.id.iv_mama_category_3);
        imageViews[3] = (ILImageView)findViewById(R.id.iv_mama_category_4);
        imageViews[4] = (ILImageView)findViewById(R.id.iv_mama_category_5);
        imageViews[5] = (ILImageView)findViewById(R.id.iv_mama_category_6);
        imageViews[6] = (ILImageView)findViewById(R.id.iv_mama_category_7);
        imageViews[7] = (ILImageView)findViewById(R.id.iv_mama_category_8);

        titleViews[0] = (TextView)findViewById(R.id.tv_mama_category_1);
        titleViews[1] = (TextView)findViewById(R.id.tv_mama_category_2);
        titleViews[2] = (TextView)findViewById(R.id.tv_mama_category_3);
        titleViews[3] = (TextView)findViewById(R.id.tv_mama_category_4);
        titleViews[4] = (TextView)findViewById(R.id.tv_mama_category_5);
        titleViews[5] = (TextView)findViewById(R.id.tv_mama_category_6);
        titleViews[6] = (TextView)findViewById(R.id.tv_mama_category_7);
        titleViews[7] = (TextView)findViewById(R.id.tv_mama_category_8);
    }

    @Override
    public void onBindContent(BaseFeedItemContent content) {
        setContentBackgroundColor(content.getBgColor());

        List<BaseFeedItemDataContent> dataList = content.getDataList();
        // Binds at most eight entries. With 10 data items only the first 8 show; with 3, cells 4
        // to 8 are hidden.
        int min = Math.min(dataList.size(), imageViews.length);
        for (int i = 0; i < min; i ++) {
            // An entry of another type leaves its cell untouched: it is not made visible, loaded
            // or given a click, so it keeps whatever an earlier bind left there.
            if (dataList.get(i) instanceof FeedAiMamaCategoryBean) {
                FeedAiMamaCategoryBean bean = (FeedAiMamaCategoryBean)dataList.get(i);
                // Visibility is set back to VISIBLE because an earlier bind with fewer entries may
                // have left this cell hidden.
                imageViews[i].setVisibility(View.VISIBLE);
                titleViews[i].setVisibility(View.VISIBLE);
                imageViews[i].loadImageUrl(bean.getImageUrl());
                titleViews[i].setText(bean.getTitle());

                // Only the image gets the click, so tapping the title does nothing here.
                bindDataClick(imageViews[i], bean);
            }
        }
        // Receives min, not the count of matching beans, so a skipped non-category entry still
        // counts as filled.
        hideCells(imageViews, titleViews, min);
    }
}
