/*
 * Keeps one shared, in-memory picture of the box: its connection status code, the message shown
 * for it, its firmware version and a few ids. getBoxStatus is the only request that changes this
 * state. It copies the server's status, message and firmware version, then calls initBoxMsg so a
 * default message exists when the server sent none. buildFeedContent turns a box message into feed
 * item content. The remaining request methods enqueue a Call through HttpRetrofitUtil and hand the
 * parsed bean or failure to a ResultCallback without touching the state. Notification and vibrate
 * switches are read and written through DevicePrefs, not held in fields.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice;

import android.text.TextUtils;

import com.elmenix.growthbox.dvdbusiness.aidevice.bean.AlbumCollectionBean;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.Basics;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.BoxAlbumListBean;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.BoxBaseStatus;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.BoxListenListBean;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.BoxMsgBean;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.BoxMsgFeedBean;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.WeiChatListBean;
import com.elmenix.growthbox.dvdbusiness.mine.bean.AddRecordBean;
import com.elmenix.growthbox.dvdbusiness.mine.bean.DeleteRecordBean;
import com.elmenix.growthbox.dvdbusiness.mine.bean.RecordBean;
import com.elmenix.growthbox.dvdbusiness.utils.DevicePrefs;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.FeedCommand;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiConfigure0Bean;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class AiDeviceManager {

    //---------------constant--------------------
    public static String STATUS_NOT_CONNECTED = "0";   //小盒子未连接
    public static String STATUS_CONNECTED = "1";       //小盒子已连接
    public static String STATUS_CONNECT_NOW = "2";     //立即连接
    public static String STATUS_CONNECTING = "3";      //连接中
    /**
     * DEFAULT_STATUS aliases the connected code "1", while the instance field below starts at the
     * not-connected code "0".
     */
    public static String DEFAULT_STATUS = STATUS_CONNECTED;

    public static boolean enabled = true;

    //---------------variable--------------------
    public String message;
    /**
     * Starts at "0", so isNotConnected is true until getBoxStatus or setStatus changes it. Codes
     * "2" and "3" count as neither connected nor not connected.
     */
    public String status = STATUS_NOT_CONNECTED;
    /**
     * Replaced wholesale by getBoxStatus, even with null; initBoxMsg then rebuilds a default.
     */
    private BoxMsgBean boxMsg;
    private String deviceId;
    private String appVersion;
    private String firmwareVersion;
    private String collectionId;    // 收藏Id
    private String recordId;        // 录音Id


    //---------------construct method------------
    private AiDeviceManager() {

    }

    public static AiDeviceManager instance;

    /**
     * Creates the object on the first call and returns that same object afterwards, as long as
     * nothing reassigns the public instance field.
     */
    public static AiDeviceManager getInstance() {
        if (instance == null) {
            instance = new AiDeviceManager();
        }
        return instance;
    }

    //---------------common method---------------
    public static BaseFeedItemContent buildFeedContent(BoxMsgBean boxMsg, String status) {
        // A null message gives null, not empty content, so callers must check the result before
        // using it.
        if (boxMsg == null) {
            return null;
        }

        BaseFeedItemContent content = new BaseFeedItemContent();
        content.setTplId(boxMsg.getTplId());
        content.setShowLine(boxMsg.getShowLine());
        content.setBgColor(boxMsg.getBgColor());
        List<BaseFeedItemDataContent> dataList = new ArrayList<>();

        // Only the first data entry is carried over; later entries are ignored, and a null or
        // empty list yields content with an empty data list.
        if (boxMsg.getDataList() != null && boxMsg.getDataList().size() > 0) {
            BoxMsgFeedBean boxMsgBean = boxMsg.getDataList().get(0);
            FeedAiConfigure0Bean dataBean = new FeedAiConfigure0Bean();
            dataBean.setMessage(boxMsgBean.getMessage());
            // The status comes from the argument, not from the manager's field, so the caller
            // decides which state the feed item shows.
            dataBean.setStatus(status);
            dataBean.setCommand(boxMsgBean.getCommand());
            dataList.add(dataBean);
        }

        content.setDataList(dataList);

        return content;
    }

    // Turns "x.y.z" into a number with every part zero-padded to three digits
    private static int parseVersionCode(String version) {
        // Stays 0 for a version with no dot, with fewer than three parts, or whose padded digits
        // fail to parse. Example: "1.1.8" pads to "001001008" and parses to 1001008. Callers check
        // for an empty string first; a null argument would throw at contains.
        int versionCode = 0;
        StringBuilder otaVersion = new StringBuilder();

        if (version.contains(".")) {
            // split takes a regular expression, so the dot is escaped; a bare "." would match
            // every character and leave no parts.
            String versionParts[] = version.split("\\.");
            if (versionParts.length >= 3) {
                for (int i = 0; i < versionParts.length; i++) {
                    // Parts of three or more digits are appended unpadded. "1.1.1000" gives
                    // "0010011000", which is 10011000.
                    if (versionParts[i].length() < 3) {
                        for (int j = 0; j < 3 - versionParts[i].length(); j++) {
                            otaVersion.append("0");
                        }
                    }
                    otaVersion.append(versionParts[i]);
                }
                try {
                    versionCode = Integer.parseInt(otaVersion.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return versionCode;
    }

    private void initBoxMsg() {
        // With a server message present, only the first entry's text is copied into the message
        // field. Without one, a default is built below and the message field is left as it was.
        if (boxMsg != null) {
            if (boxMsg.getDataList() != null && boxMsg.getDataList().size() > 0) {
                this.message = boxMsg.getDataList().get(0).getMessage();
            }
        } else {
            // The default uses the ai_configure_0 template, a single line, a white background and
            // a command with empty content.
            boxMsg = new BoxMsgBean();
            boxMsg.setBgColor("0xffffff");
            boxMsg.setShowLine("1");
            boxMsg.setTplId("ai_configure_0");

            BoxMsgFeedBean bean = new BoxMsgFeedBean();
            FeedCommand command = new FeedCommand();
            command.setContent("");
            bean.setCommand(command);

            // The text follows the status that getBoxStatus has just stored. For "3" (connecting)
            // or any unknown code, no message is set on the bean.
            if (TextUtils.equals(status, STATUS_NOT_CONNECTED)) {
                bean.setMessage("成长盒子未连接，点我配置");
            } else if (TextUtils.equals(status, STATUS_CONNECTED)) {
                bean.setMessage("盒子已连接");
            } else if (TextUtils.equals(status, STATUS_CONNECT_NOW)) {
                bean.setMessage("成长盒子未连接，马上去连接吧～");
            }

            List<BoxMsgFeedBean> list = new ArrayList<>();
            list.add(bean);
            boxMsg.setDataList(list);
        }
    }


    //---------------callback define-------------
    public interface ResultCallback<T> {
        /**
         * The request methods take a raw ResultCallback, so onSuccess receives the parsed bean as
         * a plain Object and the caller casts it to the type that method parsed.
         */
        void onSuccess(T response);

        void onFailed(BaseResponse baseResponse);
    }


    //-----------------http request---------------
    public void getBoxStatus(final ResultCallback callback) {
        // The body is parsed into BoxBaseStatus; success and failure both update the manager
        // before the callback runs.
        HttpRetrofitUtil.enqueueWithClass(AiDeviceApi2.getBoxStatus(), BoxBaseStatus.class, new HttpResponse<BoxBaseStatus>() {
            @Override
            public void success(BoxBaseStatus response) {
                // A body that parses but is not OK is routed to fail, so it also resets the status
                // to not connected.
                if (response.isRequestOK()) {
                    if (response.getData() != null) {
                        // Status is stored before initBoxMsg runs, so a default message built
                        // there matches the new status.
                        AiDeviceManager.this.boxMsg = response.getData().getBoxMsg();
                        // An empty status from the server keeps the previous code rather than
                        // clearing it.
                        if (!TextUtils.isEmpty(response.getData().getStatus())) {
                            AiDeviceManager.this.status = response.getData().getStatus();
                        }
                        initBoxMsg();
                        Basics basics = response.getData().getBasics();
                        if (basics != null) {
                            AiDeviceManager.this.setFirmwareVersion(basics.getVersion());
                        }
                    }
                    // onSuccess is called for any OK response, including one with null data, in
                    // which case nothing above changed.
                    if (callback != null) callback.onSuccess(response);
                } else {
                    fail(response);
                }
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                // setStatus("0") also clears the last read message time in DevicePrefs.
                AiDeviceManager.this.setStatus(STATUS_NOT_CONNECTED);
                if (callback != null) callback.onFailed(baseResponse);
            }
        });
    }

    /**
     * Like the other requestWith methods below, this forwards the parsed BaseResponse unchanged
     * and touches no manager state. There is no isRequestOK check, unlike getBoxStatus, so callers
     * must inspect the response themselves; with a null callback the result is dropped.
     */
    public void requestWithKey(String key, final ResultCallback callback) {
        HttpRetrofitUtil.enqueueWithClass(AiDeviceApi2.setBluetooth(key), BaseResponse.class, new HttpResponse<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                if (callback != null) callback.onSuccess(response);
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                if (callback != null) callback.onFailed(baseResponse);
            }
        });
    }

    /**
     * Builds its Call from pushContentMsg with both keys and parses the reply as a plain
     * BaseResponse.
     */
    public void requestWithTwoKeys(String key1, String key2, final ResultCallback callback) {
        HttpRetrofitUtil.enqueueWithClass(AiDeviceApi2.pushContentMsg(key1, key2), BaseResponse.class, new HttpResponse<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                if (callback != null) callback.onSuccess(response);
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                if (callback != null) callback.onFailed(baseResponse);
            }
        });
    }

    /**
     * The three keys go to setAlarmClock in the order given.
     */
    public void requestWithThreeKeys(String key1, String key2, String key3, final ResultCallback callback) {
        HttpRetrofitUtil.enqueueWithClass(AiDeviceApi2.setAlarmClock(key1, key2, key3), BaseResponse.class, new HttpResponse<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                if (callback != null) callback.onSuccess(response);
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                if (callback != null) callback.onFailed(baseResponse);
            }
        });
    }

    /**
     * Sends a status push, but the local status field is not updated; only getBoxStatus and
     * setStatus change it.
     */
    public void requestWithFiveKeys(String key1, String key2, String key3, String key4, String key5, final ResultCallback callback) {
        HttpRetrofitUtil.enqueueWithClass(AiDeviceApi2.pushStatus(key1, key2, key3, key4, key5), BaseResponse.class, new HttpResponse<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                if (callback != null) callback.onSuccess(response);
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                if (callback != null) callback.onFailed(baseResponse);
            }
        });
    }

    /**
     * The single code is passed to setLock; any reply data beyond BaseResponse is not parsed.
     */
    public void requestWithCode(String code, final ResultCallback callback) {
        HttpRetrofitUtil.enqueueWithClass(AiDeviceApi2.setLock(code), BaseResponse.class, new HttpResponse<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                if (callback != null) callback.onSuccess(response);
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                if (callback != null) callback.onFailed(baseResponse);
            }
        });
    }

    /**
     * The two codes go to setLight in the order given.
     */
    public void requestWithTwoCodes(String code1, String code2, final ResultCallback callback) {
        HttpRetrofitUtil.enqueueWithClass(AiDeviceApi2.setLight(code1, code2), BaseResponse.class, new HttpResponse<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                if (callback != null) callback.onSuccess(response);
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                if (callback != null) callback.onFailed(baseResponse);
            }
        });
    }

    /**
     * The code is passed to playSound.
     */
    public void requestWithCodeC(String code, final ResultCallback callback) {
        HttpRetrofitUtil.enqueueWithClass(AiDeviceApi2.playSound(code), BaseResponse.class, new HttpResponse<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                if (callback != null) callback.onSuccess(response);
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                if (callback != null) callback.onFailed(baseResponse);
            }
        });
    }

    /**
     * The two codes go to setLockShutdown in the order given.
     */
    public void requestWithTwoCodesC(String code1, String code2, final ResultCallback callback) {
        HttpRetrofitUtil.enqueueWithClass(AiDeviceApi2.setLockShutdown(code1, code2), BaseResponse.class, new HttpResponse<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                if (callback != null) callback.onSuccess(response);
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                if (callback != null) callback.onFailed(baseResponse);
            }
        });
    }

    /**
     * The code is passed to setRemind.
     */
    public void requestWithCodeD(String code, final ResultCallback callback) {
        HttpRetrofitUtil.enqueueWithClass(AiDeviceApi2.setRemind(code), BaseResponse.class, new HttpResponse<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                if (callback != null) callback.onSuccess(response);
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                if (callback != null) callback.onFailed(baseResponse);
            }
        });
    }

    /**
     * The code is passed to getNewFirmware; the manager's firmwareVersion is not changed by this
     * reply.
     */
    public void requestWithCodeE(String code, final ResultCallback callback) {
        HttpRetrofitUtil.enqueueWithClass(AiDeviceApi2.getNewFirmware(code), BaseResponse.class, new HttpResponse<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                if (callback != null) callback.onSuccess(response);
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                if (callback != null) callback.onFailed(baseResponse);
            }
        });
    }

    /**
     * The caller supplies the Call, so the endpoint and its fields are chosen outside; this method
     * only fixes the bean class the body is parsed into. A Retrofit Call can be executed only
     * once, so a new or cloned Call is needed per request.
     */
    public void getAlbumList(Call apiCall, final ResultCallback callback) {
        HttpRetrofitUtil.enqueueWithClass(apiCall, BoxAlbumListBean.class, new HttpResponse<BoxAlbumListBean>() {
            @Override
            public void success(BoxAlbumListBean response) {
                if (callback != null) callback.onSuccess(response);
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                if (callback != null) callback.onFailed(baseResponse);
            }
        });
    }

    /**
     * Parses into the same AlbumCollectionBean as getCollectionList; only the caller's Call
     * differs.
     */
    public void getAudioCollection(Call apiCall, final ResultCallback callback) {
        HttpRetrofitUtil.enqueueWithClass(apiCall, AlbumCollectionBean.class, new HttpResponse<AlbumCollectionBean>() {
            @Override
            public void success(AlbumCollectionBean response) {
                if (callback != null) callback.onSuccess(response);
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                if (callback != null) callback.onFailed(baseResponse);
            }
        });
    }

    /**
     * Parses into WeiChatListBean and forwards it as is.
     */
    public void getWeiChatList(Call apiCall, final ResultCallback callback) {
        HttpRetrofitUtil.enqueueWithClass(apiCall, WeiChatListBean.class, new HttpResponse<WeiChatListBean>() {
            @Override
            public void success(WeiChatListBean response) {
                if (callback != null) callback.onSuccess(response);
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                if (callback != null) callback.onFailed(baseResponse);
            }
        });
    }

    /**
     * Parses into BoxListenListBean and forwards it as is.
     */
    public void getListenList(Call apiCall, final ResultCallback callback) {
        HttpRetrofitUtil.enqueueWithClass(apiCall, BoxListenListBean.class, new HttpResponse<BoxListenListBean>() {
            @Override
            public void success(BoxListenListBean response) {
                if (callback != null) callback.onSuccess(response);
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                if (callback != null) callback.onFailed(baseResponse);
            }
        });
    }

    /**
     * Parses into RecordBean; recordId is not set from the reply.
     */
    public void getRecordList(Call apiCall, final ResultCallback callback) {
        HttpRetrofitUtil.enqueueWithClass(apiCall, RecordBean.class, new HttpResponse<RecordBean>() {
            @Override
            public void success(RecordBean response) {
                if (callback != null) callback.onSuccess(response);
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                if (callback != null) callback.onFailed(baseResponse);
            }
        });
    }

    /**
     * Parses into AlbumCollectionBean; collectionId is not set from the reply.
     */
    public void getCollectionList(Call apiCall, final ResultCallback callback) {
        HttpRetrofitUtil.enqueueWithClass(apiCall, AlbumCollectionBean.class, new HttpResponse<AlbumCollectionBean>() {
            @Override
            public void success(AlbumCollectionBean response) {
                if (callback != null) callback.onSuccess(response);
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                if (callback != null) callback.onFailed(baseResponse);
            }
        });
    }

    /**
     * Parses into AddRecordBean and forwards it as is.
     */
    public void addRecord(Call apiCall, final ResultCallback callback) {
        HttpRetrofitUtil.enqueueWithClass(apiCall, AddRecordBean.class, new HttpResponse<AddRecordBean>() {
            @Override
            public void success(AddRecordBean response) {
                if (callback != null) callback.onSuccess(response);
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                if (callback != null) callback.onFailed(baseResponse);
            }
        });
    }

    /**
     * Parses into DeleteRecordBean and forwards it as is.
     */
    public void deleteRecord(Call apiCall, final ResultCallback callback) {
        HttpRetrofitUtil.enqueueWithClass(apiCall, DeleteRecordBean.class, new HttpResponse<DeleteRecordBean>() {
            @Override
            public void success(DeleteRecordBean response) {
                if (callback != null) callback.onSuccess(response);
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                if (callback != null) callback.onFailed(baseResponse);
            }
        });
    }


    //---------------getter setter method---------
    public void setStatus(String status) {
        // A null or empty argument leaves the current code in place instead of clearing it.
        if (!TextUtils.isEmpty(status)) {
            this.status = status;
        }

        // Checked after the update, so the reset also runs when the call was ignored but the
        // status was already "0".
        if (TextUtils.equals(this.status, STATUS_NOT_CONNECTED)) {
            DevicePrefs.setBoxLastReadMsgTime(0L);
        }
    }

    /**
     * Returns the raw code ("0" to "3", or whatever the server sent) without mapping it.
     */
    public String getStatus2() {
        return status;
    }

    /**
     * Null until getBoxStatus or setBoxMsg supplies one; getBoxStatus leaves a non-null value via
     * initBoxMsg.
     */
    public BoxMsgBean getBoxMsg2() {
        return boxMsg;
    }

    /**
     * Does not run initBoxMsg, so the message field keeps its old text until the next
     * getBoxStatus.
     */
    public void setBoxMsg(BoxMsgBean boxMsg) {
        this.boxMsg = boxMsg;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Read from DevicePrefs on every call, not cached here.
     */
    public boolean isNotifyEnabled() {
        return DevicePrefs.isBoxChecked();
    }

    public void setNotifyEnabled(boolean flag) {
        DevicePrefs.setBoxChecked(flag);
    }

    /**
     * Backed by the box course flag in DevicePrefs, the same one setVibrateEnabled writes.
     */
    public boolean isVibrateEnabled() {
        return DevicePrefs.isBoxCourseChecked();
    }

    /**
     * Only the code "1" counts. isConnectedState below performs the same check.
     */
    public boolean isConnected() {
        return TextUtils.equals(status, STATUS_CONNECTED);
    }

    public boolean isConnectedState() {
        return TextUtils.equals(status, STATUS_CONNECTED);
    }

    /**
     * True only for the code "3", which no path in this class sets by itself.
     */
    public boolean isConnecting() {
        return TextUtils.equals(status, STATUS_CONNECTING);
    }


    /**
     * True only for "0", the starting value and the value set after any failed status request.
     */
    public boolean isNotConnected() {
        return TextUtils.equals(status, STATUS_NOT_CONNECTED);
    }

    /**
     * Writes the flag that isVibrateEnabled reads back.
     */
    public void setVibrateEnabled(boolean flag) {
        DevicePrefs.setBoxCourseChecked(flag);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Overwritten by initBoxMsg whenever a status reply carries a message.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    /**
     * Set from the basics of each successful status reply; the firmware checks below parse it on
     * every call.
     */
    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * 1001008 is what parseVersionCode gives for "1.1.8". An empty or unparsable version yields 0
     * and so false.
     */
    public boolean isFirmwareAtLeast1001008() {
        boolean isAtLeast = false;
        if (!TextUtils.isEmpty(getFirmwareVersion())) {
            int needParseVersionCode = parseVersionCode(getFirmwareVersion());
            if (needParseVersionCode != 0 && needParseVersionCode >= 1001008) {
                isAtLeast = true;
            }
        }

        return isAtLeast;
    }

    /**
     * 1001018 corresponds to "1.1.18" ("001001018"); the same empty or unparsable rule applies.
     */
    public boolean isFirmwareAtLeast1001018() {
        boolean isAtLeast = false;
        if (!TextUtils.isEmpty(getFirmwareVersion())) {
            int needParseVersionCode = parseVersionCode(getFirmwareVersion());
            if (needParseVersionCode != 0 && needParseVersionCode >= 1001018) {
                isAtLeast = true;
            }
        }

        return isAtLeast;
    }

    /**
     * 1001016 corresponds to "1.1.16" ("001001016"); the same empty or unparsable rule applies.
     */
    public boolean isFirmwareAtLeast1001016() {
        boolean isAtLeast = false;
        if (!TextUtils.isEmpty(getFirmwareVersion())) {
            int needParseVersionCode = parseVersionCode(getFirmwareVersion());
            if (needParseVersionCode != 0 && needParseVersionCode >= 1001016) {
                isAtLeast = true;
            }
        }

        return isAtLeast;
    }

    public String getCollectionId() {
        return collectionId;
    }

    /**
     * Held only in memory; no request in this class reads or sets it.
     */
    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getRecordId() {
        return recordId;
    }

    /**
     * Held only in memory; getRecordList and addRecord do not update it.
     */
    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
