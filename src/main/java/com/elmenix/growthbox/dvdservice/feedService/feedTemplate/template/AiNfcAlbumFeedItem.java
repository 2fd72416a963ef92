/*
 * Renders one audio album row for an NFC card. The row shows a cover, the album name, a comment,
 * the play count, a number and the card's code. Views are cached once in the constructor. Each
 * bind reads only the first data entry and binds the click to the content view whatever that
 * entry's type.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiSearchAlbumBean;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;

import java.util.List;

/**
 * --音频专辑列表选项--
 */

public class AiNfcAlbumFeedItem extends BaseFeedItem {
    private ILImageView coverView;

    private TextView titleView;

    private TextView albumNameView;

    private TextView playCountView;

    private TextView numberView;

    private TextView nfcCardIdView;

    private FeedAiSearchAlbumBean bean;

    public AiNfcAlbumFeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_nfc_album);

        coverView = (ILImageView)findViewById(R.id.ilv_anchor_sound_head);
        titleView = (TextView)findViewById(R.id.tv_search_sound_title);
        albumNameView = (TextView)findViewById(R.id.tv_search_album_name);
        playCountView = (TextView)findViewById(R.id.tv_search_album_play);
        numberView = (TextView)findViewById(R.id.tv_search_album_number);
        nfcCardIdView = (TextView)findViewById(R.id.tv_nfc_card_id);
    }

    @Override
    public void onBindContent(BaseFeedItemContent content) {
        List<BaseFeedItemDataContent> dataList = content.getDataList();

        // Expects at least one entry; index 0 is read before any type check.
        BaseFeedItemDataContent itemData = dataList.get(0);
        if (itemData instanceof FeedAiSearchAlbumBean) {
            bean = (FeedAiSearchAlbumBean)itemData;

            coverView.loadImageUrl(bean.getImageUrl());
            // Name and comment go through Html.fromHtml, so markup inside them renders as styled
            // text instead of showing as tags.
            titleView.setText(Html.fromHtml(bean.getAlbumName()));
            albumNameView.setText(Html.fromHtml(bean.getComment()));
            String playCount = bean.getCountClick();
            // The count string is appended to a fixed label as is, with no number formatting.
            playCountView.setText("播放量:" + playCount);
            String number = bean.getNumber();
            numberView.setText(number);

            // The code is inserted into the str_nfc_code format resource, so the surrounding
            // wording comes from the string resources.
            nfcCardIdView.setText(ResourceUtil.getString(R.string.str_nfc_code, bean.getNfcContent()));
        }

        // Unlike the type check above, this runs for any entry and passes itemData even when it is
        // not an album bean.
        bindDataClick(mContentView, itemData);
    }
}
