/*
 * Shows one voice history record with the presenter's avatar, a cover, a title and the presenter's
 * name from the first data entry when it is an AiHistoryVoiceRecordBean, then binds the card's
 * click to that bean.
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
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.AiHistoryVoiceRecordBean;

import java.util.List;

public class AiHistoryVoiceRecordFeedItem extends BaseFeedItem {
    ILImageView announcerIcon; //头像
    TextView announcerName;//主播名字
    TextView voiceTitle;//音乐排名名字
    ILImageView voiceCover;//图片

    public AiHistoryVoiceRecordFeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_history_voice_record_item);
        announcerIcon = (ILImageView) findViewById(R.id.ilv_voice_head_img);
        announcerName = (TextView) findViewById(R.id.tv_voice_name);
        voiceTitle = (TextView) findViewById(R.id.tv_voice_title);
        voiceCover = (ILImageView) findViewById(R.id.ilv_voice_img);
    }

    @Override
    public void onBindContent(BaseFeedItemContent content) {
        List<BaseFeedItemDataContent> mList = content.getDataList();
        // get(0) needs a non-empty list, and entries past the first are not read.
        if (mList.get(0) instanceof AiHistoryVoiceRecordBean) {
            AiHistoryVoiceRecordBean voiceRecordBean = (AiHistoryVoiceRecordBean) mList.get(0);
            // Both image loads always run: a null or empty URL takes the else branch and passes an
            // empty string to loadImageUrl.
            if (!TextUtils.isEmpty(voiceRecordBean.getAnnouncerIcon()))
                announcerIcon.loadImageUrl(voiceRecordBean.getAnnouncerIcon());
            else announcerIcon.loadImageUrl("");

            if (!TextUtils.isEmpty(voiceRecordBean.getVoiceCover()))
                voiceCover.loadImageUrl(voiceRecordBean.getVoiceCover());
            else voiceCover.loadImageUrl("");

            // Play times are appended to the name with no separator, so a name of "Lullaby" and
            // play times of "320" give "Lullaby320". An empty or null value shows the name alone.
            if (!TextUtils.isEmpty(voiceRecordBean.getPlayTimes())) {
                String title = voiceRecordBean.getVoiceName() + voiceRecordBean.getPlayTimes();
                voiceTitle.setText(title);
            } else voiceTitle.setText(voiceRecordBean.getVoiceName());
            // The presenter name is set without an emptiness check, unlike the images and the
            // title.
            announcerName.setText(voiceRecordBean.getAnnouncerName());
            bindDataClick(mContentView, voiceRecordBean);
        }

    }
}
