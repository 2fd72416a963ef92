/*
 * Refreshes the stored ad in the background. It records the refresh time, posts the start-banner
 * request, saves the returned ad or clears it, and downloads the banner image into the ad cache
 * directory.
 */
package com.elmenix.growthbox.dvdservice.adservice;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.http.bean.RetrofitResponse;
import com.elmenix.growthbox.dvdsupport.http.file.SimpleHttpFileManager;
import com.elmenix.growthbox.dvdsupport.util.FileUtil;

import java.io.File;
import java.util.HashMap;

public class AdUpdateIntentService extends IntentService {

    public AdUpdateIntentService() {
        super("AdUpdateIntentService");
    }

    public void downloadBannerImage(final Context context, final String imageUrl) {
        File dir = FileUtil.getCacheDir(context, "adPicCache");
        // Without a cache directory the download is skipped and no local path is saved.
        if (dir == null) return;

        SimpleHttpFileManager.downloadFile(imageUrl, dir.getAbsolutePath(),
            new SimpleHttpFileManager.DownloadCallback() {
                @Override
                public void onError() {

                }

                @Override
                public void onSuccess(String path) {
                    // saveLocalImagePath ignores the path if a different banner has been stored
                    // since.
                    AdLocalDataManager.getInstance().saveLocalImagePath(imageUrl, path);
                }
            });
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Saved before the request, so isSplashExpired stays false for five minutes even if the
        // request fails, and AdManager does not restart this service on every resume.
        AdLocalDataManager.getInstance().saveSplashTime();
        StartBannerApi api = HttpServiceFactory.create(StartBannerApi.class);
        // The request carries no fields; the map is empty.
        retrofit2.Call<AdResponse> call = api.requestStartBanner(new HashMap<String, String>());

        HttpRetrofitUtil.enqueueWithContext(this, call, new RetrofitResponse<AdResponse>() {

            @Override
            public void success(AdResponse adResponse) {
                if (adResponse != null && adResponse.getAdData() != null) {
                    AdLocalDataManager.getInstance().saveAdData(adResponse.getAdData());
                    downloadBannerImage(AdUpdateIntentService.this, adResponse.getAdData().getBannerImage());
                } else {
                    // A reply without ad data clears the stored ad, as does a failure, so
                    // AdManager finds nothing to show.
                    AdLocalDataManager.getInstance().saveAdData(null);
                }
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                AdLocalDataManager.getInstance().saveAdData(null);
            }

        });
    }
}
