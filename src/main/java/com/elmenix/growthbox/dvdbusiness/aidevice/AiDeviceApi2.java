/*
 * Builds Retrofit Call objects for the device-management backend. Each static method fills a
 * request bean with its arguments, flattens the bean into a string map with
 * ObjectParamMapper.toParamMap, and passes that map to the matching method of an AiDeviceApi
 * service made by HttpServiceFactory. The class keeps no state, so methods need no call order, and
 * the caller decides when to execute or enqueue the returned Call. If reflection fails during
 * mapping, the error is printed and the map stays null. playSound is the one method that builds
 * its map by hand instead of through a bean.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice;

import com.elmenix.growthbox.dvdbusiness.aidevice.bean.AlarmClockRequest;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.AlbumCollectionRequest;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.BlueToothRequest;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.BoxListenListAlbumRequest;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.BoxStatusRequest;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.DeleteRecordRequest;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.LightRequest;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.ListenListRequest;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.LockRequest;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.MusicCollectionRequest;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.NewFirmWareRequest;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.PushContentMsgRequest;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.PushStatusRequest;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.RecordListRequest;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.RemindRequest;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.UploadRecordRequest;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.WeiChatListRequest;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.WiFiAddRequest;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.WiFiDeleteRequest;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.WiFiEditRequest;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.WiFiPresetDetailRequest;
import com.elmenix.growthbox.dvdbusiness.utils.AppConfig;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.ObjectParamMapper;
import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

import retrofit2.Call;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static factory methods and has no fields, so nothing here is shared between requests.
 */
public class AiDeviceApi2 {

    /**
     * 获取设备状态
     */
    public static Call getBoxStatus() {

        // postParam stays null if toParamMap throws, and in that case the service method below
        // receives null instead of a map.
        Map<String, String> postParam = null;

        BoxStatusRequest request = new BoxStatusRequest();
        // The app's own device id comes from the AppConfig singleton rather than from a parameter;
        // this is the only request in this class that reads AppConfig.
        request.setAppDeviceId(AppConfig.getInstance().getDeviceId());

        try {
            // toParamMap reads the bean by reflection, which is why the two reflection exceptions
            // must be caught here.
            postParam = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            // The exception is only printed, so execution falls through to the return with
            // postParam still null.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // A new AiDeviceApi service is created through HttpServiceFactory on every call, and the
        // returned Call is built here but not executed.
        return HttpServiceFactory.create(AiDeviceApi.class).getBoxStatus(postParam);
    }

    /**
     * 专辑列表
     *
     * @param listenType 内容列表类型
     */
    public static Call getBoxListenAlbums(String listenType) {

        Map<String, String> postParam = null;

        BoxListenListAlbumRequest request = new BoxListenListAlbumRequest();
        // listenType is the bean's only field, and it is copied as given, including null.
        request.setListenType(listenType);
        try {
            postParam = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The album list is fetched through the service's groupAlbum method, not a method named
        // after albums.
        return HttpServiceFactory.create(AiDeviceApi.class).groupAlbum(postParam);
    }

    /**
     * 下发消息给设备
     */
    public static Call pushContentMsg(String courseId, String StartUuid) {

        Map<String, String> postParam = null;

        PushContentMsgRequest request = new PushContentMsgRequest();
        request.setCourseId(courseId);
        // Both ids go into the bean unchanged; no null or empty check happens before mapping.
        request.setStartUuid(StartUuid);

        try {
            postParam = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The message is sent through the service's pushSoundMsg method.
        return HttpServiceFactory.create(AiDeviceApi.class).pushSoundMsg(postParam);
    }

    /**
     * 编辑WIFI
     */
    public static Call editWiFi(String wifiId, String wifiName, String wifiPassword) {

        Map<String, String> postParam = null;

        WiFiEditRequest request = new WiFiEditRequest();
        request.setWifiName(wifiName);
        request.setWifiPassword(wifiPassword);
        // The order of the setters does not matter, because the mapper reads the finished bean
        // only after all three are set.
        request.setWifiId(wifiId);

        try {
            postParam = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return HttpServiceFactory.create(AiDeviceApi.class).wifiEdit(postParam);
    }

    /**
     * 推送播放状态变更
     */
    public static Call pushStatus(String cmd, String operation, String type, String albumId, String musicId) {

        Map<String, String> postParam = null;

        PushStatusRequest request = new PushStatusRequest();
        request.setCmd(cmd);
        request.setType(type);
        request.setAlbumId(albumId);
        request.setMusicId(musicId);
        // All five arguments are copied unchanged, so callers must supply the cmd, operation and
        // type strings the backend expects.
        request.setOperation(operation);

        try {
            postParam = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return HttpServiceFactory.create(AiDeviceApi.class).pushStatus(postParam);
    }

    /**
     * 获取预设WIFI列表
     */
    public static Call getApi() {

        // The bean is created with no fields set, so the map holds only what ApiRequest itself
        // exposes to the mapper.
        ApiRequest request = new ApiRequest();

        Map<String, String> postParam = null;
        try {
            postParam = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Despite the method name getApi, the map goes to the service's wifiPresetList method.
        return HttpServiceFactory.create(AiDeviceApi.class).wifiPresetList(postParam);
    }

    /**
     * 获取WIFI详情
     */
    public static Call getWiFiPresetDetail(String wifiId) {

        Map<String, String> postParam = null;

        WiFiPresetDetailRequest request = new WiFiPresetDetailRequest();
        // Only the wifiId is sent; the detail for that id comes back in the Call's response.
        request.setWifiId(wifiId);

        try {
            postParam = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return HttpServiceFactory.create(AiDeviceApi.class).wifiPresetDetail(postParam);
    }

    /**
     * 收听列表
     */
    public static Call getListenList(String type, String pageIndex) {

        Map<String, String> postParam = null;

        ListenListRequest request = new ListenListRequest();
        request.setType(type);
        // pageIndex is a String and is not parsed, so a value such as "1" is sent exactly as
        // passed.
        request.setPageIndex(pageIndex);

        try {
            postParam = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return HttpServiceFactory.create(AiDeviceApi.class).listenList(postParam);
    }

    /**
     * 设置闹钟状态
     */
    public static Call setAlarmClock(String mode, String alarmHour, String alarmMinute) {

        Map<String, String> postParam = null;

        AlarmClockRequest request = new AlarmClockRequest();
        request.setMode(mode);
        request.setAlarmHour(alarmHour);
        // Hour and minute are Strings with no range check here, so a value such as "25" reaches
        // the map unchanged.
        request.setAlarmMinute(alarmMinute);

        try {
            postParam = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return HttpServiceFactory.create(AiDeviceApi.class).appTriggerAlarmClock(postParam);
    }

    /**
     * 上传录音
     */
    public static Call uploadRecord(String tapeTitle, String tapeImage, String tapeFile, String tapeTime, String is_conceal) {

        Map<String, String> postParam = null;

        UploadRecordRequest request = new UploadRecordRequest();
        request.setTapeTitle(tapeTitle);
        request.setTapeImage(tapeImage);
        request.setTapeFile(tapeFile);
        request.setTapeTime(tapeTime);
        // Only these string values go into the map; this method sends no file bytes itself, so
        // tapeFile and tapeImage must already point at stored content.
        request.setIs_conceal(is_conceal);

        try {
            postParam = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The recording is added through the service's tapeAdd method.
        return HttpServiceFactory.create(AiDeviceApi.class).tapeAdd(postParam);
    }

    /**
     * 删除WIFI
     */
    public static Call deleteWiFi(String wifiId) {

        Map<String, String> postParam = null;

        WiFiDeleteRequest request = new WiFiDeleteRequest();
        // Only the wifiId identifies the network to remove.
        request.setWifiId(wifiId);

        try {
            postParam = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return HttpServiceFactory.create(AiDeviceApi.class).wifiDelete(postParam);
    }

    /**
     * 新增WIFI
     */
    public static Call addWiFi(String wifiName, String wifiPassword) {

        Map<String, String> postParam = null;

        WiFiAddRequest request = new WiFiAddRequest();
        request.setWifiName(wifiName);
        // No wifiId is set here, unlike editWiFi; the bean carries only name and password.
        request.setWifiPassword(wifiPassword);

        try {
            postParam = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return HttpServiceFactory.create(AiDeviceApi.class).wifiAdd(postParam);
    }

    /**
     * 专辑收藏
     */

    public static Call collectAlbum(String albumId, String action, String listenType) {

        Map<String, String> postParam = null;

        AlbumCollectionRequest request = new AlbumCollectionRequest();
        request.setAlbumId(albumId);
        request.setAction(action);
        // The action string is passed through unchanged.
        request.setListenType(listenType);

        try {
            postParam = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return HttpServiceFactory.create(AiDeviceApi.class).albumCollection(postParam);
    }

    /**
     * 删除录音
     */
    public static Call deleteRecord(String tapeId) {


        Map<String, String> postParam = null;

        DeleteRecordRequest request = new DeleteRecordRequest();
        // Only the tapeId is sent; it must match an id returned by the record list.
        request.setTapeId(tapeId);

        try {
            postParam = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return HttpServiceFactory.create(AiDeviceApi.class).tapeDelete(postParam);
    }

    /**
     * 录音列表
     */
    public static Call getRecordList(String deviceId, String pageIndex) {

        Map<String, String> postParam = null;

        RecordListRequest request = new RecordListRequest();
        // Here the deviceId comes from the caller, unlike getBoxStatus, which reads it from
        // AppConfig.
        request.setDeviceId(deviceId);
        request.setPageIndex(pageIndex);

        try {
            postParam = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return HttpServiceFactory.create(AiDeviceApi.class).tapeGetList(postParam);
    }

    /**
     * 音乐收藏
     */

    public static Call collectMusic(String musicId, String action, String listenType) {

        Map<String, String> postParam = null;

        MusicCollectionRequest request = new MusicCollectionRequest();
        request.setMusicId(musicId);
        request.setAction(action);
        // The fields are the same as in collectAlbum, but with a musicId, and the request goes to
        // audioCollection instead of albumCollection.
        request.setListenType(listenType);

        try {
            postParam = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return HttpServiceFactory.create(AiDeviceApi.class).audioCollection(postParam);
    }

    /**
     * 设置蓝牙状态
     */
    public static Call setBluetooth(String mode) {

        Map<String, String> postParam = null;

        BlueToothRequest request = new BlueToothRequest();
        // mode is the only field set on the bean.
        request.setMode(mode);

        try {
            postParam = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return HttpServiceFactory.create(AiDeviceApi.class).appTriggerBluetooth(postParam);
    }

    /**
     * 设置灯光状态
     */
    public static Call setLight(String mode, String openExpire) {

        Map<String, String> postParam = null;

        LightRequest request = new LightRequest();
        request.setMode(mode);
        // openExpire is sent alongside mode as an unparsed String.
        request.setOpenExpire(openExpire);

        try {
            postParam = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return HttpServiceFactory.create(AiDeviceApi.class).appTriggerLight(postParam);
    }

    /**
     * 设置锁屏状态
     */
    public static Call setLock(String mode) {

        Map<String, String> postParam = null;

        LockRequest request = new LockRequest();
        // This uses the same LockRequest bean as setLockShutdown but leaves shutdownMinute unset
        // and calls appTriggerLock.
        request.setMode(mode);

        try {
            postParam = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return HttpServiceFactory.create(AiDeviceApi.class).appTriggerLock(postParam);
    }

    /**
     * 触发设置开关机时间
     *
     * @param shutdownMinute 为"0"时不传该参数
     */
    public static Call setLockShutdown(String mode, String shutdownMinute) {

        Map<String, String> postParam = null;

        LockRequest request = new LockRequest();
        request.setMode(mode);
        // For example, "30" is set on the bean and "0" is skipped; null is set, because
        // "0".equals(null) is false rather than an exception.
        if (!"0".equals(shutdownMinute)) {
            request.setShutdownMinute(shutdownMinute);
        }
        try {
            postParam = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The shutdown variant is sent to appTriggerSetBoot, not appTriggerLock.
        return HttpServiceFactory.create(AiDeviceApi.class).appTriggerSetBoot(postParam);
    }

    /**
     * 播放固定音频
     */
    public static Call playSound(String soundtype) {

        // The map is built by hand with the single key "soundType", so no reflection exception can
        // occur and the map is never null.
        Map<String, String> postParam = new HashMap<> ();
        postParam.put ("soundType",soundtype);

        return HttpServiceFactory.create(AiDeviceApi.class).appTriggerSoundType(postParam);
    }

    /**
     * 触发开始接收课表或取消
     */
    public static Call setRemind(String mode) {

        Map<String, String> postParam = null;

        RemindRequest request = new RemindRequest();
        // mode is copied unchanged and decides whether receiving starts or is cancelled, as the
        // backend reads it.
        request.setMode(mode);

        try {
            postParam = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return HttpServiceFactory.create(AiDeviceApi.class).courseRemind(postParam);
    }

    /**
     * 检查固件版本
     */
    public static Call getNewFirmware(String model) {

        Map<String, String> postParam = null;

        NewFirmWareRequest request = new NewFirmWareRequest();
        // Only the device model is sent; the firmware check itself happens on the server side of
        // the Call.
        request.setModel(model);

        try {
            postParam = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return HttpServiceFactory.create(AiDeviceApi.class).appTriggerNewFirmware(postParam);
    }
    /**
     * 获取会话列表
     *
     * @param lastChatId 上次请求最后一个会话id
     */
    public static Call getWeiChatList(String lastChatId){

        Map<String, String> postParam = null;

        WeiChatListRequest request = new WeiChatListRequest();
        // A null lastChatId is passed to the setter as it is; no default is substituted here.
        request.setLastChatId(lastChatId);

        try {
            postParam = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return HttpServiceFactory.create(AiDeviceApi.class).chatGetList(postParam);
    }
}
