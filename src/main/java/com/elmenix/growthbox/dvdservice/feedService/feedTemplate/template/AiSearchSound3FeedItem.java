/*
 * Renders a sound search result with cover and head images, an HTML-styled title and album text, a
 * minutes-and-seconds duration, and an optional divider line. Data comes from the first entry only
 * when it is a FeedAiSearchSound3Bean, which is kept in bean, while click binding applies to every
 * entry.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiSearchSound3Bean;
import com.elmenix.growthbox.dvdsupport.util.DateUtil;

public class AiSearchSound3FeedItem extends BaseFeedItem {

    private ILImageView      imageView;
    private ILImageView      headView;
    private TextView         titleView;
    private TextView         albumView;
    private TextView         timeView;
    private View             lineView;
    /**
     * Last bound sound bean; it is replaced only when the new entry has the matching type.
     */
    private FeedAiSearchSound3Bean bean;

    public AiSearchSound3FeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_search_sound_3_item);
        imageView = (ILImageView) findViewById(R.id.ilv_sound_img);
        headView = (ILImageView) findViewById(R.id.ilv_sound_head);
        titleView = (TextView) findViewById(R.id.tv_title);
        albumView = (TextView) findViewById(R.id.tv_album_name);
        timeView = (TextView) findViewById(R.id.tv_album_time);
        lineView = findViewById(R.id.v_line);
    }

    @Override
    public void onBindContent(BaseFeedItemContent item) {
        BaseFeedItemDataContent itemContent = item.getDataList().get(0);

        if (itemContent instanceof FeedAiSearchSound3Bean) {
            bean = (FeedAiSearchSound3Bean) itemContent;
            imageView.loadImageUrl(bean.getImageUrl());
            // Both image views load the same URL taken from the bean.
            headView.loadImageUrl(bean.getImageUrl());
            titleView.setText(Html.fromHtml(bean.getSoundName()));
            albumView.setText(Html.fromHtml(bean.getCommit()));
            // Long.parseLong throws NumberFormatException on null or non-numeric text. The catch
            // logs it and leaves timeView with its previous text, so the rest of the bind still
            // runs.
            try {
                timeView.setText(DateUtil.formatMinutesSeconds(Long.parseLong(bean.getSoundTime())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The divider shows only for the exact string "1"; null or any other value hides it.
            // Both branches run on each bind, so a reused row's visibility is always reset.
            if (TextUtils.equals(bean.getShowLine(), "1")) {
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
            }
        }
        bindDataClick(mContentView, itemContent);
    }
}
