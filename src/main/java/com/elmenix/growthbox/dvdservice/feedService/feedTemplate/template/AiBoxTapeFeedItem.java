/*
 * Shows one recorded-tape row with an order number, a name, a duration and a check mark used for
 * multi-select. onBindContent switches between manage mode and normal mode. In manage mode,
 * tapping the row flips the content's check flag and posts a CheckRecordEvent carrying this item's
 * position. In normal mode, the row uses the standard data click. The check flag lives on the
 * BaseFeedItemContent rather than on the view, so it survives rebinding and view recycling.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.mine.bean.CheckRecordEvent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiBoxTapeBean;
import com.elmenix.growthbox.dvdsupport.util.DateUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * des:盒子录音--我的模板
 */

public class AiBoxTapeFeedItem extends BaseFeedItem {

    private TextView orderNo;
    private TextView title;
    private TextView time;
    private ImageView checkIcon;
    private FrameLayout checkContainer;

    public AiBoxTapeFeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_box_tape_item_v2);

        orderNo = (TextView) findViewById(R.id.tv_ai_box_tape_order_no);
        title = (TextView) findViewById(R.id.tv_ai_bax_tape_title);
        time = (TextView) findViewById(R.id.tv_ai_bax_tape_time);
        checkIcon = (ImageView) findViewById(R.id.iv_ai_bax_tape_check);
        checkContainer = (FrameLayout) findViewById(R.id.fl_ai_bax_tape_check);
    }

    /**
     * Selection is shown two ways at once, through the selected state and through a swapped
     * background image, and both are set in each branch so a recycled row never mixes them.
     */
    private void updateCheckState(BaseFeedItemContent feedItemContent){

        if (feedItemContent.isCheck()) {
            checkIcon.setSelected(true);
            checkIcon.setBackgroundResource(R.mipmap.img_box_collect_check_select);
        } else {
            checkIcon.setSelected(false);
            checkIcon.setBackgroundResource(R.mipmap.img_box_collect_check_default);
        }
    }


    @Override
    public void onBindContent(final BaseFeedItemContent feedItemContent) {

        setContentBackgroundColor(feedItemContent.getBgColor());

        BaseFeedItemDataContent dataContent = feedItemContent.getDataList().get(0);
        if (dataContent instanceof FeedAiBoxTapeBean){

            //edit/complete 状态
            if (feedItemContent.isManager()) {
                checkContainer.setVisibility(View.VISIBLE);
                // The click flips only the flag and posts the event; the icon is redrawn by
                // updateCheckState on the next bind, not here. position is read when the click
                // happens, not when the listener is created.
                mContentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        feedItemContent.setCheck(!feedItemContent.isCheck());
                        EventBus.getDefault().post(new CheckRecordEvent(position));
                    }
                });
            } else {
                checkContainer.setVisibility(View.GONE);
                bindDataClick(mContentView, dataContent);
            }

            // Runs in both modes so a recycled row shows the check state of its current content.
            updateCheckState(feedItemContent);

            FeedAiBoxTapeBean tapeBean = (FeedAiBoxTapeBean) dataContent;
            title.setText(tapeBean.getTapeName());
            // setText is given getSortNo's value directly, so that value must be text rather than
            // an integer id.
            orderNo.setText(tapeBean.getSortNo() );
            // The tape time must be a numeric string. For null or non-numeric text, parseLong
            // throws, the error is only logged, and the time view keeps its previous text.
            try {
                long l = Long.parseLong(tapeBean.getTapeTime());
                time.setText(DateUtil.formatMinutesSeconds(l));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
