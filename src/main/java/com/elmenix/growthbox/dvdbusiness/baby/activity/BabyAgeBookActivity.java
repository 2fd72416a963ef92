/*
 * Reads its parameters from the Intent before the shared setup starts loading, then requests each
 * page by age group.
 */
package com.elmenix.growthbox.dvdbusiness.baby.activity;

import com.elmenix.growthbox.dvdbusiness.baby.BabyRequests;
import com.elmenix.growthbox.dvdbusiness.baby.bean.AgeBookCommandParams;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Books of one age group (content/babyCategory/getAgeData), from DVDBabyCommand.goAgeCategory.
 */
public class BabyAgeBookActivity extends BabyFeedListActivity {

    private AgeBookCommandParams commandParams;

    @Override
    protected void initViewsAndEvents() {
        // Must run before super.initViewsAndEvents, which calls loadPage and so createFeedCall;
        // without this line, commandParams would still be null there.
        commandParams = (AgeBookCommandParams) getIntent().getSerializableExtra("AgeBookCommandParams");
        if (commandParams == null) {
            // An empty params object is used when the extra is missing, so the calls below see
            // null fields rather than a null object.
            commandParams = new AgeBookCommandParams();
        }
        setScreenTitle(commandParams.getTitle());
        super.initViewsAndEvents();
    }

    @Override
    protected Call<ResponseBody> createFeedCall(String pageIndex) {
        return BabyRequests.getBabyAgeData(commandParams.getAgeGroupId(), pageIndex);
    }
}
