/*
 * Renders one recently listened course row with an optional bottom divider. The row shows a cover,
 * a title, a line that joins intro and popularity, and the last listening time. Views are cached
 * in the constructor, and each bind reads only the first data entry and makes the whole row
 * clickable.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiMamaCourse4Bean;

import java.util.List;

/**
 * 课程模版4
 * 最近听课
 */

public class AiMamaCourse4FeedItem extends BaseFeedItem {

    private ILImageView coverView;

    private TextView titleView;

    private TextView subTitleView;

    private TextView thirdTitleView;

    private View bottomLine;

    public AiMamaCourse4FeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_mama_course_4_item);
        coverView = (ILImageView)findViewById(R.id.lv_ai_mama_course_2_head_1);
        titleView = (TextView)findViewById(R.id.tv_title_of_recent_course);
        subTitleView = (TextView)findViewById(R.id.tv_sub_title_of_recent_course);
        thirdTitleView = (TextView)findViewById(R.id.tv_third_title_of_recent_course);
        bottomLine = findViewById(R.id.view_line_bottom);
    }

    @Override
    public void onBindContent(BaseFeedItemContent content) {
        setContentBackgroundColor(content.getBgColor());

        // Only the exact string "1" shows the divider. Otherwise it is set to GONE rather than
        // INVISIBLE, so the line takes no space.
        if (TextUtils.equals("1", content.getShowLine()))
            bottomLine.setVisibility(View.VISIBLE);
        else
            bottomLine.setVisibility(View.GONE);

        List<BaseFeedItemDataContent> dataList = content.getDataList();
        // Expects at least one entry. Another type at index 0 leaves the row's texts and click
        // unchanged.
        if (dataList.get(0) instanceof FeedAiMamaCourse4Bean) {
            FeedAiMamaCourse4Bean bean = (FeedAiMamaCourse4Bean)dataList.get(0);

            // An empty cover skips the load, and the previous image stays.
            if (!TextUtils.isEmpty(bean.getCourseCover()))
                coverView.loadImageUrl(bean.getCourseCover());

            titleView.setText(bean.getCourseTitle());

            // Joins intro and popularity with a bar, for example "Sleep basics" and "1.2k" give
            // "Sleep basics | 1.2k". A null part prints as "null".
            subTitleView.setText(String.format("%s | %s", bean.getCourseIntro(), bean.getCoursePopular()));
            thirdTitleView.setText(bean.getCourseLastListenTime());

            bindDataClick(getContentView(), bean);
        }
    }
}
