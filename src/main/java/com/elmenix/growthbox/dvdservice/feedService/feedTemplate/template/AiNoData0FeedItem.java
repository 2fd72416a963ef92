/*
 * Shows a no-course placeholder row with a title, an icon and an optional action button that opens
 * a link. The constructor registers the button listener once, and that listener reads btnLink.
 * onBindContent refreshes btnLink on each bind, so a click targets the latest bound data.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdservice.feedService.FeedDataUtils;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiNoData0Bean;
import com.elmenix.growthbox.dvdsupport.util.PageRouter;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

/**
 * @desc 暂无课程
 */
public class AiNoData0FeedItem extends BaseFeedItem {

    private TextView titleView;
    private ILImageView iconView;
    private TextView actionButton;
    /**
     * Link opened by the action button; it is set in onBindContent and read at click time.
     */
    private String btnLink;

    public AiNoData0FeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_no_course_0_item);

        titleView = (TextView) findViewById(R.id.tv_content);
        iconView = (ILImageView) findViewById(R.id.ilv_no_data_img);
        actionButton = (TextView) findViewById(R.id.tv_ai_no_data_button);

        // Registered once; the top activity of ActivityStack is looked up when the button is
        // clicked, not when the row is built.
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PageRouter.openPage(ActivityStack.getInstance().getTopActivity(), btnLink);
            }
        });

    }

    @Override
    public void onBindContent(BaseFeedItemContent itemContent) {
        // When no matching item is returned (null), the title, icon, button visibility and btnLink
        // all stay as the previous bind left them.
        FeedAiNoData0Bean itemData = FeedDataUtils.getFirstDataItem(itemContent, FeedAiNoData0Bean.class);
        if (itemData != null) {
            titleView.setText(itemData.getTitle());
            iconView.loadImageUrl(itemData.getIcon());
            btnLink = itemData.getBtnLink();
            // Hides the button with GONE, freeing its space, when there is no link to open, so a
            // null or empty link cannot be tapped.
            if (TextUtils.isEmpty(itemData.getBtnLink())) {
                actionButton.setVisibility(GONE);
            } else {
                actionButton.setVisibility(VISIBLE);
            }
        }

    }
}
