package com.elmenix.growthbox.dvdbusiness.aidevice;

import a.ad;

import c.b_2;

import c.b.d;
import c.b.e;
import c.b.o;

import java.util.Map;

/**
 * Box-related server endpoints. Each method posts the entries of its map to the path given,
 * relative or absolute as written.
 */
public interface AiDeviceApi {

    /**
     * 设置盒子
     * @param map
     */
    @e
    @o(a = "content/control/pushStatus")
    b_2<ad> pushStatus(@d Map<String, String> map);

    /**
     * 盒子状态
     * @param map
     */
    @e
    @o(a = "content/control/getBoxStatus")
    b_2<ad> getBoxStatus(@d Map<String, String> map);

    /**
     * 推送消息
     * @param map
     */
    @e
    @o(a = "content/course/pushSoundMsg")
    b_2<ad> pushSoundMsg(@d Map<String, String> map);

    /**
     * 收听列表
     * @param map
     */
    @e
    @o(a = "content/device/listenList")
    b_2<ad> listenList(@d Map<String, String> map);

    /**
     * 分组专辑
     * @param map
     */
    @e
    @o(a = "/content/device/groupAlbum")
    b_2<ad> groupAlbum(@d Map<String, String> map);

    /**
     * wifi 列表
     * @param map
     */
    @e
    @o(a = "content/wifi/presetList")
    b_2<ad> wifiPresetList(@d Map<String, String> map);

    /**
     * wifi 详情
     * @param map
     */
    @e
    @o(a = "content/wifi/presetDetail")
    b_2<ad> wifiPresetDetail(@d Map<String, String> map);

    /**
     * wifi 添加
     * @param map
     */
    @e
    @o(a = "content/wifi/add")
    b_2<ad> wifiAdd(@d Map<String, String> map);

    /**
     * wifi 修改
     * @param map
     */
    @e
    @o(a = "content/wifi/edit")
    b_2<ad> wifiEdit(@d Map<String, String> map);

    /**
     * wifi 删除
     * @param map
     */
    @e
    @o(a = "content/wifi/delete")
    b_2<ad> wifiDelete(@d Map<String, String> map);

    /**
     * 获取录音列表
     * @param map
     */
    @e
    @o(a = "content/tape/getList")
    b_2<ad> tapeGetList(@d Map<String, String> map);

    /**
     * 录音列表删除
     * @param map
     */
    @e
    @o(a = "content/tape/delete")
    b_2<ad> tapeDelete(@d Map<String, String> map);

    /**
     * 录音列表上传
     * @param map
     */
    @e
    @o(a = "content/tape/add")
    b_2<ad> tapeAdd(@d Map<String, String> map);

    /**
     * 蓝牙
     */
    @e
    @o(a = "content/appTrigger/bluetooth")
    b_2<ad> appTriggerBluetooth(@d Map<String, String> map);

    /**
     * 灯光
     */
    @e
    @o(a = "content/appTrigger/light")
    b_2<ad> appTriggerLight(@d Map<String, String> map);

    /**
     * 闹钟
     * @param map
     */
    @e
    @o(a = "content/appTrigger/alarmClock")
    b_2<ad> appTriggerAlarmClock(@d Map<String, String> map);

    /**
     * 锁（功能接口）
     * @param map
     */
    @e
    @o(a = "content/appTrigger/lock")
    b_2<ad> appTriggerLock(@d Map<String, String> map);

    /**
     * Posts to content/appTrigger/setBoot with the entries of the given map. This is the only
     * endpoint here without a description.
     */
    @e
    @o(a = "content/appTrigger/setBoot")
    b_2<ad> appTriggerSetBoot(@d Map<String, String> map);

    /**
     * 播放音频
     * @param map
     */
    @e
    @o(a = "/content/appTrigger/soundType")
    b_2<ad> appTriggerSoundType(@d Map<String, String> map);

    /**
     * 播放课程提醒消息
     * @param map
     */
    @e
    @o(a = "content/course/remind")
    b_2<ad> courseRemind(@d Map<String, String> map);

    /**
     * 专辑收藏列表 albumCollection
     * @param map
     */
    @e
    @o(a = "content/device/albumCollection")
    b_2<ad> albumCollection(@d Map<String, String> map);

    /**
     * 音频收藏 audioCollection
     * @param map
     */
    @e
    @o(a = "content/device/audioCollection")
    b_2<ad> audioCollection(@d Map<String, String> map);

    /**
     * 升级固件
     * @param map
     */
    @e
    @o(a = "content/appTrigger/newFirmware")
    b_2<ad> appTriggerNewFirmware(@d Map<String, String> map);

    /**
     * 微信列表
     * @param map
     */
    @e
    @o(a = "/content/chat/getList")
    b_2<ad> chatGetList(@d Map<String, String> map);

}
