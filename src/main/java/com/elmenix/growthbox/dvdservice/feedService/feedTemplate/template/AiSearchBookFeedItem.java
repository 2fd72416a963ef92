/*
 * Renders one book search result from the first data entry: its title, its cover image, and
 * play-count and episode-count labels built by filling localized string patterns. Missing counts
 * are shown as 0, and click handling is attached through bindDataClick whatever the entry type.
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
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiSearchBookBean;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;

public class AiSearchBookFeedItem extends BaseFeedItem {

    private ILImageView coverImage;
    private TextView   playView;
    private TextView   classView;
    private TextView   titleView;

    public AiSearchBookFeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_search_book_item);
        titleView = (TextView) findViewById(R.id.tv_ai_search_book_title);
        coverImage = (ILImageView) findViewById(R.id.ilv_ai_search_book);
        playView = (TextView) findViewById(R.id.tv_ai_search_book_play);
        classView = (TextView) findViewById(R.id.tv_ai_search_book_class);
    }

    @Override
    public void onBindContent(BaseFeedItemContent item) {
        BaseFeedItemDataContent itemContent = item.getDataList().get(0);
        if (itemContent instanceof FeedAiSearchBookBean) {
            FeedAiSearchBookBean book = (FeedAiSearchBookBean) itemContent;

            // The title is set as plain text, with no HTML parsing.
            titleView.setText(book.getAlbumName());
            coverImage.loadImageUrl(book.getImageUrl());


            // Both counts arrive as strings and are inserted into format patterns rather than
            // parsed, so any non-numeric text passes through unchanged.
            String playText = book.getCountClick();
            String classText = book.getNumber();

            // TextUtils.isEmpty covers both null and "", so a missing count reads as 0. For
            // example, "" fills the pattern with "0", and "35" fills it with "35".
            if (TextUtils.isEmpty(playText)) {
                playText = String.format(ResourceUtil.getString(R.string.play_number), "0");
            } else {
                playText = String.format(ResourceUtil.getString(R.string.play_number), playText);
            }
            if (TextUtils.isEmpty(classText)) {
                classText = String.format(ResourceUtil.getString(R.string.anchor_details_album_number), "0");
            } else {
                classText = String.format(ResourceUtil.getString(R.string.anchor_details_album_number), classText);
            }
            playView.setText(playText);
            classView.setText(classText);
        }
        bindDataClick(mContentView, itemContent);
    }
}
