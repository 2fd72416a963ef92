/*
 * Lays out up to ten icon-and-title cells, each pair looked up once in the constructor into two
 * parallel arrays indexed 0 to 9. onBindContent fills cells from the data list in order and binds
 * each icon's click to its entry. It then passes the arrays and the filled count to hideCells for
 * the remaining slots.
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
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiIcon0Bean;

import java.util.List;

public class AiIcon0FeedItem extends BaseFeedItem {
    private ILImageView[] iconImages;
    private TextView[] iconTitles;


    public AiIcon0FeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_icon_0_item);
        // Both arrays have length 10 to match the ten icon and title id pairs below, and len in
        // onBindContent is capped by iconImages.length.
        iconImages = new ILImageView[10];
        iconTitles = new TextView[10];
        iconImages[0] = (ILImageView) findViewById(R.id.iv_baby_icon_1);
        iconImages[1] = (ILImageView) findViewById(R.id.iv_baby_icon_2);
        iconImages[2] = (ILImageView) findViewById(R.id.iv_baby_icon_3);
        iconImages[3] = (ILImageView) findViewById(R.id.iv_baby_icon_4);
        iconImages[4] = (ILImageView) findViewById(R.id.iv_baby_icon_5);
        iconImages[5] = (ILImageView) findViewById(R.id.iv_baby_icon_6);
        iconImages[6] = (ILImageView) findViewById(R.id.iv_baby_icon_7);
        iconImages[7] = (ILImageView) findViewById(R.id.iv_baby_icon_8);
        iconImages[8] = (ILImageView) findViewById(R.id.iv_baby_icon_9);
        iconImages[9] = (ILImageView) findViewById(R.id.iv_baby_icon_10);
        iconTitles[0] = (TextView) findViewById(R.id.tv_baby_icon_1);
        iconTitles[1] = (TextView) findViewById(R.id.tv_baby_icon_2);
        iconTitles[2] = (TextView) findViewById(R.id.tv_baby_icon_3);
        iconTitles[3] = (TextView) findViewById(R.id.tv_baby_icon_4);
        iconTitles[4] = (TextView) findViewById(R.id.tv_baby_icon_5);
        iconTitles[5] = (TextView) findViewById(R.id.tv_baby_icon_6);
        iconTitles[6] = (TextView) findViewById(R.id.tv_baby_icon_7);
        iconTitles[7] = (TextView) findViewById(R.id.tv_baby_icon_8);
        iconTitles[8] = (TextView) findViewById(R.id.tv_baby_icon_9);
        iconTitles[9] = (TextView) findViewById(R.id.tv_baby_icon_10);
    }

    @Override
    public void onBindContent(BaseFeedItemContent content) {
        setContentBackgroundColor(content.getBgColor());
        List<BaseFeedItemDataContent> list = content.getDataList();
        // With 14 entries only the first 10 show; with 6, slots 6 to 9 are hidden.
        int len = Math.min(list.size(), iconImages.length);
        for (int i = 0; i < len; i++) {
            // An entry of another type still counts toward len, so its slot is left untouched here
            // even though it is below len.
            if (list.get(i) instanceof FeedAiIcon0Bean) {
                FeedAiIcon0Bean bean = (FeedAiIcon0Bean) list.get(i);
                // Reset to visible because an earlier bind with fewer entries may have hidden this
                // slot.
                iconImages[i].setVisibility(View.VISIBLE);
                iconTitles[i].setVisibility(View.VISIBLE);
                iconImages[i].loadImageUrl(bean.getImageUrl());
                iconTitles[i].setText(bean.getTitle());
                // Only the image gets the click binding, and the title view gets none here.
                bindDataClick(iconImages[i], bean);
            }
        }
        hideCells(iconImages, iconTitles, len);
    }
}
