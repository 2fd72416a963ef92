/*
 * The list type comes from the Intent extra "type" on every call and is sent with the page index.
 * A missing extra sends null.
 */
package com.elmenix.growthbox.dvdbusiness.baby.activity;

import com.elmenix.growthbox.dvdbusiness.baby.BabyRequests;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Announcer list of one type (content/announcer/getData), from DVDBabyCommand.goAnchorList.
 */
public class HotAnchorActivity extends BabyFeedListActivity {

    @Override
    protected Call<ResponseBody> createFeedCall(String pageIndex) {
        return BabyRequests.getAnnouncerData(getIntent().getStringExtra("type"), pageIndex);
    }
}
