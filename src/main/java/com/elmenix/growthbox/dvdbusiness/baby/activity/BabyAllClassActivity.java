/*
 * The category list is a single request that ignores pageIndex, so both refresh and load more
 * fetch the same data.
 */
package com.elmenix.growthbox.dvdbusiness.baby.activity;

import com.elmenix.growthbox.dvdbusiness.baby.BabyRequests;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * All baby categories (content/babyCategory/getCategory).
 */
public class BabyAllClassActivity extends BabyFeedListActivity {

    @Override
    protected Call<ResponseBody> createFeedCall(String pageIndex) {
        return BabyRequests.getBabyCategory();
    }
}
