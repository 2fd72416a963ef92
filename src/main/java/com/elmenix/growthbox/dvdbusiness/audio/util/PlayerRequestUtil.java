/*
 * Static helpers that send the two PlayerApi requests through the app's HTTP factory: one loads
 * list data for a caller and one reports a played track. Each turns a request object into a form
 * field map and enqueues the call asynchronously.
 */
package com.elmenix.growthbox.dvdbusiness.audio.util;

import android.util.Log;

import okhttp3.ResponseBody;

import retrofit2.Call;

import com.elmenix.growthbox.dvdbusiness.audio.api.PlayerApi;
import com.elmenix.growthbox.dvdbusiness.audio.bean.MediaPlayerBean;
import com.elmenix.growthbox.dvdbusiness.audio.bean.MediaPlayerRequest;
import com.elmenix.growthbox.dvdbusiness.audio.bean.MediaTrackRequest;
import com.elmenix.growthbox.dvdbusiness.utils.AppConfig;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.ObjectParamMapper;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;

import java.util.HashMap;
import java.util.Map;

public class PlayerRequestUtil {

    /**
     * Loads list data: a parsed response goes to callback.onSuccess and a failed one to
     * callback.onResponse. With a null callback the result is dropped.
     */
    public static void requestMediaPlayer(MediaPlayerRequest request, final RequestCallback callback) {
        Map<String, String> param = new HashMap();
        // If mapping throws, the empty map is kept and the request is still sent with no fields.
        try {
            param = ObjectParamMapper.toParamMap(request);
        } catch (Exception e) {
            // 转换失败时使用空参数
        }
        Call<ResponseBody> apicall = HttpServiceFactory.create(PlayerApi.class).getListData(param);
        // The body is parsed as MediaPlayerBean and then cast to BaseResponse before it reaches
        // the callback.
        HttpRetrofitUtil.enqueueWithClass(apicall, MediaPlayerBean.class, new HttpResponse() {
            @Override
            public void success(Object data) {
                handleResponse((BaseResponse) data);
            }

            public void handleResponse(BaseResponse response) {

                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void fail(BaseResponse response) {
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        });
    }

    /**
     * Reports one played track with the stored access token and expiry. There is no callback;
     * success or failure is only logged.
     */
    public static void reportPlayTrack(String albumId, String musicId, String duration, String playedSecs, String playType) {
        MediaTrackRequest request = new MediaTrackRequest();
        request.setMusicId(musicId);
        request.setAlbumId(albumId);
        request.setDuration(duration);
        request.setPlayed_secs(playedSecs);
        request.setPlay_type(playType);
        request.setAccess_token(AppConfig.getInstance().getToken());
        request.setExpires_in(AppConfig.getInstance().getExpires());

        Map<String, String> param = new HashMap();
        try {
            param = ObjectParamMapper.toParamMap(request);
        } catch (Exception e) {
            // 转换失败时使用空参数
        }
        Call<ResponseBody> apicall = HttpServiceFactory.create(PlayerApi.class).playTrackSingle(param);
        HttpRetrofitUtil.enqueueWithClass(apicall, BaseResponse.class, new HttpResponse() {
            @Override
            public void success(Object data) {
                handleResponse((BaseResponse) data);
            }

            public void handleResponse(BaseResponse response) {
                Log.i("PlayerRequestUtil", "onApiRequestSuccess: " + response);
            }

            @Override
            public void fail(BaseResponse response) {
                Log.i("PlayerRequestUtil", "fail: " + response);
            }
        });
    }


    /**
     * requestMediaPlayer takes this as a raw type, so onSuccess is called with the BaseResponse
     * object.
     */
    public interface RequestCallback<T> {

        void onSuccess(T response);

        void onResponse(BaseResponse response);
    }
}
