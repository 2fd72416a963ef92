/*
 * Shows up to three course covers, each with its title, from a feed item's data list. The
 * constructor caches parallel cover and title arrays. Each bind fills cells in order, attaches the
 * click to the cover, and passes the filled count to hideCells.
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
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiMamaCourse2Bean;

import java.util.List;

/**
 * --课程模版2--
 */

public class AiMamaCourse2FeedItem extends BaseFeedItem {

    private ILImageView[] coverViews;

    private TextView[] titleViews;

    public AiMamaCourse2FeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_mama_course_2_item);

        // Length 3 matches the three id pairs below and caps the bind loop through
        // coverViews.length.
        coverViews = new ILImageView[3];
        titleViews = new TextView[3];
        coverViews[0] = (ILImageView)findViewById(R.id.lv_ai_mama_course_2_head_1);
        coverViews[1] = (ILImageView)findViewById(R.id.lv_ai_mama_course_2_head_2);
        coverViews[2] = (ILImageView)findViewById(R.id.lv_ai_mama_course_2_head_3);
        titleViews[0] = (TextView)findViewById(R.id.tv_ai_mama_course_2_title_1);
        titleViews[1] = (TextView)findViewById(R.id.tv_ai_mama_course_2_title_2);
        titleViews[2] = (TextView)findViewById(R.id.tv_ai_mama_course_2_title_3);
    }

    @Override
    public void onBindContent(BaseFeedItemContent content) {
        setContentBackgroundColor(content.getBgColor());

        List<BaseFeedItemDataContent> dataList = content.getDataList();

        // Binds at most three entries; cells without data are hidden.
        int min = Math.min(dataList.size(), coverViews.length);
        for (int i = 0; i < min; i++) {
            // A non-matching entry is skipped without changing its cell, yet it still counts
            // within min.
            if (dataList.get(i) instanceof FeedAiMamaCourse2Bean) {
                FeedAiMamaCourse2Bean bean = (FeedAiMamaCourse2Bean) dataList.get(i);

                // Made visible again, since an earlier bind with a shorter list may have left this
                // cell hidden.
                coverViews[i].setVisibility(View.VISIBLE);
                titleViews[i].setVisibility(View.VISIBLE);
                coverViews[i].loadImageUrl(bean.getCourseCover());
                titleViews[i].setText(bean.getCourseTitle());

                // The click goes on the cover only and carries that entry's bean.
                bindDataClick(coverViews[i], bean);
            }
        }
        hideCells(coverViews, titleViews, min);
    }
}
