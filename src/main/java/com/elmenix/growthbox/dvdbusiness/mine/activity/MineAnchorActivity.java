/*
 * Gives BabyFeedListActivity the request for one page of followed announcers; subclasses change
 * only the isTotal parameter.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import com.elmenix.growthbox.dvdbusiness.baby.activity.BabyFeedListActivity;
import com.elmenix.growthbox.dvdbusiness.mine.api.MineApi;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The announcers the user follows (content/center/getFollowData), from DVDBabyCommand; the first
 * part of the list like the other center lists (isTotal "0").
 */
public class MineAnchorActivity extends BabyFeedListActivity {

    /**
     * Hook for subclasses; MineAllAnchorActivity returns "1".
     */
    protected String getIsTotal() {
        return "0";
    }

    /**
     * Called with the page index to fetch and returns the call unexecuted. The user id is read
     * from the current account for every page rather than stored.
     */
    @Override
    protected Call<ResponseBody> createFeedCall(String pageIndex) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AccountManager.getAccountManager(this).getUserModel().getUserId());
        params.put("isTotal", getIsTotal());
        params.put("pageIndex", pageIndex);
        return HttpServiceFactory.create(MineApi.class).getFollowData(params);
    }
}
