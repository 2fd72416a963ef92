/*
 * Row with no content view that binds nothing; hasDataList is always false, so bindContent returns
 * false for content not marked always-show.
 */
package com.elmenix.growthbox.dvdservice.feedService.bean;

import android.content.Context;

public class EmptyFeedItem extends BaseFeedItem {

    public EmptyFeedItem(Context context) {
        super(context);
    }

    @Override
    public void onBindContent(BaseFeedItemContent content) {
        // 空处理
    }

    @Override
    public boolean hasDataList(BaseFeedItemContent content) {
        return false;
    }
}
