/*
 * Shows a single status message in a feed card and makes the whole card open one of two screens
 * when tapped. onBindContent reads the first data entry, and only when it is a
 * FeedAiConfigure0Bean does it set the text and install the click listener, which picks its
 * destination from the bean's status at click time.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.home.activity.SettingActivity;
import com.elmenix.growthbox.dvdbusiness.mine.config.WifiConfigHomeActivity;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiConfigure0Bean;

public class AiConfigure0FeedItem extends BaseFeedItem {
    private TextView messageText;

    public AiConfigure0FeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_configure_0_item);
        messageText = (TextView) findViewById(R.id.tv_ai_configure_message);
    }

    @Override
    public void onBindContent(BaseFeedItemContent content) {
        setContentBackgroundColor(content.getBgColor());
        // The data list needs at least one entry, since get(0) throws on an empty list; any later
        // entries are ignored.
        BaseFeedItemDataContent dataContent = content.getDataList().get(0);
        if (dataContent instanceof FeedAiConfigure0Bean) {
            // Declared final so the anonymous listener below can capture it; each bind installs a
            // new listener that holds that bind's bean.
            final FeedAiConfigure0Bean bean = (FeedAiConfigure0Bean) dataContent;
            messageText.setText(bean.getMessage());
            mContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // TextUtils.equals tolerates a null status. STATUS_CONNECTING opens
                    // SettingActivity, and any other value opens WifiConfigHomeActivity.
                    if (TextUtils.equals(bean.getStatus(), AiDeviceManager.STATUS_CONNECTING)) {
                        getContext().startActivity(new Intent(getContext(), SettingActivity.class));
                        // The return stops the Wi-Fi configuration screen from also being started
                        // after the settings screen.
                        return;
                    }
                    getContext().startActivity(new Intent(getContext(), WifiConfigHomeActivity.class));
                }
            });
        }
    }
}
