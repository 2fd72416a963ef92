/*
 * Shows a schedule node row with cover, listening time, title, intro and listening plan, all taken
 * from the first FeedAiScheduleDetailBean of the content. The constructor makes the whole row
 * clickable once. Its listener opens commandContent, which each bind overwrites with the command
 * content of the current bean.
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
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiScheduleDetailBean;
import com.elmenix.growthbox.dvdsupport.util.PageRouter;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

/**
 * @desc 日程详情 节点模板
 */
public class AiScheduleDetailRecordFeedItem extends BaseFeedItem {

    private ILImageView coverView;
    private TextView frameView;
    private TextView titleView;
    private TextView albumView;
    private TextView planView;

    /**
     * Link opened when the row is tapped; it is null until bound and whenever the bean or its
     * command is missing.
     */
    private String commandContent = null;

    public AiScheduleDetailRecordFeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_schedule_node);
        coverView = (ILImageView) findViewById(R.id.iv_ai_schedule_node);
        frameView = (TextView) findViewById(R.id.tv_ai_schedule_node_frame);
        titleView = (TextView) findViewById(R.id.tv_ai_schedule_node_title);
        albumView = (TextView) findViewById(R.id.tv_ai_schedule_node_album);
        planView = (TextView) findViewById(R.id.tv_ai_schedule_node_plan);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PageRouter.openPage(ActivityStack.getInstance().getTopActivity(), commandContent);
            }
        });
    }

    @Override
    public void onBindContent(BaseFeedItemContent itemContent) {
        String frameStr = null;
        String coverStr = null;
        String titleStr = null;
        String albumStr = null;
        String planStr = null;
        String commandStr = null;

        // Every display string starts as null, so a missing bean binds null to each view and
        // clears text from an earlier bind instead of keeping it.
        FeedAiScheduleDetailBean scheduleBean = FeedDataUtils.getFirstDataItem(itemContent, FeedAiScheduleDetailBean.class);
        if (scheduleBean != null) {
            frameStr = scheduleBean.getListenTime();
            coverStr = scheduleBean.getScheduleCover();
            titleStr = scheduleBean.getScheduleTitle();
            // The album line shows the schedule intro, not an album name.
            albumStr = scheduleBean.getScheduleIntro();
            planStr = scheduleBean.getListenInfo();
            // The command object is optional; without it the row still binds, and tapping it
            // passes null to PageRouter.
            if (scheduleBean.getCommand() != null) {
                commandStr = scheduleBean.getCommand().getContent();
            }
        }
        commandContent = commandStr;

        coverView.loadImageUrl(coverStr);
        frameView.setText(frameStr);
        titleView.setText(titleStr);
        albumView.setText(albumStr);
        planView.setText(planStr);

    }
}
