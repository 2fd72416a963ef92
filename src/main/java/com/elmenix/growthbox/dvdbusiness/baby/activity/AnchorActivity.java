/*
 * Picks one of two endpoints by page number. Page "1", on the first load or on pull to refresh,
 * goes to the index request; any later page, such as "2" from load more, goes to the albums
 * request with that index.
 */
package com.elmenix.growthbox.dvdbusiness.baby.activity;

import android.text.TextUtils;

import com.elmenix.growthbox.dvdbusiness.baby.BabyRequests;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * One announcer: content/announcer/index for the first page, then more of the announcer's albums
 * from content/announcer/albums. From DVDBabyCommand.goAnchorDetails.
 */
public class AnchorActivity extends BabyFeedListActivity {

    @Override
    protected Call<ResponseBody> createFeedCall(String pageIndex) {
        // Read on every call, so a missing extra passes null to both requests.
        String announcerId = getIntent().getStringExtra("announcerId");
        if (TextUtils.equals(pageIndex, "1")) {
            return BabyRequests.getAnnouncerIndex(announcerId);
        }
        return BabyRequests.getAnnouncerAlbums(announcerId, pageIndex);
    }
}
