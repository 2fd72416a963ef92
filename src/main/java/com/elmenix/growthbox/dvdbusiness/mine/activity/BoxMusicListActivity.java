package com.elmenix.growthbox.dvdbusiness.mine.activity;

import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceApi2;
import com.elmenix.growthbox.dvdbusiness.baby.activity.BabyFeedListActivity;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The box's listening list (content/device/listenList): the list named by the "albumId" extra
 * (a box list played in the player), or the server's default list when none is handed.
 */
public class BoxMusicListActivity extends BabyFeedListActivity {

    @Override
    protected Call<ResponseBody> createFeedCall(String pageIndex) {
        String type = getIntent().getStringExtra("albumId");
        return AiDeviceApi2.getListenList(type == null ? "" : type, pageIndex);
    }
}
