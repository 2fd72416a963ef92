/*
 * Returns the first entry of a feed item's data list cast to the requested type, or null when the
 * item or its list is null or empty, or when that entry is not an instance of the type.
 */
package com.elmenix.growthbox.dvdservice.feedService;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

public class FeedDataUtils {

    public static <T> T getFirstDataItem(BaseFeedItemContent itemData, Class<T> clazz) {
        if (itemData == null || itemData.getDataList() == null || itemData.getDataList().size() == 0) {
            return null;
        }
        if (!clazz.isAssignableFrom(itemData.getDataList().get(0).getClass())) {
            return null;
        }
        return (T) itemData.getDataList().get(0);
    }

}
