/*
 * Declares the Retrofit endpoints for the box and its content. They cover box status and control,
 * listening, album and collection lists, preset Wi-Fi entries, recordings, course reminders and
 * the chat list, plus device triggers: Bluetooth, light, alarm clock, lock, boot, sound and
 * firmware. Every method is a form-encoded POST whose fields come entirely from the caller's
 * string map. Every call returns the raw ResponseBody, so whoever enqueues the call parses it into
 * beans. Retrofit builds the implementation from these annotations when the interface is passed to
 * Retrofit.create.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.Map;

public interface AiDeviceApi {

    /**
     * 设置盒子
     * @param map
     */
    @FormUrlEncoded
    @POST("content/control/pushStatus")
    Call<ResponseBody> pushStatus(@FieldMap Map<String, String> map);

    /**
     * 盒子状态
     * @param map
     */
    @FormUrlEncoded
    @POST("content/control/getBoxStatus")
    Call<ResponseBody> getBoxStatus(@FieldMap Map<String, String> map);

    /**
     * 推送消息
     * @param map
     */
    @FormUrlEncoded
    @POST("content/course/pushSoundMsg")
    Call<ResponseBody> pushSoundMsg(@FieldMap Map<String, String> map);

    /**
     * 收听列表
     * @param map
     */
    @FormUrlEncoded
    @POST("content/device/listenList")
    Call<ResponseBody> listenList(@FieldMap Map<String, String> map);

    /**
     * 分组专辑
     * @param map
     */
    @FormUrlEncoded
    @POST("/content/device/groupAlbum")
    Call<ResponseBody> groupAlbum(@FieldMap Map<String, String> map);

    /**
     * wifi 列表
     * @param map
     */
    @FormUrlEncoded
    @POST("content/wifi/presetList")
    Call<ResponseBody> wifiPresetList(@FieldMap Map<String, String> map);

    /**
     * wifi 详情
     * @param map
     */
    @FormUrlEncoded
    @POST("content/wifi/presetDetail")
    Call<ResponseBody> wifiPresetDetail(@FieldMap Map<String, String> map);

    /**
     * wifi 添加
     * @param map
     */
    @FormUrlEncoded
    @POST("content/wifi/add")
    Call<ResponseBody> wifiAdd(@FieldMap Map<String, String> map);

    /**
     * wifi 修改
     * @param map
     */
    @FormUrlEncoded
    @POST("content/wifi/edit")
    Call<ResponseBody> wifiEdit(@FieldMap Map<String, String> map);

    /**
     * wifi 删除
     * @param map
     */
    @FormUrlEncoded
    @POST("content/wifi/delete")
    Call<ResponseBody> wifiDelete(@FieldMap Map<String, String> map);

    /**
     * 获取录音列表
     * @param map
     */
    @FormUrlEncoded
    @POST("content/tape/getList")
    Call<ResponseBody> tapeGetList(@FieldMap Map<String, String> map);

    /**
     * 录音列表删除
     * @param map
     */
    @FormUrlEncoded
    @POST("content/tape/delete")
    Call<ResponseBody> tapeDelete(@FieldMap Map<String, String> map);

    /**
     * 录音列表上传
     * @param map
     */
    @FormUrlEncoded
    @POST("content/tape/add")
    Call<ResponseBody> tapeAdd(@FieldMap Map<String, String> map);

    /**
     * 蓝牙
     */
    @FormUrlEncoded
    @POST("content/appTrigger/bluetooth")
    Call<ResponseBody> appTriggerBluetooth(@FieldMap Map<String, String> map);

    /**
     * 灯光
     */
    @FormUrlEncoded
    @POST("content/appTrigger/light")
    Call<ResponseBody> appTriggerLight(@FieldMap Map<String, String> map);

    /**
     * 闹钟
     * @param map
     */
    @FormUrlEncoded
    @POST("content/appTrigger/alarmClock")
    Call<ResponseBody> appTriggerAlarmClock(@FieldMap Map<String, String> map);

    /**
     * 锁（功能接口）
     * @param map
     */
    @FormUrlEncoded
    @POST("content/appTrigger/lock")
    Call<ResponseBody> appTriggerLock(@FieldMap Map<String, String> map);

    /**
     * Same shape as the other trigger endpoints: the caller's map is sent as form fields to
     * setBoot, and the unparsed body comes back.
     */
    @FormUrlEncoded
    @POST("content/appTrigger/setBoot")
    Call<ResponseBody> appTriggerSetBoot(@FieldMap Map<String, String> map);

    /**
     * 播放音频
     * @param map
     */
    @FormUrlEncoded
    @POST("/content/appTrigger/soundType")
    Call<ResponseBody> appTriggerSoundType(@FieldMap Map<String, String> map);

    /**
     * 播放课程提醒消息
     * @param map
     */
    @FormUrlEncoded
    @POST("content/course/remind")
    Call<ResponseBody> courseRemind(@FieldMap Map<String, String> map);

    /**
     * 专辑收藏列表 albumCollection
     * @param map
     */
    @FormUrlEncoded
    @POST("content/device/albumCollection")
    Call<ResponseBody> albumCollection(@FieldMap Map<String, String> map);

    /**
     * 音频收藏 audioCollection
     * @param map
     */
    @FormUrlEncoded
    @POST("content/device/audioCollection")
    Call<ResponseBody> audioCollection(@FieldMap Map<String, String> map);

    /**
     * 升级固件
     * @param map
     */
    @FormUrlEncoded
    @POST("content/appTrigger/newFirmware")
    Call<ResponseBody> appTriggerNewFirmware(@FieldMap Map<String, String> map);

    /**
     * 微信列表
     * @param map
     */
    @FormUrlEncoded
    @POST("/content/chat/getList")
    Call<ResponseBody> chatGetList(@FieldMap Map<String, String> map);

}
