/*
 * Presents a recommended album for the schedule with cover, title, announcer avatar and name, plus
 * a join button. The button's listener is set once in the constructor and opens commandContent.
 * onBindContent resets commandContent on every bind from the first FeedAiScheduleRecomAlbumBean of
 * the content.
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
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiScheduleRecomAlbumBean;
import com.elmenix.growthbox.dvdsupport.util.PageRouter;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

/**
 * @desc 日程推荐专辑
 */
public class AiScheduleRecomAlbumFeedItem extends BaseFeedItem {

    private ILImageView coverView; //封面
    private TextView titleView;//标题
    private ILImageView announcerIconView;//主播头像
    private TextView announcerNameView; //主播名称
    private String commandContent;//点击加入按钮的跳转链接

    public AiScheduleRecomAlbumFeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_schedule_item);
        coverView = (ILImageView) findViewById(R.id.iv_ai_schedule_item);
        titleView = (TextView) findViewById(R.id.tv_ai_schedule_item_title);
        announcerIconView = (ILImageView) findViewById(R.id.iv_ai_schedule_item_head);
        announcerNameView = (TextView) findViewById(R.id.tv_ai_schedule_item_album);
        // Kept as a local, since after construction only its listener is needed, not the view.
        TextView joinButton = (TextView) findViewById(R.id.tv_ai_schedule_item_join);
        joinButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PageRouter.openPage(ActivityStack.getInstance().getTopActivity(), commandContent);
            }
        });
    }

    @Override
    public void onBindContent(BaseFeedItemContent itemContent) {

        FeedAiScheduleRecomAlbumBean recomAlbumBean = FeedDataUtils.getFirstDataItem(itemContent, FeedAiScheduleRecomAlbumBean.class);
        // Each field falls back to null when no bean is found, so a missing item passes null to
        // every view instead of keeping the previous cover, title and announcer details.
        String coverStr = recomAlbumBean == null ? null : recomAlbumBean.getImageUrl();
        coverView.loadImageUrl(coverStr);

        String titleStr = recomAlbumBean == null ? null : recomAlbumBean.getAlbumName();
        titleView.setText(titleStr);

        String announcerIconStr = recomAlbumBean == null ? null : recomAlbumBean.getAnnouncerIcon();
        announcerIconView.loadImageUrl(announcerIconStr);

        String announcerNameStr = recomAlbumBean == null ? null : recomAlbumBean.getAnnouncerName();
        announcerNameView.setText(announcerNameStr);


        // Reset to null when the bean or its command is missing, so the join button never reuses a
        // link from an earlier bind.
        if (recomAlbumBean != null && recomAlbumBean.getCommand() != null) {
            commandContent = recomAlbumBean.getCommand().getContent();
        } else {
            commandContent = null;
        }

    }
}
