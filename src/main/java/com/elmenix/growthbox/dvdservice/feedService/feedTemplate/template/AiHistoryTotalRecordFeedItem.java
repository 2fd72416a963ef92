/*
 * Shows three cumulative totals side by side, each slot with an icon, a title and a value.
 * onBindContent walks the data list by position: entry 0 fills the study slot, entry 1 the
 * listening slot and entry 2 the interaction slot, and the switch passes over any later entry.
 * Only entry 0 is type-checked, and the whole block is skipped when it is not an
 * AiHistoryTotalRecordBean.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.AiHistoryTotalRecordBean;

import java.util.List;

public class AiHistoryTotalRecordFeedItem extends BaseFeedItem {
    ILImageView studyIcon;//学习历史图标
    TextView studyTitle;//学习历史标题
    TextView studyTime;//累计学习时间

    ILImageView musicIcon;//听过历史图标
    TextView musicTitle;//累计听课
    TextView musicTime;//累计听课时间

    ILImageView timeIcon;//累计互动图标
    TextView timeTitle;//累计互动
    TextView timeAll;//累计互动时间

    public AiHistoryTotalRecordFeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_history_total_record_item);
        studyIcon = (ILImageView) findViewById(R.id.iv_mine_study);
        studyTitle = (TextView) findViewById(R.id.tv_record_study_title);
        studyTime = (TextView) findViewById(R.id.tv_record_time);

        musicIcon = (ILImageView) findViewById(R.id.iv_mine_music);
        musicTitle = (TextView) findViewById(R.id.tv_record_music_title);
        musicTime = (TextView) findViewById(R.id.tv_record_music_time);

        timeIcon = (ILImageView) findViewById(R.id.iv_mine_time);
        timeTitle = (TextView) findViewById(R.id.tv_record_time_title);
        timeAll = (TextView) findViewById(R.id.tv_record_time_all);
    }

    @Override
    public void onBindContent(BaseFeedItemContent content) {
        List<BaseFeedItemDataContent> mList = content.getDataList();
        if (mList.get(0) instanceof AiHistoryTotalRecordBean) {
            // Entries 1 and 2 are cast without a check, so a list whose first entry matches but
            // whose second or third does not throws ClassCastException. With fewer than three
            // entries, the unfilled slots keep their previous contents.
            for (int i = 0; i < mList.size(); i++) {
                switch (i) {
                    case 0:
                        AiHistoryTotalRecordBean totalRecordBean = (AiHistoryTotalRecordBean) mList.get(i);
                        studyIcon.loadImageUrl(totalRecordBean.getIcon());
                        studyTitle.setText(totalRecordBean.getTitle());
                        // Value and unit are joined with no space: a detail of "12" and a unit of
                        // "h" show "12h".
                        studyTime.setText(totalRecordBean.getDetail() + totalRecordBean.getUnit());
                        break;
                    case 1:
                        totalRecordBean = (AiHistoryTotalRecordBean) mList.get(i);
                        musicIcon.loadImageUrl(totalRecordBean.getIcon());
                        musicTitle.setText(totalRecordBean.getTitle());
                        musicTime.setText(totalRecordBean.getDetail() + totalRecordBean.getUnit());
                        break;
                    case 2:
                        totalRecordBean = (AiHistoryTotalRecordBean) mList.get(i);
                        timeIcon.loadImageUrl(totalRecordBean.getIcon());
                        timeTitle.setText(totalRecordBean.getTitle());
                        timeAll.setText(totalRecordBean.getDetail() + totalRecordBean.getUnit());
                        break;
                }
                // Runs once per loop pass and always binds the card to entry 0, so a three-entry
                // list binds the card three times with the same bean.
                bindDataClick(mContentView, mList.get(0));
            }
        }
    }
}
