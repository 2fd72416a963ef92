/*
 * Renders a single course card from the first entry of a feed item's data list. The card shows a
 * cover image, a title, intro text and a category label drawn as a rounded colored pill. Views are
 * looked up on every bind rather than in the constructor, and the whole card is the click target.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiMamaCourse0Bean;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;

import java.util.List;

/**
 * --课程模版0--
 */

public class AiMamaCourse0FeedItem extends BaseFeedItem {

    private ILImageView coverView;

    private TextView titleView;

    private TextView nameView;

    private TextView popularView;

    public AiMamaCourse0FeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_mama_course_0_item);
    }

    /**
     * Builds a new GradientDrawable on each call, so no two labels share one drawable. The corners
     * are 10dp converted to pixels, for example 30px at density 3.
     */
    private void applyCategoryBackground(TextView textView, int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ScreenUtil.dpToPx(10.0F));
        gradientDrawable.setColor(color);
        textView.setBackgroundDrawable(gradientDrawable);
    }

    @Override
    public void onBindContent(BaseFeedItemContent content) {
        coverView = (ILImageView)findViewById(R.id.lv_ai_mama_course_0_head);
        titleView = (TextView)findViewById(R.id.tv_ai_mama_course_0_title);
        nameView = (TextView)findViewById(R.id.tv_ai_mama_course_0_name);
        popularView = (TextView)findViewById(R.id.tv_ai_mama_course_0_popular);

        setContentBackgroundColor(content.getBgColor());
        List<BaseFeedItemDataContent> dataList = content.getDataList();
        // Expects at least one entry. Only a FeedAiMamaCourse0Bean at index 0 is shown; any other
        // type leaves the card as it was.
        if (dataList.get(0) instanceof FeedAiMamaCourse0Bean) {
            FeedAiMamaCourse0Bean bean = (FeedAiMamaCourse0Bean)dataList.get(0);

            // An empty cover URL skips the load, so the image view keeps whatever it already
            // displays.
            if (!TextUtils.isEmpty(bean.getCourseCover()))
                coverView.loadImageUrl(bean.getCourseCover());

            titleView.setText(bean.getCourseTitle());
            nameView.setText(bean.getCourseIntro());

            popularView.setText(bean.getCategory());
            // The category color string is parsed with 0 as the second argument, and the resulting
            // int becomes the pill's fill.
            int categoryColor = parseBackgroundColor(bean.getCategoryColor(), 0);
            applyCategoryBackground(popularView, categoryColor);

            bindDataClick(getContentView(), bean);
        }
    }
}
