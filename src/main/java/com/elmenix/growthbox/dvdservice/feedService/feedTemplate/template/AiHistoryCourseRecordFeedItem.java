/*
 * Shows one course history record: the presenter's avatar and name, the course name, its intro and
 * its cover, all read from the first data entry when it is an AiHistoryCourseRecordBean. Nothing
 * is drawn and no click is bound if that entry has another type, and no background color is
 * applied here.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.AiHistoryCourseRecordBean;

import java.util.List;

public class AiHistoryCourseRecordFeedItem extends BaseFeedItem {
    ILImageView announcerIcon; //头像
    TextView announcerName;//主播名字
    TextView courseName;//课程排名名字
    TextView courseIntro;//课程排行介绍
    ILImageView courseCover;//图片

    public AiHistoryCourseRecordFeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_history_course_record_item);
        announcerIcon = (ILImageView) findViewById(R.id.ilv_course_head_img);
        announcerName = (TextView) findViewById(R.id.tv_course_name);
        courseName = (TextView) findViewById(R.id.tv_course_title);
        courseIntro = (TextView) findViewById(R.id.tv_course_rank_name);
        courseCover = (ILImageView) findViewById(R.id.ilv_course_img);
    }

    @Override
    public void onBindContent(BaseFeedItemContent content) {
        List<BaseFeedItemDataContent> mList = content.getDataList();
        // get(0) requires a non-empty data list, and entries past the first are never read.
        if (mList.get(0) instanceof AiHistoryCourseRecordBean) {
            AiHistoryCourseRecordBean courseRecordBean = (AiHistoryCourseRecordBean) mList.get(0);
            // An empty or null URL skips the load entirely, so the view keeps whatever image it
            // showed before.
            if (!TextUtils.isEmpty(courseRecordBean.getAnnouncerIcon()))
                announcerIcon.loadImageUrl(courseRecordBean.getAnnouncerIcon());
            if (!TextUtils.isEmpty(courseRecordBean.getCourseCover()))
                courseCover.loadImageUrl(courseRecordBean.getCourseCover());
            announcerName.setText(courseRecordBean.getAnnouncerName());
            courseIntro.setText(courseRecordBean.getCourseIntro());
            courseName.setText(courseRecordBean.getCourseName());
            // The click is bound inside the type check, so a mismatched entry leaves the card
            // without a new binding.
            bindDataClick(mContentView, courseRecordBean);
        }
    }
}
