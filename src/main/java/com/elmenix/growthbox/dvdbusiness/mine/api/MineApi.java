/*
 * A Retrofit service for the "mine" section. Each method POSTs the given map as form-encoded
 * fields and returns a Call that the caller executes or enqueues. Methods typed with a bean have
 * the body converted into a BaseResponse subclass; ResponseBody methods leave the raw body for the
 * caller to parse. Every path is relative to the base URL except checkAppVersion. Its leading
 * slash makes Retrofit resolve it against the host root, which drops any path in the base URL.
 */
package com.elmenix.growthbox.dvdbusiness.mine.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.elmenix.growthbox.dvdbusiness.mine.bean.AppUpdateBean;
import com.elmenix.growthbox.dvdbusiness.mine.bean.InviteCommitBean;
import com.elmenix.growthbox.dvdbusiness.mine.bean.MineEditInfo;
import com.elmenix.growthbox.dvdbusiness.mine.bean.MineInfo;
import com.elmenix.growthbox.dvdbusiness.mine.bean.UsersData;
import com.elmenix.growthbox.dvdbusiness.schedule.bean.JoinTimeTableBean;

import java.util.Map;

public interface MineApi {
    /**
     * 首页内容
     */
    @FormUrlEncoded
    @POST("content/center/getIndexContent")
    Call<MineInfo> getIndexContent(@FieldMap Map<String, String> params);

    /**
     * 我的收藏
     */
    @FormUrlEncoded
    @POST("content/center/getFavoriteData")
    Call<ResponseBody> getFavoriteData(@FieldMap Map<String, String> params);

    /**
     * 收听历史
     */
    @FormUrlEncoded
    @POST("content/center/getPlayData")
    Call<ResponseBody> getPlayData(@FieldMap Map<String, String> params);

    /**
     * 我的关注
     */
    @FormUrlEncoded
    @POST("content/center/getFollowData")
    Call<ResponseBody> getFollowData(@FieldMap Map<String, String> params);

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("content/center/getMamaInfo")
    Call<ResponseBody> getMamaInfo(@FieldMap Map<String, String> params);

    /**
     * Edits user info; the response's data holds only isCommit and msg as strings.
     */
    @FormUrlEncoded
    @POST("content/center/editMamaInfo")
    Call<MineEditInfo> editMamaInfo(@FieldMap Map<String, String> params);

    /**
     * 课程操作
     */
    @FormUrlEncoded
    @POST("content/center/operateCourseData")
    Call<MineEditInfo> operateCourseData(@FieldMap Map<String, String> params);

    /**
     * 专辑操作
     */
    @FormUrlEncoded
    @POST("content/center/operateAlbumData")
    Call<MineEditInfo> operateAlbumData(@FieldMap Map<String, String> params);

    /**
     * 分享
     */
    @FormUrlEncoded
    @POST("content/center/createShareCard")
    Call<ResponseBody> createShareCard(@FieldMap Map<String, String> params);

    /**
     * 我的nfc
     */
    @FormUrlEncoded
    @POST("content/center/myNfcList")
    Call<ResponseBody> getMyNfcList(@FieldMap Map<String, String> params);

    /**
     * Invite group index, parsed into UsersData.
     */
    @FormUrlEncoded
    @POST("content/invite/groupIndex")
    Call<UsersData> getGroupIndex(@FieldMap Map<String, String> params);

    /**
     * Binds by invite code; the result comes back in InviteCommitBean.CommitData.
     */
    @FormUrlEncoded
    @POST("content/invite/bindByCode")
    Call<InviteCommitBean> bindByCode(@FieldMap Map<String, String> params);

    /**
     * The response is read with the schedule module's JoinTimeTableBean rather than a bean of this
     * package.
     */
    @FormUrlEncoded
    @POST("content/invite/removeBind")
    Call<JoinTimeTableBean> removeBind(@FieldMap Map<String, String> params);
    /**
     * app检查更新
     */
    @FormUrlEncoded
    @POST("/content/app/version")
    Call<AppUpdateBean> checkAppVersion(@FieldMap Map<String, String> params);
}
