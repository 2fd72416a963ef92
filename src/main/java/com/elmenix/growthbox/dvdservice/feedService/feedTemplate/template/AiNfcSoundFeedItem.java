/*
 * Renders one audio track that is bound to an NFC card as a feed row. The constructor inflates the
 * layout and caches its views, and onBindContent fills them from the first data item of the
 * content. Only a FeedAiNfcSoundBean fills the cover, title, play count, duration and card number,
 * while any item type still gets the click binding.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.audio.util.TimeUtil;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiNfcSoundBean;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;

/**
 * @desc 绑定nfc的单条音频
 */
public class AiNfcSoundFeedItem extends BaseFeedItem {

    private ILImageView coverView; //封面图
    private TextView titleView; //音频标题
    private TextView countView; //播放量
    private TextView timeView; //时长

    private TextView nfcCodeView; //nfc卡编号


    public AiNfcSoundFeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_nfc_sound);

        coverView = (ILImageView) findViewById(R.id.lv_ai_bax_tape_head);
        titleView = (TextView) findViewById(R.id.tv_ai_box_tape_title);
        countView = (TextView) findViewById(R.id.tv_ai_box_tape_count);
        timeView = (TextView) findViewById(R.id.tv_ai_box_tape_time);
        nfcCodeView = (TextView) findViewById(R.id.tv_nfc_card_id);

    }

    @Override
    public void onBindContent(BaseFeedItemContent itemContent) {
        setContentBackgroundColor(itemContent.getBgColor());
        // The content is expected to carry at least one data item, and only index 0 is read.
        BaseFeedItemDataContent nfcSoundBean = (BaseFeedItemDataContent) itemContent.getDataList().get(0);

        if (nfcSoundBean instanceof FeedAiNfcSoundBean) {

            FeedAiNfcSoundBean feedAiNfcSoundBean = (FeedAiNfcSoundBean) nfcSoundBean;
            coverView.loadImageUrl(feedAiNfcSoundBean.getImageUrl());

            try {
                // A duration that does not parse as an int (for example "12.5" or null) throws
                // NumberFormatException, which is caught. timeView then keeps its previous text,
                // and the remaining fields still bind.
                int time = Integer.parseInt(feedAiNfcSoundBean.getSoundTime());
                String timeStr = TimeUtil.formatDuration(time);
                timeView.setText(timeStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            titleView.setText(feedAiNfcSoundBean.getSoundName());
            countView.setText("播放量:" + feedAiNfcSoundBean.getCountClick());

            // Inserts the card content into the str_nfc_code format string from resources.
            nfcCodeView.setText(ResourceUtil.getFormattedString(R.string.str_nfc_code, feedAiNfcSoundBean.getNfcContent()));

        }
        // Runs for every item type, outside the instanceof check, so the whole content view is
        // clickable even when no fields were filled.
        bindDataClick(mContentView, nfcSoundBean);
    }
}
