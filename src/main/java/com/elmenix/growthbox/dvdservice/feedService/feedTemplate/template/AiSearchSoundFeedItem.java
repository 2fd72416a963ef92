/*
 * Renders a sound search result with a head image, an HTML-styled title, the announcer name, a
 * formatted play count and a minutes-and-seconds duration, plus a check box used in manager mode.
 * The check box is shown according to item.isManager and its icon follows item.isCheck. A tap on
 * the check box flips the item's flag and icon and posts a CollectEvent, while row taps are bound
 * through bindDataClick for every entry type.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.CollectEvent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiSearchSoundBean;
import com.elmenix.growthbox.dvdsupport.util.DateUtil;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;

import org.greenrobot.eventbus.EventBus;

public class AiSearchSoundFeedItem extends BaseFeedItem {
    private ILImageView headImage;
    private TextView    titleView;
    private TextView    playView;
    private TextView    timeView;
    private FrameLayout checkLayout;
    private ImageView   checkIcon;
    private TextView    nameView;

    public AiSearchSoundFeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_search_sound_item);
        headImage = (ILImageView) findViewById(R.id.ilv_anchor_sound_head);
        titleView = (TextView) findViewById(R.id.tv_search_sound_title);
        playView = (TextView) findViewById(R.id.tv_anchor_sound_play);
        timeView = (TextView) findViewById(R.id.tv_anchor_sound_time);
        nameView = (TextView) findViewById(R.id.tv_sound_name);
        checkIcon = (ImageView) findViewById(R.id.iv_search_sound_check);
        checkLayout = (FrameLayout) findViewById(R.id.fl_search_sound_check);
    }

    @Override
    public void onBindContent(final BaseFeedItemContent item) {
        // The background and check state are set before the type check, so they apply even when
        // the entry is not a FeedAiSearchSoundBean.
        setContentBackgroundColor(item.getBgColor());
        if (item.isManager()) {
            checkLayout.setVisibility(View.VISIBLE);
        } else {
            checkLayout.setVisibility(View.GONE);
        }
        if (item.isCheck()) {
            checkIcon.setSelected(true);
            checkIcon.setBackgroundResource(R.mipmap.img_box_collect_check_select);
        } else {
            checkIcon.setSelected(false);
            checkIcon.setBackgroundResource(R.mipmap.img_box_collect_check_default);
        }
        // This listener sits only on the check box container, separate from the row click bound at
        // the end, and is attached even while the box is hidden. It toggles based on the icon's
        // selected flag, which was just synced from item.isCheck.
        checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIcon.isSelected()) {
                    item.setCheck(false);
                    checkIcon.setSelected(false);
                    checkIcon.setBackgroundResource(R.mipmap.img_box_collect_check_default);
                } else {
                    item.setCheck(true);
                    checkIcon.setSelected(true);
                    checkIcon.setBackgroundResource(R.mipmap.img_box_collect_check_select);
                }
                //通知监听者，有item的check发生变化
                EventBus.getDefault().post(new CollectEvent());
            }
        });
        // Requires at least one data entry, because get(0) throws on an empty list.
        BaseFeedItemDataContent itemContent = item.getDataList().get(0);
        if (itemContent instanceof FeedAiSearchSoundBean) {
            FeedAiSearchSoundBean book = (FeedAiSearchSoundBean) itemContent;
            headImage.loadImageUrl(book.getImageUrl());
            titleView.setText(Html.fromHtml(book.getSoundName()));
            nameView.setText(book.getAnnouncerName());
            // The count is passed into the play pattern as it is, with no empty check.
            String play = book.getCountClick();
            play = String.format(ResourceUtil.getString(R.string.anchor_details_album_play), play);
            playView.setText(play);
            // A null or non-numeric duration makes parseLong throw; the catch logs it and keeps
            // the previous time text.
            try {
                timeView.setText(DateUtil.formatMinutesSeconds(Long.parseLong(book.getSoundTime())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        bindDataClick(mContentView, itemContent);
    }
}
