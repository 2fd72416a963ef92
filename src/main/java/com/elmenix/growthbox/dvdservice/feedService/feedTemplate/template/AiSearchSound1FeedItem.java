/*
 * Renders a numbered sound row over the item's background color, showing its list position, the
 * sound's name and its duration as formatted by TimeUtil. Only a FeedAiSearchSound1Bean fills the
 * text, but every entry still gets click binding.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.audio.util.TimeUtil;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiSearchSound1Bean;

public class AiSearchSound1FeedItem extends BaseFeedItem {

    private TextView timeView;
    private TextView nameView;
    private TextView positionView;

    public AiSearchSound1FeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_search_sound_1_item);
        timeView = (TextView) findViewById(R.id.tv_ai_search_sound_1_time);
        nameView = (TextView) findViewById(R.id.tv_ai_search_sound_1_name);
        positionView = (TextView) findViewById(R.id.tv_ai_search_sound_1_position);
    }

    @Override
    public void onBindContent(BaseFeedItemContent item) {
        setContentBackgroundColor(item.getBgColor());
        BaseFeedItemDataContent itemContent = item.getDataList().get(0);

        if (itemContent instanceof FeedAiSearchSound1Bean) {
            FeedAiSearchSound1Bean sound1Bean = (FeedAiSearchSound1Bean) itemContent;
            // The position is shown one-based, so the first row, at position 0, displays "1".
            positionView.setText(String.valueOf(position + 1));
            nameView.setText(sound1Bean.getSoundName());
            // The duration string is first converted by TimeUtil.parseIntSafe and then formatted
            // by TimeUtil.formatDuration; there is no try/catch around it here.
            String time = TimeUtil.formatDuration(TimeUtil.parseIntSafe(sound1Bean.getSoundTime()));
            timeView.setText(time);
        }
        bindDataClick(mContentView, itemContent);
    }
}
