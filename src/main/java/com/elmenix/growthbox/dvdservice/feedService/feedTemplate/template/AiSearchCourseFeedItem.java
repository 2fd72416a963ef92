/*
 * Renders one course search result over the background color carried by the feed item. It shows an
 * HTML-styled title and teacher name, the raw click-count and read-time strings, and a cover that
 * is loaded only when a URL is present. Only a FeedAiSearchCourseBean in the first data slot is
 * shown and made clickable.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiSearchCourseBean;

import java.util.List;

public class AiSearchCourseFeedItem extends BaseFeedItem {

    private ILImageView coverImage;
    private TextView    titleView;
    private TextView    teacherView;
    private TextView    popularView;
    private TextView    timeView;

    public AiSearchCourseFeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_mama_course_1_item);
        coverImage = (ILImageView) findViewById(R.id.lv_ai_mama_course_1_head);
        titleView = (TextView) findViewById(R.id.tv_ai_mama_course_1_title);
        teacherView = (TextView) findViewById(R.id.tv_ai_mama_course_1_name);
        popularView = (TextView) findViewById(R.id.tv_ai_mama_course_1_popular);
        timeView = (TextView) findViewById(R.id.tv_ai_mama_course_1_time);
    }


    @Override
    public void onBindContent(BaseFeedItemContent item) {
        // The background is applied before the type check, so it is set even when the entry is not
        // a course.
        setContentBackgroundColor(item.getBgColor());

        List<BaseFeedItemDataContent> dataItemList = item.getDataList();

        // Requires a non-empty data list, because get(0) throws on an empty one.
        BaseFeedItemDataContent itemContent = dataItemList.get(0);

        if (itemContent instanceof FeedAiSearchCourseBean) {
            FeedAiSearchCourseBean contentBean = ((FeedAiSearchCourseBean) itemContent);
            titleView.setText(Html.fromHtml(contentBean.getCourseTitle()));
            teacherView.setText(Html.fromHtml(contentBean.getTeacherName()));
            popularView.setText(contentBean.getCountClick());
            timeView.setText(contentBean.getReadTimes());
            // A null or empty cover URL skips loading and leaves the image view as it was.
            if (!TextUtils.isEmpty(contentBean.getCourseCover())) {
                coverImage.loadImageUrl(contentBean.getCourseCover());
            }

            // Click binding sits inside the type check here, so a non-course entry gets no click
            // handling from this method.
            bindDataClick(getContentView(), contentBean);
        }
    }
}
