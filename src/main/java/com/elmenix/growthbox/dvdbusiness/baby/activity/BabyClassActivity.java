/*
 * Sets its title from the category params, then builds a new BabyClassRequest for each page with
 * the category id and the page index.
 */
package com.elmenix.growthbox.dvdbusiness.baby.activity;

import com.elmenix.growthbox.dvdbusiness.baby.BabyRequests;
import com.elmenix.growthbox.dvdbusiness.baby.bean.BabyClassCommandParams;
import com.elmenix.growthbox.dvdbusiness.baby.bean.BabyClassRequest;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * One baby category (content/babyCategory/getData), from DVDBabyCommand.goCategory.
 */
public class BabyClassActivity extends BabyFeedListActivity {

    private BabyClassCommandParams commandParams;

    @Override
    protected void initViewsAndEvents() {
        // Read before super.initViewsAndEvents, because the shared setup loads page "1" at once
        // and createFeedCall needs commandParams.
        commandParams = (BabyClassCommandParams) getIntent().getSerializableExtra("BabyClassCommandParams");
        if (commandParams == null) {
            // A missing extra gives an empty object, so getCategoryId returns null instead of
            // throwing.
            commandParams = new BabyClassCommandParams();
        }
        // A blank title leaves titleSet false, so the feed's own page title is used.
        setScreenTitle(commandParams.getCategoryTitle());
        super.initViewsAndEvents();
    }

    @Override
    protected Call<ResponseBody> createFeedCall(String pageIndex) {
        BabyClassRequest request = new BabyClassRequest();
        request.setCategoryId(commandParams.getCategoryId());
        request.setPageIndex(pageIndex);
        return BabyRequests.getBabyCategoryData(request);
    }
}
