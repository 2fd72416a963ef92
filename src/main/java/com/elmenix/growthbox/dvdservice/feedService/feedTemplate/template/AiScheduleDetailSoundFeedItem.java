/*
 * Displays one audio item inside a schedule's detail with cover, name and intro text. Tapping
 * anywhere on the row opens the item's command link through PageRouter, using the top activity of
 * ActivityStack. The link is read from commandContent at click time, so it follows whatever
 * onBindContent last stored.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.FeedDataUtils;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiScheduleDetailSoundBean;
import com.elmenix.growthbox.dvdsupport.util.PageRouter;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

/**
 * @desc  日程详情 音频内容
 */
public class AiScheduleDetailSoundFeedItem extends BaseFeedItem {

    private ILImageView coverView;//音频图
    private TextView titleView;//音频标题
    private TextView authorView;//描述
    /**
     * Null before the first bind, and null after binding with no bean or with a bean that has no
     * command.
     */
    private String commandContent;//跳转链接

    public AiScheduleDetailSoundFeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_schedule_detail_sound);

        coverView = (ILImageView) findViewById(R.id.iv_ai_schedule_detail_sound_album);
        titleView = (TextView) findViewById(R.id.tv_ai_schedule_detail_sound_album_title);
        authorView = (TextView) findViewById(R.id.tv_ai_schedule_detail_sound_author);


        //点击条目打开跳转链接
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PageRouter.openPage(ActivityStack.getInstance().getTopActivity(), commandContent);
            }
        });
    }

    @Override
    public void onBindContent(BaseFeedItemContent itemContent) {
        String coverStr = null;
        String titleStr = null;
        String authorStr = null;
        String commandStr = null;
        // The locals default to null, so when no FeedAiScheduleDetailSoundBean is found the views
        // receive null rather than keeping data from a previous bind.
        FeedAiScheduleDetailSoundBean scheduleSoundBean = FeedDataUtils.getFirstDataItem(itemContent, FeedAiScheduleDetailSoundBean.class);
        if (scheduleSoundBean != null) {
            coverStr = scheduleSoundBean.getImageUrl();
            titleStr = scheduleSoundBean.getSoundName();
            // The intro text goes into authorView.
            authorStr = scheduleSoundBean.getSoundIntro();
            if (scheduleSoundBean.getCommand() != null) {
                commandStr = scheduleSoundBean.getCommand().getContent();
            }
        }

        coverView.loadImageUrl(coverStr);
        titleView.setText(titleStr);
        authorView.setText(authorStr);
        // Stored after the views are filled; the click listener reads it only when the row is
        // tapped.
        commandContent = commandStr;
    }
}
