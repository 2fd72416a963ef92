/*
 * Shows a single year label from the first data entry when it is an AiHistoryYearRecordBean and
 * binds the card's click to that bean.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.AiHistoryYearRecordBean;

import java.util.List;

public class AiHistoryYearRecordFeedItem extends BaseFeedItem {
    TextView yearText;

    public AiHistoryYearRecordFeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_history_year_record_item);
        yearText = (TextView) findViewById(R.id.tv_year);
    }

    @Override
    public void onBindContent(BaseFeedItemContent content) {
        List<BaseFeedItemDataContent> mList = content.getDataList();
        // Requires a non-empty list. When the first entry has another type, the label keeps its
        // old text and no click is bound.
        if (mList.get(0) instanceof AiHistoryYearRecordBean) {
            AiHistoryYearRecordBean yearRecordBean = (AiHistoryYearRecordBean) mList.get(0);
            yearText.setText(yearRecordBean.getYear());
            bindDataClick(mContentView, yearRecordBean);
        }
    }
}
